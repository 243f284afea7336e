/*
 * Finds the launcher activity through the package manager, as a home screen would, then builds it
 * with Robolectric and checks the first screen's subject line and action bar title.
 */
package com.example.cfisi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does: the manifest's launcher activity, up to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

	@Test
	public void launcherOpensMainScreenWithItsSubjectLine() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.cfisi");
		// The class name comes from the manifest, so the test follows whichever activity is
		// declared as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

		TextView subjectLine = main.findViewById(R.id.descriptionTextView);
		System.out.println("Main screen: " + subjectLine.getText());
		// With no subject stored, the line is expected to show the text null.
		assertEquals("Current Subject ID: null", subjectLine.getText().toString());
		assertEquals("Suicide Risk Assessment", main.getActionBar().getTitle());
	}
}
