/*
 * Acts on screens the way a user would and reads back what they show. Buttons are found by label
 * in the activity's window, dialogs are the latest one Robolectric recorded, and the next screen
 * is built from the intent the current one started. Steps that may post work idle the main looper
 * before they return. Responses are written straight to the app's database with every answer
 * preset, so a test only names the items it cares about.
 */
package com.example.cfisi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers that act on the screens as a user does. */
final class Ui {

	private Ui() {
	}

	/** Taps the button labelled text, which runs its android:onClick handler. */
	static void tap(Activity activity, String text) {
		// The search starts at the decor view, so any button in the activity's window is found; a
		// dialog's buttons live in another window and are pressed with press.
		Button button = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
	}

	/**
	 * Depth first in child order: the first button whose text equals the label wins, visible or
	 * not, and null means none matched.
	 */
	private static Button find(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AlertDialog dialog() {
		// The cast fails if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void chooseItem(int index) {
		// index counts the entries of the dialog's list from 0.
		shadowOf(dialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(int whichButton) {
		dialog().getButton(whichButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen that the activity started last, with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		// If a different screen was started, the check fails with the name of that screen's class.
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		// The screen is built with the same intent, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The class of the screen that the activity started last. */
	static String started(Activity from) {
		// Takes the intent out of the record and throws NullPointerException when nothing was
		// started.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static String text(Activity activity, int id) {
		// Buttons are TextViews too, so their labels can be read this way.
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	static DataSource data() {
		// Each call opens a new connection on the test application; store closes the one it uses.
		DataSource dataSource = new DataSource(RuntimeEnvironment.getApplication());
		dataSource.open();
		return dataSource;
	}

	/**
	 * Stores a response for subject with every item answered no (0), male 1, and the given items
	 * set to the values that follow each name, e.g. ("abuse", 1, "grief", -8).
	 */
	static Response store(String subject, int score, int max, Object... answers) throws Exception {
		// Presets every one-argument setter that takes Integer to 0, and every String setter whose
		// name ends in Comments to the empty string; setters with other parameter types keep the
		// object's defaults.
		Response r = new Response();
		for (java.lang.reflect.Method m : Response.class.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
				Class<?> p = m.getParameterTypes()[0];
				if (p == Integer.class) {
					m.invoke(r, 0);
				} else if (p == String.class && m.getName().endsWith("Comments")) {
					m.invoke(r, "");
				}
			}
		}
		r.setMale(1);
		// answers alternates full setter names and values; a value boxes to Integer, so only
		// setters declared with Integer are found, and a list of odd length throws.
		for (int i = 0; i < answers.length; i += 2) {
			Response.class.getMethod((String) answers[i], answers[i + 1].getClass()).invoke(r, answers[i + 1]);
		}
		r.setSubjectId(subject);
		// Score and max are stored as given, not computed from the answers.
		r.setCFIScore(score);
		r.setCFIMaxScore(max);
		DataSource dataSource = data();
		dataSource.addResponse(r);
		dataSource.close();
		return r;
	}
}
