/*
 * Drives MainActivity's buttons and menu through Robolectric and checks their toasts, the
 * activities they start and the files they write. Subject IDs go into the DataSource that later
 * screens read, and the encryption preference decides between the plain CSV and the encrypted text
 * file, for both export and mail. The settings test borrows ChecklistTest's helpers to show that a
 * weight saved on the Settings screen changes the next score.
 */
package com.example.cfisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;
import com.example.cfisi.db.ResponseSubmission;
import com.example.cfisi.util.Encrypt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Tests build a fresh activity after changing stored state, so the new screen sees the subject
	 * ID or preference stored just before.
	 */
	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Types the ID into the dialog's edit_text and confirms it with the positive button.
	 */
	private void typeSubjectId(MainActivity main, String id) {
		Ui.tap(main, "Set Subject ID");
		((EditText) Ui.dialog().findViewById(R.id.edit_text)).setText(id);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void savedSubjectIdIsStoredAndShownOnTheMainScreen() {
		MainActivity main = main();
		typeSubjectId(main, "S17");

		assertEquals("Subject ID set to \"S17\"", ShadowToast.getTextOfLatestToast());
		// A saved ID is expected to restart MainActivity, whose subject line then shows it.
		MainActivity relaunched = Ui.next(main, MainActivity.class);
		assertEquals("Current Subject ID: S17", Ui.text(relaunched, R.id.descriptionTextView));
	}

	@Test
	public void emptyAndNullSubjectIdsAreRefused() {
		MainActivity main = main();
		typeSubjectId(main, "");
		assertEquals("Subject ID NOT set", ShadowToast.getTextOfLatestToast());
		// The literal text null is refused with its own message, separate from the empty case.
		typeSubjectId(main, "null");
		assertEquals("Subject ID cannot be set to \"null\". Subject ID not set. Please use a different ID.",
				ShadowToast.getTextOfLatestToast());

		// Neither refusal starts an activity or stores an ID, so the subject stays null.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(Ui.data().getSubjectId());
	}

	@Test
	public void beginAssessmentNeedsASubjectId() {
		MainActivity main = main();
		Ui.tap(main, "Begin assessment");
		// Without an ID, the begin button only shows the No Subject ID dialog.
		assertEquals("No Subject ID", shadowOf(Ui.dialog()).getTitle().toString());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Once S1 is stored, the rebuilt screen starts the checklist in saving mode.
		Ui.data().setSubjectId("S1");
		main = main();
		Ui.tap(main, "Begin assessment");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Checklist.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("no_score_save", false));
	}

	@Test
	public void exportWritesTheCsvOfEveryResponse() throws Exception {
		Ui.store("A1", 2, 30, "setAbuse", 1, "setGuns", 1, "setHope", -8);
		MainActivity main = main();
		Ui.tap(main, "Export responses");

		// The CSV goes to the app's external files folder under a fixed name, and the toast
		// carries its absolute path.
		File csv = new File(main.getExternalFilesDir(null), "CFI-S DATA.csv");
		assertEquals("Unencrypted data exported to file: " + csv.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		assertEquals(2, lines.size());
		// A limit of -1 keeps trailing empty fields, so the header and the row can be compared by
		// length.
		String[] header = lines.get(0).split(",", -1);
		String[] row = lines.get(1).split(",", -1);
		assertEquals(header.length, row.length);
		// Text fields are quoted and numbers are not.
		assertEquals("\"A1\"", row[1]);
		assertEquals("1", row[indexOf(header, "Abuse History")]);
		// the hope item is exported flipped, and not answered stays -8
		assertEquals("-8", row[indexOf(header, "Hope For Future")]);
		// each bare number heads the score of the item before it: 25 is the guns score
		assertEquals("1", row[indexOf(header, "25")]);
		// The last column is the adjusted score: 2 out of 30 = 0.0666…, which prints as a float
		// with eight significant digits.
		assertEquals("0.06666667", row[row.length - 1]);
	}

	private static int indexOf(String[] header, String title) {
		for (int i = 0; i < header.length; i++) {
			if (header[i].equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no column " + title);
	}

	@Test
	public void encryptedExportDecodesToTheStoredResponses() throws Exception {
		Ui.store("E7", 3, 20, "setSbx", 1);
		// commit writes the preference synchronously, so the activity built next sees encryption
		// switched on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("encryption_preference", true).commit();
		MainActivity main = main();
		Ui.tap(main, "Export responses");

		File file = new File(main.getExternalFilesDir(null), "CFIDataEncrypted.txt");
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Decoding the file and parsing the text must give back the stored response, so export and
		// ResponseSubmission have to agree on one format.
		Response back = ResponseSubmission.parse(Encrypt.decode(text)).getResponses().get(0);
		assertEquals("E7", back.getSubjectId());
		assertEquals(Integer.valueOf(1), back.getSbx());
		assertEquals(Integer.valueOf(3), back.getCFIScore());
	}

	@Test
	public void nothingToExportOrViewWithoutResponses() {
		MainActivity main = main();
		// With no stored responses, each button only toasts and nothing is started.
		Ui.tap(main, "Export responses");
		assertEquals("No scores to export", ShadowToast.getTextOfLatestToast());
		Ui.tap(main, "View scores");
		assertEquals("No scores to view", ShadowToast.getTextOfLatestToast());
		Ui.tap(main, "Subject IDs");
		assertEquals("No scores have been saved for any Subject IDs", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sendMailAttachesTheExport() throws Exception {
		Ui.store("M2", 1, 10);
		MainActivity main = main();
		Ui.tap(main, "Send responses by mail");

		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/csv", send.getType());
		Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment is the same CSV that export writes, so it must exist and hold data by the
		// time the mail intent is sent.
		assertEquals(new File(main.getExternalFilesDir(null), "CFI-S DATA.csv").getAbsolutePath(), attached.getPath());
		assertTrue(new File(attached.getPath()).length() > 0);

		// With encryption on, the mail switches to the encrypted text file and the plain-text
		// type.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("encryption_preference", true).commit();
		main = main();
		Ui.tap(main, "Send responses by mail");
		send = shadowOf(main).getNextStartedActivity();
		assertEquals("text/plain", send.getType());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("CFIDataEncrypted.txt"));
	}

	@Test
	public void settingsHoldTheWeightsThatTheChecklistReads() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Settings settings = Ui.next(main, Settings.class);
		// findPreference is deprecated on PreferenceActivity, hence the suppressions; setting
		// these preference objects writes through to the default shared preferences.
		@SuppressWarnings("deprecation")
		EditTextPreference abuse = (EditTextPreference) settings.findPreference("abuse_COEFFICIENT");
		abuse.setText("3");
		@SuppressWarnings("deprecation")
		CheckBoxPreference encryption = (CheckBoxPreference) settings.findPreference("encryption_preference");
		encryption.setChecked(true);

		DataSource data = Ui.data();
		data.setSubjectId("W1");
		Checklist checklist = ChecklistTest.open(new Intent(), ChecklistTest.MALE);
		ChecklistTest.answer(checklist, R.id.cbox_abuse_yes, R.id.cbox_grief_no);
		ScoreDisplay score = ChecklistTest.save(checklist, 8);
		// abuse weighs 3 now: 3 (abuse) + 1 (male) of 3 + 1 (grief) + 1 (male)
		assertEquals("CFI-S Score = 0.8 (4/5)", Ui.text(score, R.id.CFIScore));
		// A new MainActivity reads encryption from the checkbox the Settings screen just set.
		assertTrue(main().encrypted);

		// a paired item's weight counts in the maximum too: 3 (hospital) + 1 (male) of 3 + 1
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("hospital_pain_COEFFICIENT", "3").commit();
		checklist = ChecklistTest.open(new Intent(), ChecklistTest.MALE);
		ChecklistTest.answer(checklist, R.id.cbox_hospital_yes, R.id.cbox_pain_no);
		score = ChecklistTest.save(checklist, 8);
		assertEquals("CFI-S Score = 1.0 (4/4)", Ui.text(score, R.id.CFIScore));

		main = main();
		// The Settings button on the main screen opens the same screen as the menu item.
		Ui.tap(main, "Settings");
		assertEquals(Settings.class.getName(), Ui.started(main));
	}
}
