/*
 * Drives the score screens under Robolectric as a user would. Each test stores responses straight
 * into the app's database with Ui.store. It then starts a screen, either directly or from the
 * intent an earlier screen started, taps buttons by their labels and checks text views, toasts,
 * dialogs and the intents the screen starts. The chart test relies on GraphicalView.screenX and
 * screenY to turn a stored date and score into pixels, so touches can be aimed at a plotted point.
 * Each read of a started intent removes it from Robolectric's record, so a check sees only what
 * was started after the last read.
 */
package com.example.cfisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cfisi.db.Response;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResponseScreensTest {

	/**
	 * Opens the detail screen for one response, passing its id as a long extra; setup runs the
	 * activity through create, start and resume, so its views are filled before the test reads
	 * them.
	 */
	private static ViewResponseDetailActivity detail(long responseId) {
		Intent intent = new Intent().putExtra("responseId", responseId);
		return Robolectric.buildActivity(ViewResponseDetailActivity.class, intent).setup().get();
	}

	/**
	 * A down and an up at the same point 50 ms apart make a tap; the view posts its click to the
	 * main looper, so idling the looper is what runs the click handler before the test looks for a
	 * started screen, and GraphicalView has already stored these coordinates for
	 * getCurrentSeriesAndPoint.
	 */
	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chartPlotsTheSubjectsScoresAndOpensTheTappedOne() throws Exception {
		// Another subject's response shares the database with G5's.
		Ui.store("other", 1, 2);
		// The stored 0 of 0 is not what the chart plots, since it plots its own adjusted score
		// (2/27 below); grief -8 is the value shown as Not answered, so its weight is left out.
		Response response = Ui.store("G5", 0, 0, "setAbuse", 1, "setGrief", -8);
		// The chart opens for the subject set in the data source, so it is set before MainActivity
		// opens the chart.
		Ui.data().setSubjectId("G5");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.tap(main, "View scores");
		ViewResponsesActivity chart = Ui.next(main, ViewResponsesActivity.class);

		assertEquals("Adjusted CFI Scores over Time\n(Username: \"G5\")", Ui.text(chart, R.id.subjectIdTextView));
		// The container's first child is the chart view; screenX scales by the view's width, so
		// the pixel targets below only make sense once the view is laid out.
		GraphicalView view = (GraphicalView) ((LinearLayout) chart.findViewById(R.id.chart_container)).getChildAt(0);
		assertTrue(view.getWidth() > 0);
		// abuse and male of the 27 weights that the chart counts for the answered items
		double x = Ui.data().getResponse(response.getResponseId()).getDate().getTime();
		float px = view.screenX(x);
		float py = view.screenY(2 / 27.0);

		// The touch is in the point's column but near the top edge, far from the point's height,
		// so no point is selected; Ui.next already took the intent that opened this chart, so null
		// means the touch itself started nothing.
		touch(view, px, 5);
		assertNull(shadowOf(chart).getNextStartedActivity());

		// This touch is about 4.2 px from the point (hypot of 3 and 3), within the selectable
		// buffer, so the point is selected and its response opens.
		touch(view, px + 3, py - 3);
		Intent opened = shadowOf(chart).getNextStartedActivity();
		assertEquals(ViewResponseDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(response.getResponseId(), opened.getLongExtra("responseId", 0));
		// The expected text is the float 2/27 widened to double, whose printed digits differ from
		// those of the double 2/27, so the score reaches the toast as a float.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": " + (double) (2 / 27f)));

		// zoom halves or doubles the time drawn around the centre; reset brings back the data's range
		float halfDay = view.screenX(x + 43200000) - px;
		Ui.tap(chart, "Zoom in");
		// Zooming keeps the centre of the range, which is x itself for a single point, so px does
		// not move.
		assertEquals(px, view.screenX(x), 0.01);
		assertEquals(2 * halfDay, view.screenX(x + 43200000) - px, 0.01);
		// After one zoom in and two zoom outs the range is 1/2 × 2 × 2 = 2 times the original, so
		// half a day then spans half its first width.
		Ui.tap(chart, "Zoom out");
		Ui.tap(chart, "Zoom out");
		assertEquals(halfDay / 2, view.screenX(x + 43200000) - px, 0.01);
		Ui.tap(chart, "Reset");
		assertEquals(halfDay, view.screenX(x + 43200000) - px, 0.01);

		Ui.tap(chart, "Info");
		// Info opens an AlertDialog, found as the latest one Robolectric recorded.
		assertEquals("Info", shadowOf(Ui.dialog()).getTitle().toString());
		Ui.tap(chart, "Home");
		Intent home = shadowOf(chart).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flags must equal CLEAR_TOP exactly, so any extra flag on the home intent fails this
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}

	@Test
	public void detailShowsEachAnswerTheScoreAndItsComponents() throws Exception {
		// The stored 2 of 30 is not shown, because the screen works out its own score; satisfied 0
		// shows Yes and hope 1 shows No below, so for these items the shown answer inverts the
		// stored number.
		Response response = Ui.store("D1", 2, 30, "setAbuse", 1, "setSatisfied", 0, "setHope", 1, "setGrief", -8);
		// Ui.store writes empty comments, so the abuse comment is set afterwards and written back
		// with updateResponse before the screen reads it.
		response.setAbuseComments("at school");
		Ui.data().updateResponse(response);
		ViewResponseDetailActivity detail = detail(response.getResponseId());

		// abuse, hope and male of the 27 weights counted: grief is not answered, and pairs count once
		assertTrue(Ui.text(detail, R.id.time_textview).endsWith("\nAdjusted CFI Score on this date: " + (3 / 27f)));
		// A non-empty comment is appended on its own line after the answer.
		assertEquals(detail.getString(R.string.abuse_label) + "  Yes\n-Comment: at school", Ui.text(detail, R.id.abuse_textview));
		assertEquals(detail.getString(R.string.satisfied_label) + "  Yes", Ui.text(detail, R.id.satisfied_textview));
		assertEquals(detail.getString(R.string.hope_label) + "  No", Ui.text(detail, R.id.hope_textview));
		// The value -8 reads as Not answered.
		assertEquals(detail.getString(R.string.grief_label) + "  Not answered", Ui.text(detail, R.id.grief_textview));
		assertEquals(detail.getString(R.string.male_label) + "  Yes", Ui.text(detail, R.id.male_textview));

		View components = detail.findViewById(R.id.CFIComponents);
		// The components start hidden (GONE, taking no space) until their button is tapped.
		assertEquals(View.GONE, components.getVisibility());
		Ui.tap(detail, "Show CFI-S components");
		assertEquals(View.VISIBLE, components.getVisibility());
		String text = Ui.text(detail, R.id.CFIComponents);
		assertTrue(text.startsWith("1: 0.0\n2: 0.0\n3: 0.0\n4: 0.0\n5: 1.0\n6: 0.0\n7: NA\n"));
		// Raw 3 over max 27 gives the 3/27 shown as the adjusted score above; the max is 27, not
		// the 30 stored with the response.
		assertTrue(text.endsWith("\nRaw CFI Score: 3.0\nMax possible score: 27.0"));

		Ui.tap(detail, "Graph");
		// Ui.started takes the intent that the Graph button started, so the checks that follow see
		// only later starts.
		assertEquals(ViewResponsesActivity.class.getName(), Ui.started(detail));
		// The menu's edit item opens Checklist in its edit mode.
		shadowOf(detail).clickMenuItem(R.id.menu_edit_response);
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(Checklist.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("edit_version_of_activity", false));
		Ui.tap(detail, "Edit this response");
		// The button opens the editor for this response, passing its id.
		assertEquals(response.getResponseId(), shadowOf(detail).getNextStartedActivity().getLongExtra("responseId", 0));
	}

	@Test
	public void previousAndNextStepThroughTheSubjectsResponsesAndStopAtTheEnds() throws Exception {
		Response first = Ui.store("P1", 1, 2);
		// Q9's response is stored between P1's two, so stepping has to pass over another subject's
		// response.
		Ui.store("Q9", 1, 2);
		Response second = Ui.store("P1", 1, 2);

		ViewResponseDetailActivity detail = detail(first.getResponseId());
		// INVISIBLE keeps the button's space in the layout; Ui.tap still finds and clicks it,
		// because find does not check visibility and performClick runs the handler either way.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.previous_button).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.nextButton).getVisibility());
		Ui.tap(detail, "Previous");
		// At the first response Previous only shows a toast and starts nothing.
		assertEquals("At first response", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
		Ui.tap(detail, "Next");
		// Next goes from the first P1 response straight to the second, passing over Q9's.
		assertEquals(second.getResponseId(), shadowOf(detail).getNextStartedActivity().getLongExtra("responseId", 0));

		detail = detail(second.getResponseId());
		// At the last response Next is hidden, and when tapped anyway it only shows a toast.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.nextButton).getVisibility());
		Ui.tap(detail, "Next");
		assertEquals("At last response", ShadowToast.getTextOfLatestToast());
		Ui.tap(detail, "Previous");
		assertEquals(first.getResponseId(), shadowOf(detail).getNextStartedActivity().getLongExtra("responseId", 0));
	}

	@Test
	public void comparingWithAGroupStoresItAndScoresTheResponse() throws Exception {
		Response response = Ui.store("K3", 3, 30, "setAbuse", 1, "setRejection", 1);
		ViewResponseDetailActivity detail = detail(response.getResponseId());
		Ui.tap(detail, "Compare with a group");
		// Picks the Bipolar entry by its index in the dialog's list; chooseItem idles the looper
		// so the choice is handled before the checks.
		Ui.chooseItem(ChecklistTest.BIPOLAR);

		// The chosen group is saved in the data source, not only passed to the next screen.
		assertEquals("Bipolar", Ui.data().getDiagnosis());
		ScoreDisplay score = Ui.next(detail, ScoreDisplay.class);
		// 3/28 is 0.107..., shown rounded to two places as 0.11.
		assertEquals("CFI-S Score = 0.11 (3/28)", Ui.text(score, R.id.CFIScore));
		// Only rejection is listed as actionable, although abuse was also answered yes.
		assertEquals("1. Feelings of rejection\n", Ui.text(score, R.id.actionable_items));
		// The toast names the group and the sex, males here because Ui.store sets male to 1.
		assertEquals("Reference group = Bipolar (males)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subjectListSelectsAndDeletesSubjects() throws Exception {
		Ui.store("A", 1, 2);
		Ui.store("B", 1, 2);
		// B has two responses but is listed once, so the list holds 2 distinct IDs.
		Ui.store("B", 1, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.tap(main, "Subject IDs");
		SubjectIdList list = Ui.next(main, SubjectIdList.class);
		ListView listView = list.findViewById(android.R.id.list);
		assertEquals(2, listView.getAdapter().getCount());

		// Position 1 holds B; clicking it makes B the current subject and returns to MainActivity,
		// which shows it.
		listView.performItemClick(null, 1, listView.getItemIdAtPosition(1));
		assertEquals("B", Ui.data().getSubjectId());
		assertEquals("Current Subject ID: B", Ui.text(Ui.next(list, MainActivity.class), R.id.descriptionTextView));

		// A long click asks before deleting; the positive button then deletes both of B's
		// responses, leaving A's one.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, listView.getItemIdAtPosition(1));
		assertEquals("Delete subject ID B and all their past responses?", shadowOf(Ui.dialog()).getMessage().toString());
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Subject ID B deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Ui.data().getNumberOfResponses());
		// The open list drops B at once, without leaving the screen and coming back.
		assertEquals(1, listView.getAdapter().getCount());

		// coming back to the list reads it anew and closes the list read before
		ActivityController<SubjectIdList> again = Robolectric.buildActivity(SubjectIdList.class).setup();
		// cursor is the list's own field, read here so the test can check that it gets closed.
		Cursor before = again.get().cursor;
		again.pause().resume();
		assertTrue(before.isClosed());
		assertEquals(1, ((ListView) again.get().findViewById(android.R.id.list)).getAdapter().getCount());
	}
}
