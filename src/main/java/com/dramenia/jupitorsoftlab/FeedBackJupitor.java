package com.dramenia.jupitorsoftlab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jupitorsoftlab.transparent.screen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback form: checks the fields, then posts them as JSON on a background task and shows the
 * server's "message" before closing.
 */
public class FeedBackJupitor extends Activity {

	EditText feedbackText; // Feedback
	EditText nameText; // Name of the user
	EditText emailText; // Email of the user
	FeedbackData feedbackData; // Feedback data
	Button sendButton; // Send button

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.feedback);

		feedbackText = findViewById(R.id.feedback); // feedback
		nameText = findViewById(R.id.name); // name
		emailText = findViewById(R.id.email); // email
		sendButton = findViewById(R.id.send); // send button

		// On click of the send button
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// checks whether name is present or not
				if (nameText.getText().toString().equals("")) {
					nameText.setError("Mandatory field");
				}// checks whether email is present or not
				else if (emailText.getText().toString().equals("")) {
					emailText.setError("Mandatory field");
				}// checks whether feedback is present or not
				else if (feedbackText.getText().toString().equals("")) {
					feedbackText.setError("Mandatory field");
				}// checks whether email is valid or not
				else if (!isValidEmail(emailText.getText().toString())) {
					emailText.setError("Enter valid Email");
				} else {
					// send feedback
					new SendFeedbackTask().execute(new String[] { "http://feedback.example/android/feedback.php" });
				}
			}
		});
	}

	/**
	 * returns true if the given email is in valid format otherwise false
	 */
	public boolean isValidEmail(String email) {
		  Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		    return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
		}

	

	/**
	 * posts feedback to url
	 * 
	 * @return response
	 */
	public String postFeedback(String url, FeedbackData feedbackData) {
		// On any failure the error is logged and the empty string is returned.
		String response = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			JSONObject json = new JSONObject();
			json.accumulate("name", feedbackData.getName().toString());
			json.accumulate("email", feedbackData.getEmail().toString());
			json.accumulate("feedback", feedbackData.getFeedback().toString());
			json.accumulate("application_name", getAppName(FeedBackJupitor.this)
					.toString());
			String message = json.toString();
			Log.d("json", message);
			// The body is sent as a JSON object with the fields name, email, feedback and
			// application_name, encoded as UTF-8.
			StringEntity stringEntity = new StringEntity(message, "UTF-8");
			post.setEntity(stringEntity);
			post.setHeader("Accept", "application/json");
			post.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = client.execute(post);
			HttpEntity entity = httpResponse.getEntity();
			InputStream is = entity.getContent();
			if (is != null)
				response = readStream(is);
			else
				response = "Did not work!";

		} catch (Exception e) {
			Log.d("InputStream", String.valueOf(e));
		}
		Log.d("response", response);
		return response;
	}

	/**
	 * gets the inputstream and retruns the read string
	 * 
	 * @return string
	 */
	private static String readStream(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		String data = "";
		String line = null;
		// readLine drops line breaks, so a multi-line reply is joined into one line.
		while ((line = in.readLine()) != null) {
			data += line;
		}

		is.close();
		return data;
	}

	private class SendFeedbackTask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog = null;
		String responseBody = null;
		String message = null;

		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the UI thread, but reads the EditText values there; the fields are not
			// changed while the progress dialog is showing.
			return submitFeedback((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			updateProgress((Void[]) values);
		}

		/**
		 * Collects the entered feedback and posts it to the given url.
		 * 
		 * @return response
		 */

		protected String submitFeedback(String... url) {

			feedbackData = new FeedbackData();
			feedbackData.setName(nameText.getText().toString());
			feedbackData.setEmail(emailText.getText().toString());
			feedbackData.setFeedback(feedbackText.getText().toString());
			feedbackData
					.setApplicationName(getAppName(FeedBackJupitor.this));
			responseBody = postFeedback(url[0], feedbackData);
			try {
				// An empty or non-JSON reply throws JSONException, leaving message null, which
				// showResult reports as not sent.
				JSONObject json = new JSONObject(responseBody);
				message = json.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return responseBody;

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(FeedBackJupitor.this,
					ProgressDialog.THEME_HOLO_DARK);
			progressDialog.setMessage("Sending");
			progressDialog.show();
			super.onPreExecute();
		}

		protected void showResult(String response) {
			super.onPostExecute(response);
			progressDialog.dismiss();

			Toast toast = Toast
					.makeText(getBaseContext(), message != null ? message
							: "Feedback not sent, please try again", Toast.LENGTH_LONG);
			toast.show();
			// The activity closes once the server has answered; after a failure the form stays
			// for another try.
			if (message != null)
				FeedBackJupitor.this.finish();
		}

		protected void updateProgress(Void... values) {
			super.onProgressUpdate(values);

		}

	}
	public static String getAppName(Context ctx) {
		  
      // Uses the label resource id, so an application whose label is a literal string and not a
      // resource would not resolve here.
      return  ctx.getString(ctx.getApplicationInfo().labelRes);
    }
}
