/*
 * Drives the checklist screen through Robolectric, from a subject being set to the stored response
 * and the score screen the checklist starts, covering score arithmetic, paired items, reference
 * groups and editing. The static helpers open, answer, submit and save build on one another and
 * MainActivityTest reuses them, so changing the dialog order the checklist shows affects both
 * classes. Tests that expect a stored response set a subject first, because scoring without one is
 * expected to store nothing.
 */
package com.example.cfisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

	/**
	 * Answers to the gender dialog, by position; FEMALE is stored as male 0, and NOT_SURE adds
	 * nothing to the score or the maximum, as the paired-item test shows.
	 */
	static final int MALE = 0, FEMALE = 1, NOT_SURE = 2;
	/**
	 * Answers to the reference-group dialog, by position; the percentile tests depend on which
	 * group maximum each one selects.
	 */
	static final int BIPOLAR = 2, COLLEGE = 5, COMPLETERS = 6, OTHER = 9;

	/** Opens the checklist and answers the gender dialog that it shows at start. */
	static Checklist open(Intent intent, int gender) {
		Checklist checklist = Robolectric.buildActivity(Checklist.class, intent).setup().get();
		Ui.chooseItem(gender);
		return checklist;
	}

	/**
	 * Clicks each id in turn, so a later button for the same item overrides an earlier one; the
	 * first test relies on this when it answers abuse yes and then no.
	 */
	static void answer(Checklist checklist, int... radioButtons) {
		for (int id : radioButtons) {
			checklist.findViewById(id).performClick();
		}
	}

	/** Save, the comparison group, and "Submit answers anyway" when the checklist asks. */
	static void submit(Checklist checklist, int group) {
		checklist.findViewById(R.id.enterScores).performClick();
		Ui.chooseItem(group);
		// Not every submit raises the incomplete-answers dialog, so the title is checked first;
		// String.valueOf turns a null title into the text "null" instead of throwing.
		if ("Save Incomplete Answers?".equals(String.valueOf(shadowOf(Ui.dialog()).getTitle()))) {
			Ui.press(DialogInterface.BUTTON_POSITIVE);
		}
	}

	/**
	 * Submits and hands back the score screen that the checklist is expected to start next, whose
	 * views the tests then read.
	 */
	static ScoreDisplay save(Checklist checklist, int group) {
		submit(checklist, group);
		return Ui.next(checklist, ScoreDisplay.class);
	}

	/** The score screen as the checklist opens it, from a score, a maximum and a group. */
	private static ScoreDisplay scoreScreen(double score, double max, String group, int male) {
		// The male extra uses 1 for male, matching how the reference-group table below flips its
		// female flag.
		Intent intent = new Intent().putExtra("CFIScore", score).putExtra("CFIMaxScore", max)
				.putExtra("diagnosis", group).putExtra("male", male);
		return Robolectric.buildActivity(ScoreDisplay.class, intent).setup().get();
	}

	private static int colour(ScoreDisplay score) {
		// The band shows only as the background colour, so the drawable is cast to read its plain
		// colour value; any other drawable type would throw ClassCastException.
		return ((ColorDrawable) score.findViewById(R.id.background).getBackground()).getColor();
	}

	private static Checklist withSubject(int gender) {
		// The subject is stored before the activity is built, because the save tests expect the
		// response to carry C1.
		Ui.data().setSubjectId("C1");
		return open(new Intent(), gender);
	}

	@Test
	public void fillingInTakesGenderAnswersCommentsAndShowsItemInfo() {
		Checklist checklist = withSubject(FEMALE);
		assertEquals("Saved gender: Female", ShadowToast.getTextOfLatestToast());
		// Abuse yes and then no leaves only no checked; grief not sure is stored as -8, the value
		// these tests treat as not answered.
		answer(checklist, R.id.cbox_abuse_yes, R.id.cbox_abuse_no, R.id.cbox_grief_NS);
		assertTrue(((RadioButton) checklist.findViewById(R.id.cbox_abuse_no)).isChecked());
		((EditText) checklist.findViewById(R.id.abuseEditText)).setText("as a child");

		// Clicking cbox_guns is expected to open an info dialog that holds the guns text, rather
		// than to answer the item.
		checklist.findViewById(R.id.cbox_guns).performClick();
		TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_view);
		assertEquals(checklist.getString(R.string.guns_INFO), info.getText().toString());

		// With abuse no, grief not sure and a female subject nothing scores, and the screen shows
		// 0.0 with no fraction.
		ScoreDisplay score = save(checklist, OTHER);
		Response stored = Ui.data().getAllResponses().get(0);
		assertEquals(Integer.valueOf(0), stored.getAbuse());
		assertEquals(Integer.valueOf(-8), stored.getGrief());
		assertEquals(Integer.valueOf(0), stored.getMale());
		assertEquals("as a child", stored.getAbuseComments());
		assertEquals("CFI-S Score = 0.0", Ui.text(score, R.id.CFIScore));
	}

	@Test
	public void cancelAndHomeLeaveTheChecklist() {
		Checklist checklist = withSubject(MALE);
		// Home is expected to start MainActivity, and Cancel to finish the checklist.
		shadowOf(checklist).clickMenuItem(R.id.menu_home);
		assertEquals(MainActivity.class.getName(), Ui.started(checklist));
		Ui.tap(checklist, "Cancel");
		assertTrue(checklist.isFinishing());
	}

	@Test
	public void savingStoresTheResponseAndShowsItsScore() {
		Checklist checklist = withSubject(MALE);
		// For a male subject the score is 3 (abuse, burden and the male point) out of 5 (four
		// answered items plus gender), which the screen shows as 0.6.
		answer(checklist, R.id.cbox_abuse_yes, R.id.cbox_grief_no, R.id.cbox_burden_yes, R.id.cbox_sleep_no);
		checklist.findViewById(R.id.enterScores).performClick();
		Ui.chooseItem(BIPOLAR);
		assertEquals("Save Incomplete Answers?", shadowOf(Ui.dialog()).getTitle().toString());
		// The positive button saves despite the unanswered items, and only then is a row expected
		// in the database.
		Ui.press(DialogInterface.BUTTON_POSITIVE);

		List<Response> stored = Ui.data().getAllResponses();
		assertEquals(1, stored.size());
		assertEquals("C1", stored.get(0).getSubjectId());
		assertEquals(Integer.valueOf(3), stored.get(0).getCFIScore());
		assertEquals(Integer.valueOf(5), stored.get(0).getCFIMaxScore());
		// Choosing the group also stores its name as the diagnosis.
		assertEquals("Bipolar", Ui.data().getDiagnosis());

		ScoreDisplay score = Ui.next(checklist, ScoreDisplay.class);
		assertEquals("CFI-S Score = 0.6 (3/5)", Ui.text(score, R.id.CFIScore));
		// 0.6 of the male bipolar maximum 0.82
		assertEquals("73rd percentile", Ui.text(score, R.id.MaxScore));
		assertEquals(Color.RED, colour(score));
		// Only burden is listed as actionable, although abuse was also answered yes.
		assertEquals("1. Feeling useless, not needed, or a burden to others\n", Ui.text(score, R.id.actionable_items));
		assertEquals("Reference group = Bipolar (males)", ShadowToast.getTextOfLatestToast());

		// The score screen's menu leads to the response list and to the main screen.
		shadowOf(score).clickMenuItem(R.id.menu_view_responses);
		assertEquals(ViewResponsesActivity.class.getName(), Ui.started(score));
		shadowOf(score).clickMenuItem(R.id.menu_home);
		assertEquals(MainActivity.class.getName(), Ui.started(score));
	}

	@Test
	public void allNotSureAsksForMoreAnswersAndStoresNothing() {
		Checklist checklist = withSubject(NOT_SURE);
		// Only not-sure answers plus a not-sure gender give no score, so the checklist is expected
		// to toast and store nothing.
		answer(checklist, R.id.cbox_abuse_NS);
		submit(checklist, OTHER);
		assertEquals("You need to answer more questions to receive a score", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Ui.data().getNumberOfResponses());
	}

	@Test
	public void scoringWithoutASubjectShowsTheScoreAndStoresNothing() {
		// Starting from MainActivity means the no_score_save flag the checklist reads is set by
		// its real caller.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.tap(main, "Score without a Subject ID");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("no_score_save", false));

		Checklist checklist = open(intent, MALE);
		// The flag relabels the save button; afterwards the subject ID is expected to be empty
		// rather than null, and no row is stored.
		assertEquals("Calculate score", ((Button) checklist.findViewById(R.id.enterScores)).getText().toString());
		answer(checklist, R.id.cbox_hope_yes, R.id.cbox_cope_no, R.id.cbox_age_no);
		ScoreDisplay score = save(checklist, OTHER);

		assertEquals("CFI-S Score = 0.5 (2/4)", Ui.text(score, R.id.CFIScore));
		assertEquals(0, Ui.data().getNumberOfResponses());
		assertEquals("", Ui.data().getSubjectId());
	}

	@Test
	public void pairedItemsCountOnceInTheScoreAndTheMaximum() {
		Checklist checklist = withSubject(NOT_SURE);
		// Four pairs, each with at least one yes, count once apiece in both the score and the
		// maximum, giving 4 of 4 since the not-sure gender adds nothing.
		answer(checklist, R.id.cbox_hospital_yes, R.id.cbox_pain_yes, R.id.cbox_introvert_yes, R.id.cbox_consc_yes,
				R.id.cbox_relationships_yes, R.id.cbox_isolation_yes, R.id.cbox_affective_dx_no, R.id.cbox_other_dx_yes);
		ScoreDisplay score = save(checklist, OTHER);
		assertEquals("CFI-S Score = 1.0 (4/4)", Ui.text(score, R.id.CFIScore));
		Response stored = Ui.data().getAllResponses().get(0);
		assertEquals(Integer.valueOf(4), stored.getCFIScore());
		assertEquals(Integer.valueOf(4), stored.getCFIMaxScore());

		// a pair whose first item is not sure counts its second; a mood disorder hides the other one
		checklist = open(new Intent(), NOT_SURE);
		answer(checklist, R.id.cbox_hospital_NS, R.id.cbox_pain_yes, R.id.cbox_affective_dx_yes, R.id.cbox_other_dx_yes,
				R.id.cbox_relationships_no, R.id.cbox_isolation_yes);
		score = save(checklist, OTHER);
		assertEquals("CFI-S Score = 1.0 (3/3)", Ui.text(score, R.id.CFIScore));
		// Row 1 is read because the first save in this test stored row 0; each of the three pairs
		// left scores one point, so score and maximum are both 3.
		stored = Ui.data().getAllResponses().get(1);
		assertEquals(Integer.valueOf(3), stored.getCFIScore());
		assertEquals(Integer.valueOf(3), stored.getCFIMaxScore());
	}

	@Test
	public void spiritualBeliefsAreListedWhenReligiousIsYes() {
		Checklist checklist = withSubject(MALE);
		answer(checklist, R.id.cbox_religious_yes, R.id.cbox_rejection_yes);
		ScoreDisplay score = save(checklist, OTHER);
		// Entries are numbered from 1, and every entry ends with a newline, including the last.
		assertEquals("1. Spiritual beliefs\n2. Feelings of rejection\n", Ui.text(score, R.id.actionable_items));
	}

	@Test
	public void isolationAddsToTheScoreShown() {
		Checklist checklist = withSubject(FEMALE);
		answer(checklist, R.id.cbox_isolation_yes, R.id.cbox_abuse_no);
		ScoreDisplay score = save(checklist, OTHER);
		// Isolation yes scores one point out of three, and the actionable text names isolation and
		// relationships together.
		assertEquals("CFI-S Score = 0.33 (1/3)", Ui.text(score, R.id.CFIScore));
		assertEquals("1. Isolation, or dissatisfaction with relationships\n", Ui.text(score, R.id.actionable_items));
	}

	@Test
	public void percentilesOfTheTeensTakeTh() {
		// 1 of 13 answered items is 0.077, 13% of the college students' maximum 0.60
		Checklist checklist = withSubject(NOT_SURE);
		answer(checklist, R.id.cbox_abuse_yes, R.id.cbox_grief_no, R.id.cbox_burden_no, R.id.cbox_hope_no,
				R.id.cbox_substance_no, R.id.cbox_sbx_no, R.id.cbox_rejection_no, R.id.cbox_cope_no,
				R.id.cbox_children_no, R.id.cbox_hx_no, R.id.cbox_age_no, R.id.cbox_sleep_no, R.id.cbox_tbi_no);
		// 0.077 / 0.60 is about 12.8, so the expected 13 shows that the percentile is rounded
		// rather than truncated.
		ScoreDisplay score = save(checklist, COLLEGE);
		assertEquals("13th percentile", Ui.text(score, R.id.MaxScore));

		// the rest of the rule, on the score screen as the checklist opens it: raw score of 100
		// against the male maximum of 0.80 for the "Other" group
		int[] percents = { 11, 12, 1, 21, 2, 52, 3, 73 };
		String[] expected = { "11th", "12th", "1st", "21st", "2nd", "52nd", "3rd", "73rd" };
		for (int i = 0; i < percents.length; i++) {
			ScoreDisplay shown = scoreScreen(percents[i] * 0.8, 100, "Other", 1);
			assertEquals(expected[i] + " percentile", Ui.text(shown, R.id.MaxScore));
		}
	}

	@Test
	public void suicideCompletersAreNamedAsTheGroupChosen() {
		Checklist checklist = withSubject(MALE);
		answer(checklist, R.id.cbox_abuse_yes);
		save(checklist, COMPLETERS);
		// Unlike the bipolar toast, the completers group is named without a gender suffix.
		assertEquals("Reference group = Suicide completers", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void referenceGroupSetsTheColourBandAndPercentile() {
		// adjusted 0.5 (male unless told): {group, female?, colour, percentile}
		Object[][] cases = {
				{ "Bipolar", 0, Color.YELLOW, "61st percentile" },
				{ "Bipolar", 1, Color.RED, "64th percentile" },
				{ "College students", 0, Color.RED, "83rd percentile" },
				{ "Depression", 1, Color.RED, "66th percentile" },
				{ "Schizoaffective", 0, Color.YELLOW, "59th percentile" },
				{ "National Guard", 1, Color.RED, "71st percentile" },
				{ "Suicide completers", 0, Color.YELLOW, "56th percentile" },
				{ "Schizophrenia", 1, Color.RED, "67th percentile" } };
		// Every case scores 5 out of 10 = 0.5, so the percentile is 0.5 over that group's maximum;
		// for male bipolar subjects, 0.5 / 0.82 is about 61.
		for (Object[] c : cases) {
			// Subtracting the table's female flag from 1 gives the male extra.
			ScoreDisplay shown = scoreScreen(5, 10, (String) c[0], 1 - (Integer) c[1]);
			assertEquals(c[0] + " colour", c[2], colour(shown));
			assertEquals(c[0] + " percentile", c[3], Ui.text(shown, R.id.MaxScore));
		}
		// below the low mean the page is green
		ScoreDisplay shown = scoreScreen(1, 10, "Other", 1);
		// 1 out of 10 = 0.1 for a male in the Other group lands in the green band, which has its
		// own title.
		assertEquals(Color.GREEN, colour(shown));
		assertEquals("You may be fine for now", Ui.text(shown, R.id.title));

		// no group given takes the full sample; a comma locale still shows the score
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma; the screen is built under it to show
		// that the score still prints with a point, and the finally block restores the default for
		// later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			shown = scoreScreen(5, 10, null, 1);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("Reference group = Full male sample", ShadowToast.getTextOfLatestToast());
		assertEquals("CFI-S Score = 0.5 (5/10)", Ui.text(shown, R.id.CFIScore));
	}

	@Test
	public void editingUpdatesTheSameResponse() throws Exception {
		Response original = Ui.store("E1", 1, 3, "setAbuse", 1);
		Ui.data().setSubjectId("E1");
		ActivityController<ViewResponseDetailActivity> shown = Robolectric.buildActivity(ViewResponseDetailActivity.class,
				new Intent().putExtra("responseId", original.getResponseId())).setup();
		// The edit intent carries the stored row's ID together with the edit flag, and the
		// checklist is expected to preload that row's answers.
		Intent edit = new Intent().putExtra("responseId", original.getResponseId()).putExtra("edit_version_of_activity", true);
		Checklist checklist = open(edit, MALE);
		assertTrue(((RadioButton) checklist.findViewById(R.id.cbox_abuse_yes)).isChecked());
		assertTrue(((RadioButton) checklist.findViewById(R.id.cbox_grief_no)).isChecked());
		assertFalse(((RadioButton) checklist.findViewById(R.id.cbox_grief_yes)).isChecked());

		answer(checklist, R.id.cbox_abuse_no, R.id.cbox_grief_yes);
		// In edit mode the save button is expected to update the same row without asking for a
		// group, and then to reopen the detail screen for that ID.
		checklist.findViewById(R.id.enterScores).performClick();

		DataSource data = Ui.data();
		assertEquals(1, data.getNumberOfResponses());
		Response updated = data.getResponse(original.getResponseId());
		assertEquals(Integer.valueOf(0), updated.getAbuse());
		assertEquals(Integer.valueOf(1), updated.getGrief());
		assertEquals("E1", updated.getSubjectId());
		Intent detail = shadowOf(checklist).getNextStartedActivity();
		assertEquals(ViewResponseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(original.getResponseId(), detail.getLongExtra("responseId", 0));

		// the detail screen that the edit began from shows the saved answers when it comes back
		shown.pause().stop().restart().start().resume();
		// The assertion holds only if the detail screen reads the row again as it comes back
		// through restart and resume.
		assertEquals(checklist.getString(R.string.abuse_label) + "  No", Ui.text(shown.get(), R.id.abuse_textview));
	}
}
