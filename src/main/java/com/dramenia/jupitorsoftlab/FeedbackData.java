/*
 * Holds the name, email, feedback text and application name of one feedback submission; each field
 * has a getter and setter, except applicationName, which has only a setter.
 */
package com.dramenia.jupitorsoftlab;

public class FeedbackData {

	String name;
	String email;
	String feedback;
	String applicationName;
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

}
