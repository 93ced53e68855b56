/*
 * Drives the main screen's about, share and more-apps buttons, the feedback form and the rate
 * dialog under Robolectric, then checks the intents, toasts and stored preferences that result.
 * clicked presses a view and returns the activity it started. fill opens a fresh form, types the
 * three fields and presses send. rateDialogOnStart adds one more start of the main screen. The
 * main field is built with each test instance, so each test begins with one start already made.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dramenia.jupitorsoftlab.FeedBackJupitor;
import com.jupitorsoftlab.transparent.screen.R;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutShareRateTest {
	final MainActivityJupitor main = Robolectric.buildActivity(MainActivityJupitor.class).setup().get();

	Intent clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Gives null when the click started nothing; each call takes the intent out, so a later
		// call sees only newer starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	FeedBackJupitor fill(String name, String email, String feedback) {
		FeedBackJupitor form = Robolectric.buildActivity(FeedBackJupitor.class).setup().get();
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.email)).setText(email);
		((EditText) form.findViewById(R.id.feedback)).setText(feedback);
		form.findViewById(R.id.send).performClick();
		return form;
	}

	/** Starts the main screen again and returns the rate dialog that it shows, if any. */
	DialogFragment rateDialogOnStart() {
		MainActivityJupitor start = Robolectric.buildActivity(MainActivityJupitor.class).setup().get();
		// Fragment transactions commit later on the main thread, and idling it lets
		// findFragmentByTag see a dialog shown during start.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) start.getFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void aboutLeadsToFeedback() {
		Intent about = clicked(main, R.id.about_btn);
		assertEquals(AboutJupitor.class.getName(), about.getComponent().getClassName());
		Activity aboutScreen = Robolectric.buildActivity(AboutJupitor.class, about).setup().get();
		assertEquals(FeedBackJupitor.class.getName(), clicked(aboutScreen, R.id.feedback_btn).getComponent().getClassName());
	}

	@Test
	public void feedbackIsPostedAndServerMessageShown() throws Exception {
		File entries = File.createTempFile("feedback", ".jsonl");
		// Runs the Python script under stubs as the receiving server, with the temp file as its
		// argument; the test later reads the posted fields from that file.
		Process server = new ProcessBuilder("python3", "stubs/feedback_server.py", entries.getPath()).inheritIO().start();
		try {
			// Polls until the server accepts connections on local port 80, so the form is not sent
			// before the server listens.
			Host.waitFor(() -> {
				try (Socket probe = new Socket("127.0.0.1", 80)) {
					return true;
				} catch (IOException notYet) {
					return false;
				}
			});
			FeedBackJupitor form = fill("Ann", "ann@example.com", "Works well");
			// The toast comes only after the post completes, so this polls instead of asserting at
			// once.
			Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Thank you, Ann, for your feedback!", ShadowToast.getTextOfLatestToast());
			assertTrue(form.isFinishing());
			assertTrue(new String(java.nio.file.Files.readAllBytes(entries.toPath())).contains("\"application_name\": \"Transparent Screen\""));

			// A name outside Latin-1 reaches the server as typed.
			fill("\u0141ucja", "lucja@example.com", "Dzi\u0119ki");
			// The first toast is still the latest, so this waits for the count to reach two
			// instead.
			Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertEquals("Thank you, \u0141ucja, for your feedback!", ShadowToast.getTextOfLatestToast());
		} finally {
			server.destroy();
			server.waitFor();
			entries.delete();
		}
	}

	@Test
	public void feedbackNotSentKeepsForm() throws Exception {
		// No server runs in this test, so the post cannot connect and the form stays open with the
		// retry toast.
		FeedBackJupitor form = fill("Ann", "ann@example.com", "Works well");
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Feedback not sent, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void feedbackFormChecksFields() {
		FeedBackJupitor form = fill("", "ann@example.com", "Works well");
		assertEquals("Mandatory field", ((EditText) form.findViewById(R.id.name)).getError());
		form = fill("Ann", "ann@example", "Works well");
		assertEquals("Enter valid Email", ((EditText) form.findViewById(R.id.email)).getError());
		// Both failed checks stop the send before anything is posted, so no toast of any kind
		// appears.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersChooserOverRecommendation() {
		Intent chooser = clicked(main, R.id.share_btn);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Transparent Screen : Android app", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("I recommend you this application"));
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		Intent page = clicked(main, R.id.more_btn);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
	}

	@Test
	public void rateDialogAfterFourthStartADayOnAndRateEndsIt() {
		// Dates the first launch two days back in the rate_me preferences that the launch counter
		// reads, so only the count of starts decides when the dialog appears.
		main.getSharedPreferences("rate_me", Context.MODE_PRIVATE).edit()
				.putLong("first_launch", System.currentTimeMillis() - 2 * 86400000L).commit();
		// The field's activity was start one; these are starts two and three, and neither shows
		// the dialog.
		for (int start = 2; start < 4; start++) {
			assertNull(rateDialogOnStart());
		}
		DialogFragment dialog = rateDialogOnStart();
		assertNotNull(dialog);
		// The activity is taken before the click, because the click dismisses the dialog.
		Activity fourth = dialog.getActivity();
		ArrayList<View> rate = new ArrayList<>();
		dialog.getDialog().getWindow().getDecorView().findViewsWithText(rate, "Rate", View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches any text that contains the word, ignoring case, so the message
		// asking to rate also matches; only the Button is wanted.
		rate.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
		assertEquals("market://details?id=com.jupitorsoftlab.transparent.screen",
				shadowOf(fourth).getNextStartedActivity().getDataString());
		// Rate stores done, so a fifth start shows no dialog.
		assertNull(rateDialogOnStart());
	}
}
