/*
 * Drives the login screen through three outcomes: a login that succeeds, one the backend refuses,
 * and one with an empty field. loginAs builds the screen, clears the recorded requests, fills both
 * fields and clicks the button. Each test then waits or settles before reading the recorded posts,
 * the started activity, any dialog and the saved token. tearDown drops the canned Login reply and
 * clears the record, so a refusal set by one test cannot carry into the next.
 */
package com.belvodex.hmp_login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_login.R;
import com.belvodex.hmp_login.util.LoginApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hmp.standin.BackendStandIn;

/** The login screen (A4): user name and password go to api/Login, and the answer is handled as the splash does. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static {
		// A static block runs once when the class loads, before any test builds the screen.
		Host.backend();
	}

	@After
	public void tearDown() {
		BackendStandIn.reply("/api/Login", null);
		BackendStandIn.clear();
	}

	private LoginActivity loginAs(String user, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Clearing after setup but before the click leaves posts() holding only what the login
		// button sent.
		BackendStandIn.clear();
		((EditText) activity.findViewById(R.id.login_username)).setText(user);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		((Button) activity.findViewById(R.id.login_button)).performClick();
		return activity;
	}

	@Test
	public void aLoginGoesOnWithTheSessionSaved() {
		final LoginActivity activity = loginAs("zhangsan", "secret");
		// Polls for up to 15000 ms until a next activity has been started; peek leaves that
		// activity in place for the getNextStartedActivity call below.
		Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);

		List<BackendStandIn.Request> posts = BackendStandIn.posts();
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).path.equalsIgnoreCase("/api/Login"));
		JsonObject body = JsonParser.parseString(posts.get(0).body).getAsJsonObject();
		assertEquals("zhangsan", body.get("UserName").getAsString());
		assertEquals("secret", body.get("Password").getAsString());
		// Besides the two typed fields, the body carries the app id.
		assertEquals("HMP_004", body.get("AppId").getAsString());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The token is checked both in memory and in the shared preferences, so the session counts
		// as saved only when it is in both.
		assertEquals("tkn-standin-0001", LoginApplication.getInstance_2().getToken());
		assertEquals("tkn-standin-0001", RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.belvodex.hmp_004", 0).getString("com.belvodex.hmp_004_token", null));
	}

	@Test
	public void aRefusedLoginShowsTheMessageAndExits() {
		// A Tag of "0" with a Message makes the screen show that message instead of moving on;
		// tearDown resets this reply.
		BackendStandIn.reply("/api/Login", "{\"Tag\":\"0\",\"Message\":\"密码错误\"}");
		final LoginActivity activity = loginAs("zhangsan", "wrong");
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码错误", shadowOf(dialog).getMessage().toString());
		// Nothing may have been started while the refusal is on screen.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Pressing the dialog's positive button finishes the screen rather than leaving it open
		// for another try.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsSendNothing() {
		// An empty password alone is enough to stop the request: nothing is posted, and the button
		// stays enabled.
		LoginActivity activity = loginAs("zhangsan", "");
		Host.settle();
		assertTrue(BackendStandIn.posts().isEmpty());
		assertTrue(activity.findViewById(R.id.login_button).isEnabled());
	}
}
