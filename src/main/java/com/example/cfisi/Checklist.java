/*
 * Runs a checklist screen of three-way questions (yes, no, not sure), turns the answers into a
 * weighted score and stores or edits the result through DataSource. onCreate reads the default
 * integer weights and the launch extras, onStart asks for gender, and onResume binds the views
 * and, in edit mode, reloads a saved Response and re-checks its buttons. Each radio click sets one
 * answer field to 1, 0 or -8, sets that item's integer weight from resources and parses its double
 * weight from the shared preferences. The save button leads through a diagnosis choice to
 * saveScores, which computes an integer score and maximum for the database and a
 * preference-weighted pair for the score screen.
 */
package com.example.cfisi;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

import java.util.Arrays;

/**
 * All state lives in instance fields shared by the lifecycle callbacks and the click handlers
 * named in the layout, so the order matters: onCreate sets res, spref and datasource, onStart sets
 * the gender answer, and onResume binds every view that saveScores later reads.
 */
public class Checklist extends Activity {

	// the following are used to store submitted scores
	DataSource datasource;
	/**
	 * Filled in onResume when editing, or created fresh in saveScores when inserting; saveScores
	 * writes the answers into whichever object is present, so in edit mode it must already hold
	 * the row fetched by responseId.
	 */
	Response response;
	/**
	 * Defaults to 0 when the launch extras carry no id; saveScores treats 0 as "no stored row"
	 * when it decides what to send to the score screen.
	 */
	long responseId; // This will store the ID for the response row chosen for editing
	/**
	 * Taken from the launch extras; when true onResume reloads the saved row, enterComparisonGroup
	 * skips the diagnosis dialog, and saveScores updates the row instead of adding one.
	 */
	boolean edit_version_of_activity;
	/**
	 * In this class it only picks the save button label in onResume, "Calculate score" versus
	 * "Save"; it does not change what saveScores does.
	 */
	boolean no_score_save;
	/**
	 * Blocks a second submit in non-edit mode; saveScores raises it when opening the score screen
	 * and lowers it again when responseId is 0.
	 */
	boolean submitted;	

	// This allows you to modify the coefficients in user preferences
	SharedPreferences spref;
	/**
	 * Cached in onCreate so click handlers and dialogs can read integer weights and strings
	 * without fetching resources again.
	 */
	Resources res;

	// Will hold a diagnosis of DX or No DX
	String diagnosis = "No diagnosis";

	// Answer value for each item (-8 means not sure)
	private int affective_dx =-8;
	/**
	 * Each answer field holds 1, 0 or -8 as the radio handler sets them, or whatever the saved
	 * Response held in edit mode. saveScores multiplies it by the item's weight; a not-sure or
	 * untouched item has weight 0, so its -8 adds 0 × -8 = 0. other_dx is left out of the main sum
	 * and counts only when affective_dx is 0 and other_dx is above 0.
	 */
	private int other_dx =-8;
	private int tx_compliance =-8;
	private int relative_suicide =-8;
	private int acquaintance_suicide =-8;
	private int abuse =-8;
	private int hospital =-8;
	private int pain =-8;
	private int grief =-8;
	private int burden =-8;
	private int introvert =-8;
	private int consc =-8;
	private int substance =-8;
	private int sbx =-8;
	private int rejection =-8;
	private int relationships =-8;
	private int impulsivity =-8;
	private int age =-8;
	private int hx =-8;
	/**
	 * Set only by the gender dialog in onStart, never by a radio button: 1 for the first entry, 0
	 * for the second, -8 for the third.
	 */
	private int male =-8;
	private int cope =-8;
	private int children =-8;
	private int in_touch =-8;
	private int religious =-8;
	private int satisfied =-8;
	private int hope =-8;
	/**
	 * Coded the other way round from the rest: its yes button stores 0 and its no button 1, both
	 * in onRadioButtonClicked and in the edit-mode rebinding in onResume.
	 */
	private int treatment =-8;
	private int care =-8;
	private int isolation =-8;
	private int sleep =-8;
	private int tbi =-8;
	private int guns =-8;

	/**
	 * Integer weights used for CFIScore, CFIMaxScore and the COEFFICIENT_sum check. Each stays 0
	 * until its item is answered yes or no and returns to 0 on not sure, so only answered items
	 * count toward the maximum.
	 */
	int affective_dx_COEFFICIENT = 0;
	int age_COEFFICIENT = 0;
	int treatment_COEFFICIENT = 0;
	int other_dx_COEFFICIENT = 0;
	int tx_compliance_COEFFICIENT = 0;
	int relative_suicide_COEFFICIENT = 0;
	int acquaintance_suicide_COEFFICIENT = 0;
	int abuse_COEFFICIENT = 0;
	/**
	 * Hospital and pain share this stem, as do consc with introversion and relationships with
	 * isolation; saveScores combines each pair so that answering both sides adds only one weight
	 * to the maximum.
	 */
	int hospital_pain_COEFFICIENT = 0;
	/**
	 * Pain's weight; it enters the integer maximum only while hospital's weight is 0.
	 */
	int hospital_pain_COEFFICIENT_PAIN = 0;
	int grief_COEFFICIENT = 0;
	int burden_COEFFICIENT = 0;
	int consc_introvert_COEFFICIENT = 0;
	/**
	 * Introversion's weight; it enters the integer maximum only while consc's weight is 0.
	 */
	int consc_introvert_COEFFICIENT_INTROVERSION = 0;
	int satisfied_COEFFICIENT = 0;
	int hope_COEFFICIENT = 0;
	int substance_COEFFICIENT = 0;
	int sbx_COEFFICIENT = 0;
	int religious_COEFFICIENT = 0;
	int rejection_COEFFICIENT = 0;
	int bad_relationships_COEFFICIENT = 0;
	/**
	 * Isolation's weight; it enters the integer maximum only while the relationships weight is 0.
	 */
	int bad_relationships_COEFFICIENT_ISOLATION = 0;
	int impulsivity_COEFFICIENT = 0;
	int cope_COEFFICIENT = 0;
	int children_COEFFICIENT = 0;
	int in_touch_COEFFICIENT = 0;
	int hx_COEFFICIENT = 0;
	int male_COEFFICIENT = 0;
	int care_COEFFICIENT = 0;
	int sleep_COEFFICIENT = 0;
	int tbi_COEFFICIENT = 0;
	int guns_COEFFICIENT = 0;

	/**
	 * Resource weights read once in onCreate; their decimal text is the fallback passed to
	 * spref.getString when a preference key is absent, so an unset preference gives the same
	 * number as the resource.
	 */
	int affective_dx_COEFFICIENT_default;
	int other_dx_COEFFICIENT_default;
	int tx_compliance_COEFFICIENT_default;
	int relative_suicide_COEFFICIENT_default;
	int acquaintance_suicide_COEFFICIENT_default;
	int abuse_COEFFICIENT_default;
	/**
	 * Hospital and pain keep separate defaults here even though their working weights share the
	 * hospital_pain stem.
	 */
	int hospital_COEFFICIENT_default;
	int pain_COEFFICIENT_default;
	int grief_COEFFICIENT_default;
	int burden_COEFFICIENT_default;
	int introvert_COEFFICIENT_default;
	int consc_COEFFICIENT_default;
	int satisfied_COEFFICIENT_default;
	int hope_COEFFICIENT_default;
	int substance_COEFFICIENT_default;
	int sbx_COEFFICIENT_default;
	int religious_COEFFICIENT_default;
	int rejection_COEFFICIENT_default;
	int relationships_COEFFICIENT_default;
	int impulsivity_COEFFICIENT_default;
	int cope_COEFFICIENT_default;
	int children_COEFFICIENT_default;
	int hx_COEFFICIENT_default;
	int male_COEFFICIENT_default;
	int care_COEFFICIENT_default;
	int in_touch_COEFFICIENT_default;
	int age_COEFFICIENT_default;
	int treatment_COEFFICIENT_default;
	int isolation_COEFFICIENT_default;
	int sleep_COEFFICIENT_default;
	int tbi_COEFFICIENT_default;
	int guns_COEFFICIENT_default;

	/**
	 * Answers read from a saved Response in edit mode; outside edit mode they keep -8. onResume
	 * copies them into the lowercase working fields on every resume.
	 */
	int AffectiveDx = -8;
	/**
	 * Holds the stored treatment code, which uses 1 for the no button and 0 for yes.
	 */
	int Treatment = -8;
	int OtherDx = -8;
	int TxCompliance = -8;
	int RelativeSuicide = -8;
	int AcquaintanceSuicide = -8;
	int Abuse = -8;
	int Hospital = -8;
	int Pain = -8;
	int Grief = -8;
	int Burden = -8;
	int Rejection = -8;
	int Introvert = -8;
	int Consc = -8;
	int Satisfied = -8;
	int Hope = -8;
	int Substance = -8;
	int Sbx = -8;
	int Religious = -8;
	int Relationships = -8;
	int Impulsivity = -8;
	int Children = -8;
	int Cope = -8;
	int inTouch = -8;
	int Age = -8;
	int Hx = -8;
	int Male = -8;
	int Care = -8;
	int Isolation = -8;
	int Sleep = -8;
	int TBI = -8;
	int Guns = -8;
	
	// User-entered numerical coefficients
	double affective_dx_COEFFICIENT_user = 0;
	/**
	 * Double weights parsed from the shared preferences by onRadioButtonClicked and onStart; they
	 * feed CFIScoreUSER and CFIMaxScoreUSER only. They stay 0 for items never clicked and are set
	 * to 0.0 on not sure; onResume does not fill them when reloading a saved row.
	 */
	double consc_introvert_COEFFICIENT_INTROVERSION_user = 0;
	double age_COEFFICIENT_user = 0;
	double treatment_COEFFICIENT_user = 0;
	double other_dx_COEFFICIENT_user = 0;
	double tx_compliance_COEFFICIENT_user = 0;
	double relative_suicide_COEFFICIENT_user = 0;
	double acquaintance_suicide_COEFFICIENT_user = 0;
	double abuse_COEFFICIENT_user = 0;
	double hospital_pain_COEFFICIENT_user = 0;
	double hospital_pain_COEFFICIENT_PAIN_user = 0;
	double grief_COEFFICIENT_user = 0;
	double burden_COEFFICIENT_user = 0;
	double consc_introvert_COEFFICIENT_user = 0;
	double satisfied_COEFFICIENT_user = 0;
	double hope_COEFFICIENT_user = 0;
	double substance_COEFFICIENT_user = 0;
	double sbx_COEFFICIENT_user = 0;
	double religious_COEFFICIENT_user = 0;
	double rejection_COEFFICIENT_user = 0;
	double bad_relationships_COEFFICIENT_user = 0;
	/**
	 * Isolation's double weight; the suffix sits after _user here, unlike the pain and
	 * introversion fields.
	 */
	double bad_relationships_COEFFICIENT_user_ISOLATION = 0;
	double impulsivity_COEFFICIENT_user = 0;
	double cope_COEFFICIENT_user = 0;
	double children_COEFFICIENT_user = 0;
	double in_touch_COEFFICIENT_user = 0;
	double hx_COEFFICIENT_user = 0;
	double male_COEFFICIENT_user = 0;
	double care_COEFFICIENT_user = 0;
	double sleep_COEFFICIENT_user = 0;
	double tbi_COEFFICIENT_user = 0;
	double guns_COEFFICIENT_user = 0;

	// Details about which checkboxes are given
	RadioButton cbox_affective_dx_yes;
	/**
	 * Each item has yes, no and not-sure buttons, looked up by id in onResume; in edit mode
	 * onResume checks the one matching the saved answer.
	 */
	RadioButton cbox_affective_dx_no;
	RadioButton cbox_affective_dx_ns;

	RadioButton cbox_age_yes;
	RadioButton cbox_age_no;
	RadioButton cbox_age_ns;

	RadioButton cbox_treatment_yes;
	RadioButton cbox_treatment_no;
	RadioButton cbox_treatment_ns;

	RadioButton cbox_other_dx_yes;
	RadioButton cbox_other_dx_no;
	RadioButton cbox_other_dx_ns;

	RadioButton cbox_tx_compliance_yes;
	RadioButton cbox_tx_compliance_no;
	RadioButton cbox_tx_compliance_ns;

	RadioButton cbox_relative_suicide_yes;
	RadioButton cbox_relative_suicide_no;
	RadioButton cbox_relative_suicide_ns;

	RadioButton cbox_acquaintance_suicide_yes;
	RadioButton cbox_acquaintance_suicide_no;
	RadioButton cbox_acquaintance_suicide_ns;

	RadioButton cbox_abuse_yes;
	RadioButton cbox_abuse_no;
	RadioButton cbox_abuse_ns;

	RadioButton cbox_hospital_yes;
	RadioButton cbox_hospital_no;
	RadioButton cbox_hospital_ns;

	RadioButton cbox_pain_yes;
	RadioButton cbox_pain_no;
	RadioButton cbox_pain_ns;

	RadioButton cbox_grief_yes;
	RadioButton cbox_grief_no;
	RadioButton cbox_grief_ns;

	RadioButton cbox_burden_yes;
	RadioButton cbox_burden_no;
	RadioButton cbox_burden_ns;

	RadioButton cbox_introvert_yes;
	RadioButton cbox_introvert_no;
	RadioButton cbox_introvert_ns;

	RadioButton cbox_consc_yes;
	RadioButton cbox_consc_no;
	RadioButton cbox_consc_ns;

	RadioButton cbox_satisfied_yes;
	RadioButton cbox_satisfied_no;
	RadioButton cbox_satisfied_ns;

	RadioButton cbox_hope_yes;
	RadioButton cbox_hope_no;
	RadioButton cbox_hope_ns;

	RadioButton cbox_substance_yes;
	RadioButton cbox_substance_no;
	RadioButton cbox_substance_ns;

	RadioButton cbox_sbx_yes;
	RadioButton cbox_sbx_no;
	RadioButton cbox_sbx_ns;

	RadioButton cbox_religious_yes;
	RadioButton cbox_religious_no;
	RadioButton cbox_religious_ns;

	RadioButton cbox_rejection_yes;
	RadioButton cbox_rejection_no;
	RadioButton cbox_rejection_ns;

	RadioButton cbox_relationships_yes;
	RadioButton cbox_relationships_no;
	RadioButton cbox_relationships_ns;

	RadioButton cbox_isolation_yes;
	RadioButton cbox_isolation_no;
	RadioButton cbox_isolation_ns;

	RadioButton cbox_impulsivity_yes;
	RadioButton cbox_impulsivity_no;
	RadioButton cbox_impulsivity_ns;

	RadioButton cbox_cope_yes;
	RadioButton cbox_cope_no;
	RadioButton cbox_cope_ns;

	RadioButton cbox_children_yes;
	RadioButton cbox_children_no;
	RadioButton cbox_children_ns;

	RadioButton cbox_in_touch_yes;
	RadioButton cbox_in_touch_no;
	RadioButton cbox_in_touch_ns;

	RadioButton cbox_hx_yes;
	RadioButton cbox_hx_no;
	RadioButton cbox_hx_ns;

	RadioButton cbox_care_yes;
	RadioButton cbox_care_no;
	RadioButton cbox_care_ns;

	RadioButton cbox_sleep_yes;
	RadioButton cbox_sleep_no;
	RadioButton cbox_sleep_ns;

	RadioButton cbox_tbi_yes;
	RadioButton cbox_tbi_no;
	RadioButton cbox_tbi_ns;

	RadioButton cbox_guns_yes;
	RadioButton cbox_guns_no;
	RadioButton cbox_guns_ns;

	/**
	 * Instruction banner: onCreate shows the assessment text and onResume swaps in the edit text
	 * when editing.
	 */
	TextView activity_instructions;

	/**
	 * Score and maximum built from the double preference weights; these, not the integer totals,
	 * are what ScoreDisplay receives.
	 */
	double CFIScoreUSER;
	double CFIMaxScoreUSER;

	public static final String MyPREFERENCES = "MyPrefs" ;

	// Gathers a comment from the users
	private EditText careEditText;
	/**
	 * Free-text comment boxes, one per item, bound in onResume and read only in saveScores.
	 */
	private EditText sbxEditText;
	private EditText hxEditText;
	private EditText treatmentEditText;
	private EditText copeEditText;
	private EditText hospitalEditText;
	private EditText affectiveEditText;
	private EditText acquaintanceEditText;
	private EditText otherDxEditText;
	private EditText complianceEditText;
	private EditText isolationEditText;
	private EditText relativeEditText;
	private EditText griefEditText;
	private EditText introvertEditText;
	private EditText inTouchEditText;
	private EditText religiousEditText;
	private EditText rejectionEditText;
	private EditText burdenEditText;
	private EditText satisfiedEditText;
	private EditText relationshipsEditText;
	private EditText hopeEditText;
	private EditText abuseEditText;
	private EditText sleepEditText;
	private EditText painEditText;
	private EditText substanceEditText;
	private EditText conscEditText;
	private EditText impulsivityEditText;
	private EditText ageEditText;
	private EditText childrenEditText;
	private EditText gunsEditText;
	private EditText tbiEditText;


	/**
	 * Resets the flags, opens the data source, caches the default weights and reads the launch
	 * extras; the data source opened here is closed in onStop and onDestroy.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset before the extras are read, so a launch without extras yields a fresh non-edit
		// checklist.
		submitted = false;
		edit_version_of_activity = false;
		no_score_save = false;

		setContentView(R.layout.activity_checklist); // This calls the first layout

		// getActionBar exists from Honeycomb on, so older devices get no up button or subtitle.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// enables the up button and sets the subtitle in the action bar
			final ActionBar actionBar = getActionBar();

			// Shows the up arrow; onOptionsItemSelected passes it to the base class because only
			// menu_home is handled there.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setSubtitle("22 items");
		}

		// used to get string Values from xml
		res = getResources();
		// datasource must be open before onResume, because edit mode fetches the response and the
		// diagnosis there.
		datasource = new DataSource(this);
		// The default preferences hold user-entered weights as strings; the radio handler and the
		// gender dialog parse them into the _user doubles.
		spref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

		// Opened once per instance; both onStop and onDestroy close it.
		datasource.open();
		
		// gets the default values for all of the coefficients
		affective_dx_COEFFICIENT_default = res.getInteger(R.integer.affective_dx_COEFFICIENT);
		// Each default comes from the same R.integer resource the click handlers use for the
		// integer weights, so the two weight sets start equal until a preference overrides one.
		age_COEFFICIENT_default = res.getInteger(R.integer.age_COEFFICIENT);
		other_dx_COEFFICIENT_default = res.getInteger(R.integer.other_dx_COEFFICIENT);
		tx_compliance_COEFFICIENT_default = res.getInteger(R.integer.tx_compliance_COEFFICIENT);	
		relative_suicide_COEFFICIENT_default = res.getInteger(R.integer.relative_suicide_COEFFICIENT);	
		acquaintance_suicide_COEFFICIENT_default = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);	
		abuse_COEFFICIENT_default = res.getInteger(R.integer.abuse_COEFFICIENT);	
		hospital_COEFFICIENT_default = res.getInteger(R.integer.hospital_COEFFICIENT);
		pain_COEFFICIENT_default = res.getInteger(R.integer.pain_COEFFICIENT);	
		grief_COEFFICIENT_default = res.getInteger(R.integer.grief_COEFFICIENT);
		burden_COEFFICIENT_default = res.getInteger(R.integer.burden_COEFFICIENT);
		introvert_COEFFICIENT_default = res.getInteger(R.integer.introvert_COEFFICIENT);
		consc_COEFFICIENT_default = res.getInteger(R.integer.consc_COEFFICIENT);
		satisfied_COEFFICIENT_default = res.getInteger(R.integer.satisfied_COEFFICIENT);	
		hope_COEFFICIENT_default = res.getInteger(R.integer.hope_COEFFICIENT);
		substance_COEFFICIENT_default = res.getInteger(R.integer.substance_COEFFICIENT);
		sbx_COEFFICIENT_default = res.getInteger(R.integer.sbx_COEFFICIENT);	
		religious_COEFFICIENT_default = res.getInteger(R.integer.religious_COEFFICIENT);	
		rejection_COEFFICIENT_default = res.getInteger(R.integer.rejection_COEFFICIENT);
		relationships_COEFFICIENT_default = res.getInteger(R.integer.relationships_COEFFICIENT);
		impulsivity_COEFFICIENT_default = res.getInteger(R.integer.impulsivity_COEFFICIENT);
		cope_COEFFICIENT_default = res.getInteger(R.integer.cope_COEFFICIENT);
		children_COEFFICIENT_default = res.getInteger(R.integer.children_COEFFICIENT);
		hx_COEFFICIENT_default = res.getInteger(R.integer.hx_COEFFICIENT);
		male_COEFFICIENT_default = res.getInteger(R.integer.male_COEFFICIENT);
		treatment_COEFFICIENT_default = res.getInteger(R.integer.treatment_COEFFICIENT);
		care_COEFFICIENT_default = res.getInteger(R.integer.care_COEFFICIENT);
		in_touch_COEFFICIENT_default = res.getInteger(R.integer.in_touch_COEFFICIENT);
		isolation_COEFFICIENT_default = res.getInteger(R.integer.isolation_COEFFICIENT);
		sleep_COEFFICIENT_default = res.getInteger(R.integer.sleep_COEFFICIENT);	
		tbi_COEFFICIENT_default = res.getInteger(R.integer.tbi_COEFFICIENT);
		guns_COEFFICIENT_default = res.getInteger(R.integer.guns_COEFFICIENT);


		// retrieve the responseId of the response that should be edited, if one was passed to this activity
		Bundle extras = getIntent().getExtras(); 
		// Bundle.getLong returns 0 for a missing key, so 0 stands for "no saved row" whether or
		// not extras exist.
		responseId = 0;
		if (extras != null) {
			// The caller passes the row id under "responseId"; edit mode and the score screen both
			// depend on it.
			responseId = extras.getLong("responseId");
		}
		
		// receive a boolean indicating whether this is the edit version of the activity or not
		if (extras != null) {
			// Bundle.getBoolean returns false for a missing key, so both flags stay off unless the
			// caller sets them.
			edit_version_of_activity = extras.getBoolean("edit_version_of_activity");
			no_score_save = extras.getBoolean("no_score_save");
		}

		// Starts with the assessment instructions; onResume overwrites them in edit mode.
		activity_instructions = (TextView) findViewById(R.id.assessmentInstructions);
		activity_instructions.setText(res.getString(R.string.assessmentInstructions));

	}

	// This is called when activity comes to the foreground.
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// Runs after onStart each time the screen comes forward: it sets the button label, binds
		// the comment boxes, reloads the saved row in edit mode, copies the Capitalised answers
		// into the working fields and, when editing, re-checks buttons and restores integer
		// weights.
		super.onResume();
		
		// change save button label appropriately
		Button enter_scores_button = (Button) findViewById(R.id.enterScores);
		// Only the label depends on no_score_save; the button's click still goes to
		// enterComparisonGroup either way.
		if(no_score_save) {
			enter_scores_button.setText("Calculate score");
		}
		else {
			enter_scores_button.setText("Save");
		}
		
		
		// Find the comment text fields
		acquaintanceEditText = (EditText) findViewById(R.id.acquaintanceEditText);
		abuseEditText = (EditText) findViewById(R.id.abuseEditText);
		relativeEditText = (EditText) findViewById(R.id.relativeEditText);
		rejectionEditText = (EditText) findViewById(R.id.rejectionEditText);
		ageEditText = (EditText) findViewById(R.id.ageEditText);
		painEditText = (EditText) findViewById(R.id.painEditText);
		griefEditText = (EditText) findViewById(R.id.griefEditText);
		burdenEditText = (EditText) findViewById(R.id.burdenEditText);
		hospitalEditText = (EditText) findViewById(R.id.hospitalEditText);
		religiousEditText = (EditText) findViewById(R.id.religiousEditText);
		careEditText = (EditText) findViewById(R.id.careEditText);
		hxEditText = (EditText) findViewById(R.id.hxEditText);
		sbxEditText = (EditText) findViewById(R.id.sbxEditText);
		substanceEditText = (EditText) findViewById(R.id.substanceEditText);
		affectiveEditText = (EditText) findViewById(R.id.affectiveEditText);
		childrenEditText = (EditText) findViewById(R.id.childrenEditText);
		copeEditText = (EditText) findViewById(R.id.copeEditText);
		hopeEditText = (EditText) findViewById(R.id.hopeEditText);
		conscEditText = (EditText) findViewById(R.id.conscEditText);
		impulsivityEditText = (EditText) findViewById(R.id.impulsivityEditText);
		complianceEditText = (EditText) findViewById(R.id.complianceEditText);
		relationshipsEditText = (EditText) findViewById(R.id.relationshipsEditText);
		satisfiedEditText = (EditText) findViewById(R.id.satisfiedEditText);
		introvertEditText = (EditText) findViewById(R.id.introvertEditText);
		inTouchEditText = (EditText) findViewById(R.id.inTouchEditText);
		otherDxEditText = (EditText) findViewById(R.id.otherEditText);
		treatmentEditText = (EditText) findViewById(R.id.treatmentEditText);
		isolationEditText = (EditText) findViewById(R.id.isolationEditText);
		sleepEditText = (EditText) findViewById(R.id.sleepEditText);
		tbiEditText = (EditText) findViewById(R.id.tbiEditText);
		gunsEditText = (EditText) findViewById(R.id.gunsEditText);

		
		// If we're editing a previous response, bring in the appropriate DX group, as well as the responses themselves
		if(edit_version_of_activity) {

			// The getters below are called on the result without a null check, so edit mode needs
			// a valid responseId in the extras.
			response = datasource.getResponse(responseId);

			// Edit mode replaces the assessment instructions set in onCreate.
			activity_instructions.setText(res.getString(R.string.edit_instructions));

			// deal with diagnosis
			String[] diagnoses = getResources().getStringArray(R.array.Diagnoses);
			// The stored diagnosis is kept only if it matches an entry of R.array.Diagnoses; any
			// other value, null included, falls back to "No diagnosis", which is what the field
			// started with.
			diagnosis = datasource.getDiagnosis();

			// Arrays.asList gives a fixed list view of the array, so contains is a plain linear
			// comparison by equals.
			if (!Arrays.asList(diagnoses).contains(diagnosis)) {
				diagnosis = "No diagnosis";
			}

			// recall saved response values
			AffectiveDx = response.getAffectiveDx();
			// Isolation is read through getIsolated and inTouch through getinTouch; the Response
			// accessor names differ from the field names here.
			Treatment = response.getTreatment();
			OtherDx = response.getOtherDx();
			TxCompliance = response.getTxCompliance();
			RelativeSuicide = response.getRelativeSuicide();
			AcquaintanceSuicide = response.getAcquaintanceSuicide();
			Abuse = response.getAbuse();
			Hospital = response.getHospital();
			Pain = response.getPain();
			Grief = response.getGrief();
			Burden = response.getBurden();
			Rejection = response.getRejection();
			Introvert = response.getIntrovert();
			Consc = response.getConsc();
			Satisfied = response.getSatisfied();
			Hope = response.getHope();
			Substance = response.getSubstance();
			Sbx = response.getSbx();
			Religious = response.getReligious();
			Relationships = response.getRelationships();
			Isolation = response.getIsolated();
			Impulsivity = response.getImpulsivity();
			Children = response.getChildren();
			Cope = response.getCope();
			inTouch = response.getinTouch();
			Age = response.getAge();
			Hx = response.getHx();
			Male = response.getMale();
			Sleep = response.getSleep();
			Guns = response.getGuns();
			TBI = response.getTBI();
			Care = response.getCare();
		}

		// Brought first-layer variables in
		affective_dx =AffectiveDx;
		// These copies run on every resume; outside edit mode the Capitalised fields are still -8,
		// so every working answer is set back to not sure, while the integer and double weights
		// keep whatever the click handlers last set.
		other_dx =OtherDx;
		tx_compliance =TxCompliance;
		relative_suicide =RelativeSuicide;
		acquaintance_suicide =AcquaintanceSuicide;
		abuse =Abuse;
		hospital =Hospital;
		pain =Pain;
		grief =Grief;
		burden =Burden;
		introvert =Introvert;
		consc =Consc;
		substance =Substance;
		sbx =Sbx;
		rejection =Rejection;
		relationships =Relationships;
		isolation = Isolation;
		impulsivity =Impulsivity;
		age =Age;
		hx =Hx;
		male =Male;
		cope =Cope;
		children =Children;
		in_touch =inTouch;
		religious =Religious;
		satisfied =Satisfied;
		hope =Hope;
		treatment =Treatment;
		care = Care;
		tbi = TBI;
		sleep = Sleep;
		guns = Guns;


		// Find all of the radio buttons
		cbox_affective_dx_yes = (RadioButton) findViewById(R.id.cbox_affective_dx_yes);
		// Not-sure buttons use an upper-case NS suffix in their ids, unlike the yes and no
		// buttons.
		cbox_affective_dx_no = (RadioButton) findViewById(R.id.cbox_affective_dx_no);
		cbox_affective_dx_ns = (RadioButton) findViewById(R.id.cbox_affective_dx_NS);

		cbox_age_yes = (RadioButton) findViewById(R.id.cbox_age_yes);
		cbox_age_no = (RadioButton) findViewById(R.id.cbox_age_no);
		cbox_age_ns = (RadioButton) findViewById(R.id.cbox_age_NS);

		cbox_treatment_yes = (RadioButton) findViewById(R.id.cbox_treatment_yes);
		cbox_treatment_no = (RadioButton) findViewById(R.id.cbox_treatment_no);
		cbox_treatment_ns = (RadioButton) findViewById(R.id.cbox_treatment_NS);

		cbox_other_dx_yes = (RadioButton) findViewById(R.id.cbox_other_dx_yes);
		cbox_other_dx_no = (RadioButton) findViewById(R.id.cbox_other_dx_no);
		cbox_other_dx_ns = (RadioButton) findViewById(R.id.cbox_other_dx_NS);

		cbox_tx_compliance_yes = (RadioButton) findViewById(R.id.cbox_tx_compliance_yes);
		cbox_tx_compliance_no = (RadioButton) findViewById(R.id.cbox_tx_compliance_no);
		cbox_tx_compliance_ns = (RadioButton) findViewById(R.id.cbox_tx_compliance_NS);

		cbox_relative_suicide_yes = (RadioButton) findViewById(R.id.cbox_relative_suicide_yes);
		cbox_relative_suicide_no = (RadioButton) findViewById(R.id.cbox_relative_suicide_no);
		cbox_relative_suicide_ns = (RadioButton) findViewById(R.id.cbox_relative_suicide_NS);

		cbox_acquaintance_suicide_yes = (RadioButton) findViewById(R.id.cbox_acquaintance_suicide_yes);
		cbox_acquaintance_suicide_no = (RadioButton) findViewById(R.id.cbox_acquaintance_suicide_no);
		cbox_acquaintance_suicide_ns = (RadioButton) findViewById(R.id.cbox_acquaintance_suicide_NS);

		cbox_abuse_yes = (RadioButton) findViewById(R.id.cbox_abuse_yes);
		cbox_abuse_no = (RadioButton) findViewById(R.id.cbox_abuse_no);
		cbox_abuse_ns = (RadioButton) findViewById(R.id.cbox_abuse_NS);

		cbox_hospital_yes = (RadioButton) findViewById(R.id.cbox_hospital_yes);
		cbox_hospital_no = (RadioButton) findViewById(R.id.cbox_hospital_no);
		cbox_hospital_ns = (RadioButton) findViewById(R.id.cbox_hospital_NS);

		cbox_pain_yes = (RadioButton) findViewById(R.id.cbox_pain_yes);
		cbox_pain_no = (RadioButton) findViewById(R.id.cbox_pain_no);
		cbox_pain_ns = (RadioButton) findViewById(R.id.cbox_pain_NS);

		cbox_grief_yes = (RadioButton) findViewById(R.id.cbox_grief_yes);
		cbox_grief_no = (RadioButton) findViewById(R.id.cbox_grief_no);
		cbox_grief_ns = (RadioButton) findViewById(R.id.cbox_grief_NS);

		cbox_burden_yes = (RadioButton) findViewById(R.id.cbox_burden_yes);
		cbox_burden_no = (RadioButton) findViewById(R.id.cbox_burden_no);
		cbox_burden_ns = (RadioButton) findViewById(R.id.cbox_burden_NS);

		cbox_introvert_yes = (RadioButton) findViewById(R.id.cbox_introvert_yes);
		cbox_introvert_no = (RadioButton) findViewById(R.id.cbox_introvert_no);
		cbox_introvert_ns = (RadioButton) findViewById(R.id.cbox_introvert_NS);

		cbox_consc_yes = (RadioButton) findViewById(R.id.cbox_consc_yes);
		cbox_consc_no = (RadioButton) findViewById(R.id.cbox_consc_no);
		cbox_consc_ns = (RadioButton) findViewById(R.id.cbox_consc_NS);

		cbox_satisfied_yes = (RadioButton) findViewById(R.id.cbox_satisfied_yes);
		cbox_satisfied_no = (RadioButton) findViewById(R.id.cbox_satisfied_no);
		cbox_satisfied_ns = (RadioButton) findViewById(R.id.cbox_satisfied_NS);

		cbox_hope_yes = (RadioButton) findViewById(R.id.cbox_hope_yes);
		cbox_hope_no = (RadioButton) findViewById(R.id.cbox_hope_no);
		cbox_hope_ns = (RadioButton) findViewById(R.id.cbox_hope_NS);

		cbox_substance_yes = (RadioButton) findViewById(R.id.cbox_substance_yes);
		cbox_substance_no = (RadioButton) findViewById(R.id.cbox_substance_no);
		cbox_substance_ns = (RadioButton) findViewById(R.id.cbox_substance_NS);

		cbox_sbx_yes = (RadioButton) findViewById(R.id.cbox_sbx_yes);
		cbox_sbx_no = (RadioButton) findViewById(R.id.cbox_sbx_no);
		cbox_sbx_ns = (RadioButton) findViewById(R.id.cbox_sbx_NS);

		cbox_religious_yes = (RadioButton) findViewById(R.id.cbox_religious_yes);
		cbox_religious_no = (RadioButton) findViewById(R.id.cbox_religious_no);
		cbox_religious_ns = (RadioButton) findViewById(R.id.cbox_religious_NS);

		cbox_rejection_yes = (RadioButton) findViewById(R.id.cbox_rejection_yes);
		cbox_rejection_no = (RadioButton) findViewById(R.id.cbox_rejection_no);
		cbox_rejection_ns = (RadioButton) findViewById(R.id.cbox_rejection_NS);

		cbox_relationships_yes = (RadioButton) findViewById(R.id.cbox_relationships_yes);
		cbox_relationships_no = (RadioButton) findViewById(R.id.cbox_relationships_no);
		cbox_relationships_ns = (RadioButton) findViewById(R.id.cbox_relationships_NS);

		cbox_isolation_yes = (RadioButton) findViewById(R.id.cbox_isolation_yes);
		cbox_isolation_no = (RadioButton) findViewById(R.id.cbox_isolation_no);
		cbox_isolation_ns = (RadioButton) findViewById(R.id.cbox_isolation_NS);

		cbox_impulsivity_yes = (RadioButton) findViewById(R.id.cbox_impulsivity_yes);
		cbox_impulsivity_no = (RadioButton) findViewById(R.id.cbox_impulsivity_no);
		cbox_impulsivity_ns = (RadioButton) findViewById(R.id.cbox_impulsivity_NS);

		cbox_cope_yes = (RadioButton) findViewById(R.id.cbox_cope_yes);
		cbox_cope_no = (RadioButton) findViewById(R.id.cbox_cope_no);
		cbox_cope_ns = (RadioButton) findViewById(R.id.cbox_cope_NS);

		cbox_children_yes = (RadioButton) findViewById(R.id.cbox_children_yes);
		cbox_children_no = (RadioButton) findViewById(R.id.cbox_children_no);
		cbox_children_ns = (RadioButton) findViewById(R.id.cbox_children_NS);

		cbox_in_touch_yes = (RadioButton) findViewById(R.id.cbox_in_touch_yes);
		cbox_in_touch_no = (RadioButton) findViewById(R.id.cbox_in_touch_no);
		cbox_in_touch_ns = (RadioButton) findViewById(R.id.cbox_in_touch_NS);

		cbox_hx_yes = (RadioButton) findViewById(R.id.cbox_hx_yes);
		cbox_hx_no = (RadioButton) findViewById(R.id.cbox_hx_no);
		cbox_hx_ns = (RadioButton) findViewById(R.id.cbox_hx_NS);

		cbox_care_yes = (RadioButton) findViewById(R.id.cbox_care_yes);
		cbox_care_no = (RadioButton) findViewById(R.id.cbox_care_no);
		cbox_care_ns = (RadioButton) findViewById(R.id.cbox_care_NS);

		cbox_sleep_yes = (RadioButton) findViewById(R.id.cbox_sleep_yes);
		cbox_sleep_no = (RadioButton) findViewById(R.id.cbox_sleep_no);
		cbox_sleep_ns = (RadioButton) findViewById(R.id.cbox_sleep_NS);

		cbox_tbi_yes = (RadioButton) findViewById(R.id.cbox_tbi_yes);
		cbox_tbi_no = (RadioButton) findViewById(R.id.cbox_tbi_no);
		cbox_tbi_ns = (RadioButton) findViewById(R.id.cbox_tbi_NS);

		cbox_guns_yes = (RadioButton) findViewById(R.id.cbox_guns_yes);
		cbox_guns_no = (RadioButton) findViewById(R.id.cbox_guns_no);
		cbox_guns_ns = (RadioButton) findViewById(R.id.cbox_guns_NS);


		// pre-bind the appropriate radio buttons if this is the response editing screen
		if(edit_version_of_activity) {
			// Each block checks the button matching the saved answer and restores the integer
			// weight: 1 or 0 loads the resource weight, any other value checks not sure and sets
			// the weight to 0, matching what a click on that button would leave. Example:
			// AffectiveDx 0 checks no and loads the affective weight, so it counts in the maximum
			// but adds 0 to the score.
			if (AffectiveDx == 1) {
				cbox_affective_dx_yes.setChecked(true);
				affective_dx_COEFFICIENT = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			} else if (AffectiveDx == 0) {
				cbox_affective_dx_no.setChecked(true);
				affective_dx_COEFFICIENT = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			} else {
				cbox_affective_dx_ns.setChecked(true);
				affective_dx_COEFFICIENT = 0;
			}
			// Treatment's stored 1 checks the no button and 0 checks yes, mirroring the values
			// onRadioButtonClicked assigns.
			if (Treatment == 1) {
				cbox_treatment_no.setChecked(true);
				treatment_COEFFICIENT = res.getInteger(R.integer.treatment_COEFFICIENT);
			} else if (Treatment == 0) {
				cbox_treatment_yes.setChecked(true);
				treatment_COEFFICIENT = res.getInteger(R.integer.treatment_COEFFICIENT);
			} else {
				cbox_treatment_ns.setChecked(true);
				treatment_COEFFICIENT = 0;
			}
			// other_dx gets its weight back on yes or no, but saveScores only lets it into the
			// score when affective_dx is 0.
			if (OtherDx == 1) {
				cbox_other_dx_yes.setChecked(true);
				other_dx_COEFFICIENT = res.getInteger(R.integer.other_dx_COEFFICIENT);
			} else if (OtherDx == 0) {
				cbox_other_dx_no.setChecked(true);
				other_dx_COEFFICIENT = res.getInteger(R.integer.other_dx_COEFFICIENT);
			} else {
				cbox_other_dx_ns.setChecked(true);
				other_dx_COEFFICIENT = 0;
			}
			if (TxCompliance == 1) {
				cbox_tx_compliance_yes.setChecked(true);
				tx_compliance_COEFFICIENT = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
			} else if (TxCompliance == 0) {
				cbox_tx_compliance_no.setChecked(true);
				tx_compliance_COEFFICIENT = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
			} else {
				cbox_tx_compliance_ns.setChecked(true);
				tx_compliance_COEFFICIENT = 0;
			}
			if (RelativeSuicide == 1) {
				cbox_relative_suicide_yes.setChecked(true);
				relative_suicide_COEFFICIENT = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
			} else if (RelativeSuicide == 0) {
				cbox_relative_suicide_no.setChecked(true);
				relative_suicide_COEFFICIENT = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
			} else {
				cbox_relative_suicide_ns.setChecked(true);
				relative_suicide_COEFFICIENT = 0;
			}
			if (AcquaintanceSuicide == 1) {
				cbox_acquaintance_suicide_yes.setChecked(true);
				acquaintance_suicide_COEFFICIENT = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
			} else if (AcquaintanceSuicide == 0) {
				cbox_acquaintance_suicide_no.setChecked(true);
				acquaintance_suicide_COEFFICIENT = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
			} else {
				cbox_acquaintance_suicide_ns.setChecked(true);
				acquaintance_suicide_COEFFICIENT = 0;
			}
			if (Abuse == 1) {
				cbox_abuse_yes.setChecked(true);
				abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
			} else if (Abuse == 0) {
				cbox_abuse_no.setChecked(true);
				abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
			} else {
				cbox_abuse_ns.setChecked(true);
				abuse_COEFFICIENT = 0;
			}
			// Hospital's weight goes into the main field of the hospital/pain pair, pain's below
			// into the _PAIN field.
			if (Hospital == 1) {
				cbox_hospital_yes.setChecked(true);
				hospital_pain_COEFFICIENT = res.getInteger(R.integer.hospital_COEFFICIENT);
			} else if (Hospital == 0) {
				cbox_hospital_no.setChecked(true);
				hospital_pain_COEFFICIENT = res.getInteger(R.integer.hospital_COEFFICIENT);
			} else {
				cbox_hospital_ns.setChecked(true);
				hospital_pain_COEFFICIENT = 0;
			}
			// Pain restores the partner weight, which saveScores adds to the maximum only while
			// hospital's weight is 0.
			if (Pain == 1) {
				cbox_pain_yes.setChecked(true);
				hospital_pain_COEFFICIENT_PAIN = res.getInteger(R.integer.pain_COEFFICIENT);
			} else if (Pain == 0) {
				cbox_pain_no.setChecked(true);
				hospital_pain_COEFFICIENT_PAIN = res.getInteger(R.integer.pain_COEFFICIENT);
			} else {
				cbox_pain_ns.setChecked(true);
				hospital_pain_COEFFICIENT_PAIN = 0;
			}
			if (Grief == 1) {
				cbox_grief_yes.setChecked(true);
				grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
			} else if (Grief == 0) {
				cbox_grief_no.setChecked(true);
				grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
			} else {
				cbox_grief_ns.setChecked(true);
				grief_COEFFICIENT = 0;
			}
			if (Burden == 1) {
				cbox_burden_yes.setChecked(true);
				burden_COEFFICIENT = res.getInteger(R.integer.burden_COEFFICIENT);
			} else if (Burden == 0) {
				cbox_burden_no.setChecked(true);
				burden_COEFFICIENT = res.getInteger(R.integer.burden_COEFFICIENT);
			} else {
				cbox_burden_ns.setChecked(true);
				burden_COEFFICIENT = 0;
			}
			if (Rejection == 1) {
				cbox_rejection_yes.setChecked(true);
				rejection_COEFFICIENT = res.getInteger(R.integer.rejection_COEFFICIENT);
			} else if (Rejection == 0) {
				cbox_rejection_no.setChecked(true);
				rejection_COEFFICIENT = res.getInteger(R.integer.rejection_COEFFICIENT);
			} else {
				cbox_rejection_ns.setChecked(true);
				rejection_COEFFICIENT = 0;
			}
			// Introversion restores the partner weight of the consc pair, counted in the maximum
			// only while consc's weight is 0.
			if (Introvert == 1) {
				cbox_introvert_yes.setChecked(true);
				consc_introvert_COEFFICIENT_INTROVERSION = res.getInteger(R.integer.introvert_COEFFICIENT);
			} else if (Introvert == 0) {
				cbox_introvert_no.setChecked(true);
				consc_introvert_COEFFICIENT_INTROVERSION = res.getInteger(R.integer.introvert_COEFFICIENT);
			} else {
				cbox_introvert_ns.setChecked(true);
				consc_introvert_COEFFICIENT_INTROVERSION = 0;
			}
			// Consc restores the main weight of its pair; with both consc and introversion
			// answered, the integer maximum holds just this one.
			if (Consc == 1) {
				cbox_consc_yes.setChecked(true);
				consc_introvert_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
			} else if (Consc == 0) {
				cbox_consc_no.setChecked(true);
				consc_introvert_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
			} else {
				cbox_consc_ns.setChecked(true);
				consc_introvert_COEFFICIENT = 0;
			}
			if (Satisfied == 1) {
				cbox_satisfied_yes.setChecked(true);
				satisfied_COEFFICIENT = res.getInteger(R.integer.satisfied_COEFFICIENT);
			} else if (Satisfied == 0) {
				cbox_satisfied_no.setChecked(true);
				satisfied_COEFFICIENT = res.getInteger(R.integer.satisfied_COEFFICIENT);
			} else {
				cbox_satisfied_ns.setChecked(true);
				satisfied_COEFFICIENT = 0;
			}
			if (Hope == 1) {
				cbox_hope_yes.setChecked(true);
				hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
			} else if (Hope == 0) {
				cbox_hope_no.setChecked(true);
				hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
			} else {
				cbox_hope_ns.setChecked(true);
				hope_COEFFICIENT = 0;
			}
			if (Substance == 1) {
				cbox_substance_yes.setChecked(true);
				substance_COEFFICIENT = res.getInteger(R.integer.substance_COEFFICIENT);
			} else if (Substance == 0) {
				cbox_substance_no.setChecked(true);
				substance_COEFFICIENT = res.getInteger(R.integer.substance_COEFFICIENT);
			} else {
				cbox_substance_ns.setChecked(true);
				substance_COEFFICIENT = 0;
			}
			if (Sbx == 1) {
				cbox_sbx_yes.setChecked(true);
				sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
			} else if (Sbx == 0) {
				cbox_sbx_no.setChecked(true);
				sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
			} else {
				cbox_sbx_ns.setChecked(true);
				sbx_COEFFICIENT = 0;
			}
			if (Religious == 1) {
				cbox_religious_yes.setChecked(true);
				religious_COEFFICIENT = res.getInteger(R.integer.religious_COEFFICIENT);
			} else if (Religious == 0) {
				cbox_religious_no.setChecked(true);
				religious_COEFFICIENT = res.getInteger(R.integer.religious_COEFFICIENT);
			} else {
				cbox_religious_ns.setChecked(true);
				religious_COEFFICIENT = 0;
			}
			// Relationships restores the main weight of its pair, isolation below the partner
			// weight.
			if (Relationships == 1) {
				cbox_relationships_yes.setChecked(true);
				bad_relationships_COEFFICIENT = res.getInteger(R.integer.relationships_COEFFICIENT);
			} else if (Relationships == 0) {
				cbox_relationships_no.setChecked(true);
				bad_relationships_COEFFICIENT = res.getInteger(R.integer.relationships_COEFFICIENT);
			} else {
				cbox_relationships_ns.setChecked(true);
				bad_relationships_COEFFICIENT = 0;
			}
			// Isolation comes from getIsolated; 1 checks yes and 0 checks no as with most items.
			if (Isolation == 1) {
				cbox_isolation_yes.setChecked(true);
				bad_relationships_COEFFICIENT_ISOLATION = res.getInteger(R.integer.isolation_COEFFICIENT);
			} else if (Isolation == 0) {
				cbox_isolation_no.setChecked(true);
				bad_relationships_COEFFICIENT_ISOLATION = res.getInteger(R.integer.isolation_COEFFICIENT);
			} else {
				cbox_isolation_ns.setChecked(true);
				bad_relationships_COEFFICIENT_ISOLATION = 0;
			}
			if (Impulsivity == 1) {
				cbox_impulsivity_yes.setChecked(true);
				impulsivity_COEFFICIENT = res.getInteger(R.integer.impulsivity_COEFFICIENT);
			} else if (Impulsivity == 0) {
				cbox_impulsivity_no.setChecked(true);
				impulsivity_COEFFICIENT = res.getInteger(R.integer.impulsivity_COEFFICIENT);
			} else {
				cbox_impulsivity_ns.setChecked(true);
				impulsivity_COEFFICIENT = 0;
			}
			// Here 0 is tested before 1; since the two values exclude each other the outcome is
			// the same as in the other blocks.
			if (Children == 0) {
				cbox_children_no.setChecked(true);
				children_COEFFICIENT = res.getInteger(R.integer.children_COEFFICIENT);
			} else if (Children == 1) {
				cbox_children_yes.setChecked(true);
				children_COEFFICIENT = res.getInteger(R.integer.children_COEFFICIENT);
			} else {
				cbox_children_ns.setChecked(true);
				children_COEFFICIENT = 0;
			}
			if (Cope == 1) {
				cbox_cope_yes.setChecked(true);
				cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
			} else if (Cope == 0) {
				cbox_cope_no.setChecked(true);
				cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
			} else {
				cbox_cope_ns.setChecked(true);
				cope_COEFFICIENT = 0;
			}
			if (inTouch == 1) {
				cbox_in_touch_yes.setChecked(true);
				in_touch_COEFFICIENT = res.getInteger(R.integer.in_touch_COEFFICIENT);
			} else if (inTouch == 0) {
				cbox_in_touch_no.setChecked(true);
				in_touch_COEFFICIENT = res.getInteger(R.integer.in_touch_COEFFICIENT);
			} else {
				cbox_in_touch_ns.setChecked(true);
				in_touch_COEFFICIENT = 0;
			}
			// Age restores its weight on yes or no like the rest; a value outside 0 and 1 checks
			// not sure.
			if (Age == 1) {
				cbox_age_yes.setChecked(true);
				age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
			} else if (age == 0) {
				cbox_age_no.setChecked(true);
				age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
			} else {
				cbox_age_ns.setChecked(true);
				age_COEFFICIENT = 0;
			}
			if (Hx == 1) {
				cbox_hx_yes.setChecked(true);
				hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);
			} else if (Hx == 0) {
				cbox_hx_no.setChecked(true);
				hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);
			} else {
				cbox_hx_ns.setChecked(true);
				hx_COEFFICIENT = 0;
			}
			if (Sleep == 1) {
				cbox_sleep_yes.setChecked(true);
				sleep_COEFFICIENT = res.getInteger(R.integer.sleep_COEFFICIENT);
			} else if (Sleep == 0) {
				cbox_sleep_no.setChecked(true);
				sleep_COEFFICIENT = res.getInteger(R.integer.sleep_COEFFICIENT);
			} else {
				cbox_sleep_ns.setChecked(true);
				sleep_COEFFICIENT = 0;
			}
			if (TBI == 1) {
				cbox_tbi_yes.setChecked(true);
				tbi_COEFFICIENT = res.getInteger(R.integer.tbi_COEFFICIENT);
			} else if (TBI == 0) {
				cbox_tbi_no.setChecked(true);
				tbi_COEFFICIENT = res.getInteger(R.integer.tbi_COEFFICIENT);
			} else {
				cbox_tbi_ns.setChecked(true);
				tbi_COEFFICIENT = 0;
			}
			// Guns and TBI follow the common pattern: yes or no loads the resource weight,
			// anything else sets 0.
			if (Guns == 1) {
				cbox_guns_yes.setChecked(true);
				guns_COEFFICIENT = res.getInteger(R.integer.guns_COEFFICIENT);
			} else if (Guns == 0) {
				cbox_guns_no.setChecked(true);
				guns_COEFFICIENT = res.getInteger(R.integer.guns_COEFFICIENT);
			} else {
				cbox_guns_ns.setChecked(true);
				guns_COEFFICIENT = 0;
			}

			// Care is handled last; its restored weight also counts in the maximum whether the
			// saved answer was yes or no.
			if (Care == 1) {
				cbox_care_yes.setChecked(true);
				care_COEFFICIENT = res.getInteger(R.integer.care_COEFFICIENT);
			} else if (Care == 0) {
				cbox_care_no.setChecked(true);
				care_COEFFICIENT = res.getInteger(R.integer.care_COEFFICIENT);
			} else {
				cbox_care_ns.setChecked(true);
				care_COEFFICIENT = 0;
			}
		}

	}

	// This calls up the dialog views on each text view
	public void onClickTextView(View view){

		// utilize the dialog_view layout file to get your dialog
		final Dialog dialog = new Dialog(Checklist.this);
		// Builds a new dialog on every tap and fills it with the help text for the tapped item
		// label; the label's view id picks the string resource.
		dialog.setTitle("More info:");
		dialog.setContentView(R.layout.dialog_view);

		// Set up the TextView in the dialog_view layout
		final TextView text = (TextView)dialog.findViewById(R.id.dialog_text_view);
		text.setScrollContainer(true);

		// Both settings let a tap outside or the back key dismiss the dialog; closing it changes
		// no checklist state.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		// This is a switch to allow us to use a single TextView for each button.
		switch(view.getId()){

		// A view id not listed below leaves the text view as the dialog layout defines it, and the
		// dialog still shows.
		case R.id.cbox_affective_dx:
			text.setText(res.getString(R.string.affective_dx_INFO));
			break;
		case R.id.cbox_other_dx:
			text.setText(res.getString(R.string.other_dx_INFO));
			break;
		case R.id.cbox_treatment:
			text.setText(res.getString(R.string.treatment_INFO));
			break;
		case R.id.cbox_tx_compliance:
			text.setText(res.getString(R.string.tx_compliance_INFO));
			break;
		case R.id.cbox_relative_suicide:
			text.setText(res.getString(R.string.relative_suicide_INFO));
			break;
		case R.id.cbox_acquaintance_suicide:
			text.setText(res.getString(R.string.acquaintance_suicide_INFO));
			break;
		case R.id.cbox_abuse:
			text.setText(res.getString(R.string.abuse_INFO));
			break;
		case R.id.cbox_hospital:
			text.setText(res.getString(R.string.hospital_INFO));
			break;
		case R.id.cbox_pain:
			text.setText(res.getString(R.string.pain_INFO));
			break;
		case R.id.cbox_grief:
			text.setText(res.getString(R.string.grief_INFO));
			break;
		case R.id.cbox_burden:
			text.setText(res.getString(R.string.burden_INFO));
			break;
		case R.id.cbox_introvert:
			text.setText(res.getString(R.string.introvert_INFO));
			break;
		case R.id.cbox_consc:
			text.setText(res.getString(R.string.consc_INFO));
			break;
		case R.id.cbox_satisfied:
			text.setText(res.getString(R.string.satisfied_INFO));
			break;
		case R.id.cbox_hope:
			text.setText(res.getString(R.string.hope_INFO));
			break;
		case R.id.cbox_substance:
			text.setText(res.getString(R.string.substance_INFO));
			break;
		case R.id.cbox_sbx:
			text.setText(res.getString(R.string.sbx_INFO));
			break;
		case R.id.cbox_religious:
			text.setText(res.getString(R.string.religious_INFO));
			break;
		case R.id.cbox_rejection:
			text.setText(res.getString(R.string.rejection_INFO));
			break;
		case R.id.cbox_relationships:
			text.setText(res.getString(R.string.relationships_INFO));
			break;
		case R.id.cbox_isolation:
			text.setText(res.getString(R.string.isolation_INFO));
			break;
		case R.id.cbox_impulsivity:
			text.setText(res.getString(R.string.impulsivity_INFO));
			break;
		case R.id.cbox_cope:
			text.setText(res.getString(R.string.cope_INFO));
			break;
		case R.id.cbox_children:
			text.setText(res.getString(R.string.children_INFO));
			break;
		case R.id.cbox_in_touch:
			text.setText(res.getString(R.string.in_touch_INFO));
			break;
		case R.id.cbox_care:
			text.setText(res.getString(R.string.care_INFO));
			break;
		case R.id.cbox_hx:
			text.setText(res.getString(R.string.hx_INFO));
			break;
		case R.id.cbox_age:
			text.setText(res.getString(R.string.age_INFO));
			break;
		case R.id.cbox_sleep:
			text.setText(res.getString(R.string.sleep_INFO));
			break;
		case R.id.cbox_tbi:
			text.setText(res.getString(R.string.tbi_INFO));
			break;
		case R.id.cbox_guns:
			text.setText(res.getString(R.string.guns_INFO));
			break;

		}// brace for switch

		// Shown last, after the text is set, so the dialog opens already filled.
		dialog.show();
	}

	/* The following sets the text fields and checkboxes with what the user chose.
	 */
	public void onRadioButtonClicked(View view) {

		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button has been changed
		switch(view.getId()) {
		// Every item follows one scheme: yes sets its answer to 1 (treatment to 0), no to 0
		// (treatment to 1), not sure to -8. Yes and no load the integer weight from resources and
		// parse the double weight from the preference string; not sure zeroes both, which removes
		// the item from every score and maximum.
		case R.id.cbox_affective_dx_yes:
			if (checked) {
				affective_dx_COEFFICIENT = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			}
			try {
				// spref.getString returns the saved string, or the default's decimal text when the
				// key is absent, so a default of 3 parses to 3.0. An empty or non-numeric saved
				// string makes Double.parseDouble throw; the catch only logs, so the double weight
				// keeps its previous value, 0 if never set.
				affective_dx_COEFFICIENT_user = Double.parseDouble(spref.getString("affective_dx_COEFFICIENT", String.valueOf(affective_dx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on affective_dx_COEFFICIENT");
			}
			// Set after the weight lookup; the order does not matter because the two fields are
			// independent.
			affective_dx = 1;
			break;

		case R.id.cbox_affective_dx_no:
			if (checked) {
				affective_dx = 0;
			}
			// On no the weight is still loaded, so a no answer counts toward both maxima while
			// adding 0 to the score.
			affective_dx_COEFFICIENT = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			try {
				affective_dx_COEFFICIENT_user = Double.parseDouble(spref.getString("affective_dx_COEFFICIENT", String.valueOf(affective_dx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on affective_dx_COEFFICIENT");
			}
			break;

		// Not sure sets the answer to -8 and both weights to 0, so the item contributes 0 × -8 = 0
		// and drops out of the sums.
		case R.id.cbox_affective_dx_NS:
			if (checked) {
				affective_dx = -8;
			}
			// Setting the weight to 0 also reopens the partner rule for other_dx, which joins the
			// integer maximum only while affective_dx's weight is 0.
			affective_dx_COEFFICIENT = 0;
			affective_dx_COEFFICIENT_user = 0.0;
			break;

		// other_dx's weights are loaded on yes or no, but saveScores adds other_dx to the score
		// only when affective_dx is 0 and other_dx is above 0.
		case R.id.cbox_other_dx_yes:
			if (checked) {
				try {
					other_dx_COEFFICIENT_user = Double.parseDouble(spref.getString("other_dx_COEFFICIENT", String.valueOf(other_dx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on other_dx_COEFFICIENT");
				}
			}
			other_dx_COEFFICIENT = res.getInteger(R.integer.other_dx_COEFFICIENT);
			other_dx = 1;
			break;

		// The no answer still loads the weight; whether it reaches the maximum depends on
		// affective_dx's weight being 0.
		case R.id.cbox_other_dx_no:
			if (checked) {
				other_dx = 0;
			}
			try {
				other_dx_COEFFICIENT_user = Double.parseDouble(spref.getString("other_dx_COEFFICIENT", String.valueOf(other_dx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on other_dx_COEFFICIENT");
			}
			other_dx_COEFFICIENT = res.getInteger(R.integer.other_dx_COEFFICIENT);
			break;

		// Clearing other_dx removes it from both scores regardless of affective_dx.
		case R.id.cbox_other_dx_NS:
			if (checked){
				other_dx = -8;
			}
			other_dx_COEFFICIENT = 0;
			other_dx_COEFFICIENT_user = 0.0;
			break;

		// Treatment's yes button stores 0 and its no button stores 1, so in saveScores a no answer
		// adds the weight and a yes adds nothing.
		case R.id.cbox_treatment_yes:
			if (checked) {
				treatment_COEFFICIENT = res.getInteger(R.integer.treatment_COEFFICIENT);
			}
			try {
				treatment_COEFFICIENT_user = Double.parseDouble(spref.getString("treatment_COEFFICIENT", String.valueOf(treatment_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on treatment_COEFFICIENT");
			}
			treatment = 0;
			break;

		// Example: with a treatment weight of 2, pressing no makes treatment 1 and adds 2 × 1 = 2
		// to CFIScore.
		case R.id.cbox_treatment_no:
			if (checked) {
				treatment = 1;
			}
			try {
				treatment_COEFFICIENT_user = Double.parseDouble(spref.getString("treatment_COEFFICIENT", String.valueOf(treatment_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on treatment_COEFFICIENT");
			}
			treatment_COEFFICIENT = res.getInteger(R.integer.treatment_COEFFICIENT);
			break;

		// Not sure works as for every other item: answer -8 and both weights 0.
		case R.id.cbox_treatment_NS:
			if (checked) {
				treatment = -8;
			}
			treatment_COEFFICIENT = 0;
			treatment_COEFFICIENT_user = 0.0;
			break;

		// Same scheme as affective_dx; the statements run in another order, which has no effect
		// since they touch separate fields.
		case R.id.cbox_tx_compliance_yes:
			if (checked) {
				try {
					tx_compliance_COEFFICIENT_user = Double.parseDouble(spref.getString("tx_compliance_COEFFICIENT", String.valueOf(tx_compliance_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on tx_compliance_COEFFICIENT");
				}
			}
			tx_compliance_COEFFICIENT = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
			tx_compliance = 1;
			break;

		case R.id.cbox_tx_compliance_no:
			if (checked) {
				tx_compliance = 0;
			}
			try {
				tx_compliance_COEFFICIENT_user = Double.parseDouble(spref.getString("tx_compliance_COEFFICIENT", String.valueOf(tx_compliance_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on tx_compliance_COEFFICIENT");
			}
			tx_compliance_COEFFICIENT = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
			break;

		case R.id.cbox_tx_compliance_NS:
			if (checked) {
				tx_compliance = -8;
			}
			tx_compliance_COEFFICIENT = 0;
			tx_compliance_COEFFICIENT_user = 0.0;
			break;
		// Relative suicide: yes gives 1, no gives 0, and either loads the weight so the item
		// counts in the maximum.
		case R.id.cbox_relative_suicide_yes:
			if (checked) {
				relative_suicide_COEFFICIENT = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
			}
			try {
				relative_suicide_COEFFICIENT_user = Double.parseDouble(spref.getString("relative_suicide_COEFFICIENT", String.valueOf(relative_suicide_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on relative_suicide_COEFFICIENT");
			}
			relative_suicide = 1;
			break;

		case R.id.cbox_relative_suicide_no:
			if (checked) {
				relative_suicide = 0;
			}
			try {
				relative_suicide_COEFFICIENT_user = Double.parseDouble(spref.getString("relative_suicide_COEFFICIENT", String.valueOf(relative_suicide_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on relative_suicide_COEFFICIENT");
			}			

			relative_suicide_COEFFICIENT = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
			break;

		case R.id.cbox_relative_suicide_NS:
			if (checked) {
				relative_suicide = -8;
			}
			relative_suicide_COEFFICIENT = 0;
			relative_suicide_COEFFICIENT_user = 0.0;
			break;

		// Acquaintance suicide follows the same three-way scheme as relative suicide.
		case R.id.cbox_acquaintance_suicide_yes:
			if (checked) {
				acquaintance_suicide_COEFFICIENT = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
			}
			try {
				acquaintance_suicide_COEFFICIENT_user = Double.parseDouble(spref.getString("acquaintance_suicide_COEFFICIENT", String.valueOf(acquaintance_suicide_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on acquaintance_suicide_COEFFICIENT");
			}
			acquaintance_suicide = 1;
			break;

		case R.id.cbox_acquaintance_suicide_no:
			if (checked) {
				acquaintance_suicide = 0;
			}
			try {
				acquaintance_suicide_COEFFICIENT_user = Double.parseDouble(spref.getString("acquaintance_suicide_COEFFICIENT", String.valueOf(acquaintance_suicide_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on acquaintance_suicide_COEFFICIENT");
			}
			acquaintance_suicide_COEFFICIENT = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
			break;

		case R.id.cbox_acquaintance_suicide_NS:
			if (checked) {
				acquaintance_suicide = -8;
			}
			acquaintance_suicide_COEFFICIENT = 0;
			acquaintance_suicide_COEFFICIENT_user = 0.0;
			break;


		// Abuse: the weight is set on yes or no, and a yes adds it once to CFIScore.
		case R.id.cbox_abuse_yes:
			if (checked) {
				abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
			}
			try {
				abuse_COEFFICIENT_user = Double.parseDouble(spref.getString("abuse_COEFFICIENT", String.valueOf(abuse_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on abuse_COEFFICIENT");
			}
			abuse = 1;
			break;
		case R.id.cbox_abuse_no:
			if (checked) {
				abuse = 0;
			}
			try {
				abuse_COEFFICIENT_user = Double.parseDouble(spref.getString("abuse_COEFFICIENT", String.valueOf(abuse_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on abuse_COEFFICIENT");
			}
			abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
			break;
		case R.id.cbox_abuse_NS:
			if (checked) {
				abuse = -8;
			}
			abuse_COEFFICIENT = 0;
			abuse_COEFFICIENT_user = 0.0;
			break;

		// Hospital is the main member of the hospital/pain pair: its weight fills
		// hospital_pain_COEFFICIENT and its double weight hospital_pain_COEFFICIENT_user.
		case R.id.cbox_hospital_yes:
			if (checked) {
				try {
					hospital_pain_COEFFICIENT_user = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(hospital_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
				}
			}
			// The integer weight is loaded whether or not the button is checked, so any click on
			// yes leaves hospital counted in the maximum.
			hospital_pain_COEFFICIENT = res.getInteger(R.integer.hospital_COEFFICIENT);
			hospital = 1;
			break;
		case R.id.cbox_hospital_no:
			if (checked) {
				hospital = 0;
			}
			try {
				hospital_pain_COEFFICIENT_user = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(hospital_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
			}
			hospital_pain_COEFFICIENT = res.getInteger(R.integer.hospital_COEFFICIENT);
			break;
		case R.id.cbox_hospital_NS:
			if (checked){
				hospital = -8;
			}
			hospital_pain_COEFFICIENT = 0;
			hospital_pain_COEFFICIENT_user = 0.0;
			break;

		// Pain fills the _PAIN weight fields; with hospital also yes, saveScores subtracts
		// hospital's weight so only pain's remains, for example weights 2 and 3 give 2 + 3 − 2 =
		// 3.
		case R.id.cbox_pain_yes:
			if (checked) {
				hospital_pain_COEFFICIENT_PAIN = res.getInteger(R.integer.pain_COEFFICIENT);
			}
			try {
				hospital_pain_COEFFICIENT_PAIN_user = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(pain_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
			}
			pain = 1;
			break;
		case R.id.cbox_pain_no:
			if (checked) {
				pain = 0;
			}
			try {
				hospital_pain_COEFFICIENT_PAIN_user = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(pain_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
			}
			hospital_pain_COEFFICIENT_PAIN = res.getInteger(R.integer.pain_COEFFICIENT);
			break;
		case R.id.cbox_pain_NS:
			if (checked) {
				pain = -8;
			}
			hospital_pain_COEFFICIENT_PAIN = 0;
			hospital_pain_COEFFICIENT_PAIN_user = 0.0;
			break;

		// Grief follows the common scheme with no partner item.
		case R.id.cbox_grief_yes:
			if (checked) {
				grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
			}
			try {
				grief_COEFFICIENT_user = Double.parseDouble(spref.getString("grief_COEFFICIENT", String.valueOf(grief_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on grief_COEFFICIENT");
			}
			grief = 1;
			break;
		case R.id.cbox_grief_no:
			if (checked) {
				grief = 0;
			}
			try {
				grief_COEFFICIENT_user = Double.parseDouble(spref.getString("grief_COEFFICIENT", String.valueOf(grief_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on grief_COEFFICIENT");
			}
			grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
			break;
		case R.id.cbox_grief_NS:
			if (checked) {
				grief = -8;
			}
			grief_COEFFICIENT = 0;
			grief_COEFFICIENT_user = 0.0;
			break;

		// Burden: its raw answer is also sent to ScoreDisplay when no row id came in the extras.
		case R.id.cbox_burden_yes:
			if (checked) {
				burden_COEFFICIENT = res.getInteger(R.integer.burden_COEFFICIENT);
			}
			try {
				burden_COEFFICIENT_user = Double.parseDouble(spref.getString("burden_COEFFICIENT", String.valueOf(burden_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on burden_COEFFICIENT");
			}
			burden = 1;
			break;
		case R.id.cbox_burden_no:
			if (checked) {
				burden = 0;
			}
			try {
				burden_COEFFICIENT_user = Double.parseDouble(spref.getString("burden_COEFFICIENT", String.valueOf(burden_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on burden_COEFFICIENT");
			}
			burden_COEFFICIENT = res.getInteger(R.integer.burden_COEFFICIENT);
			break;
		case R.id.cbox_burden_NS:
			if (checked) {
				burden = -8;
			}
			burden_COEFFICIENT = 0;
			burden_COEFFICIENT_user = 0.0;
			break;

		// Introversion fills the partner fields of the consc pair; its double weight is parsed
		// into consc_introvert_COEFFICIENT_INTROVERSION_user.
		case R.id.cbox_introvert_yes:
			if (checked) {
				consc_introvert_COEFFICIENT_INTROVERSION = res.getInteger(R.integer.introvert_COEFFICIENT);
			}
			try {
				consc_introvert_COEFFICIENT_INTROVERSION_user = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(introvert_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
			}
			introvert = 1;
			break;
		case R.id.cbox_introvert_no:
			if (checked) {
				introvert = 0;
			}
			consc_introvert_COEFFICIENT_INTROVERSION = res.getInteger(R.integer.introvert_COEFFICIENT);
			try {
				consc_introvert_COEFFICIENT_INTROVERSION_user = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(introvert_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
			}
			break;
		case R.id.cbox_introvert_NS:
			if (checked) {
				introvert = -8;
			}
			consc_introvert_COEFFICIENT_INTROVERSION = 0;
			consc_introvert_COEFFICIENT_INTROVERSION_user = 0.0;
			break;

		// Consc fills the main weight of the pair; with both consc and introversion yes,
		// saveScores subtracts this weight so only introversion's counts.
		case R.id.cbox_consc_yes:
			if (checked) {
				try {
					consc_introvert_COEFFICIENT_user = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(consc_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
				}
			}
			consc_introvert_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
			consc = 1;
			break;
		case R.id.cbox_consc_no:
			if (checked) {
				consc = 0;
			}
			try {
				consc_introvert_COEFFICIENT_user = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(consc_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
			}
			consc_introvert_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
			break;
		case R.id.cbox_consc_NS:
			if (checked) {
				consc = -8;
			}
			consc_introvert_COEFFICIENT = 0;
			consc_introvert_COEFFICIENT_user = 0.0;
			break;


		// Satisfied: yes gives 1 and no gives 0 like most items; the answer is sent to
		// ScoreDisplay under the key "dissatisfied".
		case R.id.cbox_satisfied_yes:
			if (checked) {
				satisfied = 1;
			}
			try {
				satisfied_COEFFICIENT_user = Double.parseDouble(spref.getString("satisfied_COEFFICIENT", String.valueOf(satisfied_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on satisfied_COEFFICIENT");
			}
			satisfied_COEFFICIENT = res.getInteger(R.integer.satisfied_COEFFICIENT);
			break;

		case R.id.cbox_satisfied_no:
			if (checked) {
				satisfied_COEFFICIENT = res.getInteger(R.integer.satisfied_COEFFICIENT);
			}
			try {
				satisfied_COEFFICIENT_user = Double.parseDouble(spref.getString("satisfied_COEFFICIENT", String.valueOf(satisfied_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on satisfied_COEFFICIENT");
			}
			satisfied =0;
			break;

		case R.id.cbox_satisfied_NS:
			if (checked) {
				satisfied = -8;
			}
			satisfied_COEFFICIENT = 0;
			satisfied_COEFFICIENT_user = 0.0;
			break;

		// Hope: both yes and no load the integer and double weights; only yes adds them to the
		// scores.
		case R.id.cbox_hope_yes:
			if (checked) {
				hope = 1;
			}
			try {
				hope_COEFFICIENT_user = Double.parseDouble(spref.getString("hope_COEFFICIENT", String.valueOf(hope_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on hope_COEFFICIENT");
			}
			hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
			break;

		case R.id.cbox_hope_no:
			if (checked) {
				try {
					hope_COEFFICIENT_user = Double.parseDouble(spref.getString("hope_COEFFICIENT", String.valueOf(hope_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on hope_COEFFICIENT");
				}
			}
			hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
			hope = 0;
			break;

		case R.id.cbox_hope_NS:
			if (checked) {
				hope = -8;
			}
			hope_COEFFICIENT = 0;
			hope_COEFFICIENT_user = 0.0;
			break;

		// Substance parses its double weight only when the button reports checked, then loads the
		// integer weight unconditionally.
		case R.id.cbox_substance_yes:
			if (checked) {
				try {
					substance_COEFFICIENT_user = Double.parseDouble(spref.getString("substance_COEFFICIENT", String.valueOf(substance_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on substance_COEFFICIENT");
				}	
			}
			substance_COEFFICIENT = res.getInteger(R.integer.substance_COEFFICIENT);
			substance = 1;
			break;

		case R.id.cbox_substance_no:
			if (checked) {
				try {
					substance_COEFFICIENT_user = Double.parseDouble(spref.getString("substance_COEFFICIENT", String.valueOf(substance_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}	
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on substance_COEFFICIENT");
				}	
			}
			substance = 0;
			substance_COEFFICIENT = res.getInteger(R.integer.substance_COEFFICIENT);
			break;

		case R.id.cbox_substance_NS:
			if (checked) {
				substance = -8;
			}
			substance_COEFFICIENT = 0;
			substance_COEFFICIENT_user = 0.0;
			break;

		// Sbx follows the same pattern as substance.
		case R.id.cbox_sbx_yes:
			if (checked) {
				try {
					sbx_COEFFICIENT_user = Double.parseDouble(spref.getString("sbx_COEFFICIENT", String.valueOf(sbx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on sbx_COEFFICIENT");
				}	
			}
			sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
			sbx = 1;
			break;

		case R.id.cbox_sbx_no:
			if (checked) {
				try {
					sbx_COEFFICIENT_user = Double.parseDouble(spref.getString("sbx_COEFFICIENT", String.valueOf(sbx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}	
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on sbx_COEFFICIENT");
				}
			}
			sbx = 0;
			sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
			break;

		case R.id.cbox_sbx_NS:
			if (checked) {
				sbx = -8;
			}
			sbx_COEFFICIENT = 0;
			sbx_COEFFICIENT_user = 0.0;
			break;

		// Religious: its answer, 1 or 0, also travels to ScoreDisplay when no row id was passed
		// in.
		case R.id.cbox_religious_yes:
			if (checked) {
				try {
					religious_COEFFICIENT_user = Double.parseDouble(spref.getString("religious_COEFFICIENT", String.valueOf(religious_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on religious_COEFFICIENT");
				}	
			}
			religious = 1;
			religious_COEFFICIENT = res.getInteger(R.integer.religious_COEFFICIENT);
			break;

		case R.id.cbox_religious_no:
			if (checked) {
				try {
					religious_COEFFICIENT_user = Double.parseDouble(spref.getString("religious_COEFFICIENT", String.valueOf(religious_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}	
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on religious_COEFFICIENT");
				}	
			}
			religious_COEFFICIENT = res.getInteger(R.integer.religious_COEFFICIENT);
			religious = 0;
			break;

		case R.id.cbox_religious_NS:
			if (checked) {
				religious = -8;
			}
			religious_COEFFICIENT = 0;
			religious_COEFFICIENT_user = 0.0;
			break;

		// Rejection follows the common scheme with no partner item.
		case R.id.cbox_rejection_yes:
			if (checked) {
				try {
					rejection_COEFFICIENT_user = Double.parseDouble(spref.getString("rejection_COEFFICIENT", String.valueOf(rejection_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on rejection_COEFFICIENT");
				}	
			}
			rejection_COEFFICIENT = res.getInteger(R.integer.rejection_COEFFICIENT);
			rejection = 1;
			break;

		case R.id.cbox_rejection_no:
			if (checked) {
				try {
					rejection_COEFFICIENT_user = Double.parseDouble(spref.getString("rejection_COEFFICIENT", String.valueOf(rejection_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}	
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on rejection_COEFFICIENT");
				}	
			}
			rejection = 0;
			rejection_COEFFICIENT = res.getInteger(R.integer.rejection_COEFFICIENT);
			break;

		case R.id.cbox_rejection_NS:
			if (checked) {
				rejection = -8;
			}
			rejection_COEFFICIENT = 0;
			rejection_COEFFICIENT_user = 0.0;
			break;

		// Relationships is the main member of the relationships/isolation pair, parsed from the
		// "bad_relationships_COEFFICIENT" preference.
		case R.id.cbox_relationships_yes:
			if (checked) {
				try {
					bad_relationships_COEFFICIENT_user = Double.parseDouble(spref.getString("bad_relationships_COEFFICIENT", String.valueOf(relationships_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on relationships_COEFFICIENT");
				}	
			}
			bad_relationships_COEFFICIENT = res.getInteger(R.integer.relationships_COEFFICIENT);
			relationships = 1;
			break;

		case R.id.cbox_relationships_no:
			if (checked) {
				relationships = 0;
			}
			try {
				bad_relationships_COEFFICIENT_user = Double.parseDouble(spref.getString("bad_relationships_COEFFICIENT", String.valueOf(relationships_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on bad_relationships_COEFFICIENT");
			}	
			bad_relationships_COEFFICIENT = res.getInteger(R.integer.relationships_COEFFICIENT);
			break;

		case R.id.cbox_relationships_NS:
			if (checked) {
				relationships = -8;
			}
			bad_relationships_COEFFICIENT = 0;
			bad_relationships_COEFFICIENT_user = 0.0;
			break;

		// Isolation fills the partner fields of that pair; with both yes, saveScores subtracts the
		// relationships weight, leaving isolation's.
		case R.id.cbox_isolation_yes:
			if (checked) {
				bad_relationships_COEFFICIENT_ISOLATION = res.getInteger(R.integer.isolation_COEFFICIENT);
			}
			try {
				bad_relationships_COEFFICIENT_user_ISOLATION = Double.parseDouble(spref.getString("bad_relationships_COEFFICIENT", String.valueOf(isolation_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on bad_relationships_COEFFICIENT");
			}	
			isolation = 1;
			break;

		case R.id.cbox_isolation_no:
			if (checked) {
				isolation = 0;
			}
			try {
				bad_relationships_COEFFICIENT_user_ISOLATION = Double.parseDouble(spref.getString("bad_relationships_COEFFICIENT", String.valueOf(isolation_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on bad_relationships_COEFFICIENT");
			}	
			bad_relationships_COEFFICIENT_ISOLATION = res.getInteger(R.integer.isolation_COEFFICIENT);
			break;

		case R.id.cbox_isolation_NS:
			if (checked) {
				isolation = -8;
			}
			bad_relationships_COEFFICIENT_ISOLATION = 0;
			bad_relationships_COEFFICIENT_user_ISOLATION = 0.0;
			break;

		// Impulsivity: its answer is sent to ScoreDisplay under the key "impulsive".
		case R.id.cbox_impulsivity_yes:
			if (checked) {
				try {
					impulsivity_COEFFICIENT_user = Double.parseDouble(spref.getString("impulsivity_COEFFICIENT", String.valueOf(impulsivity_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on impulsivity_COEFFICIENT");
				}	
			}
			impulsivity_COEFFICIENT = res.getInteger(R.integer.impulsivity_COEFFICIENT);
			impulsivity = 1;
			break;

		case R.id.cbox_impulsivity_no:
			if (checked) {
				try {
					impulsivity_COEFFICIENT_user = Double.parseDouble(spref.getString("impulsivity_COEFFICIENT", String.valueOf(impulsivity_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on impulsivity_COEFFICIENT");
				}	
			}
			impulsivity = 0;
			impulsivity_COEFFICIENT = res.getInteger(R.integer.impulsivity_COEFFICIENT);
			break;

		case R.id.cbox_impulsivity_NS:
			if (checked) {
				impulsivity = -8;
			}
			impulsivity_COEFFICIENT = 0;
			impulsivity_COEFFICIENT_user = 0.0;
			break;

		// Cope follows the common scheme with no partner item.
		case R.id.cbox_cope_yes:
			if (checked) {
				try {
					cope_COEFFICIENT_user = Double.parseDouble(spref.getString("cope_COEFFICIENT", String.valueOf(cope_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on cope_COEFFICIENT");
				}	
			}
			cope= 1;
			cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
			break;

		case R.id.cbox_cope_no:
			if (checked) {
				try {
					cope_COEFFICIENT_user = Double.parseDouble(spref.getString("cope_COEFFICIENT", String.valueOf(cope_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on cope_COEFFICIENT");
				}	
			}
			cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
			cope = 0;
			break;

		case R.id.cbox_cope_NS:
			if (checked) {
				cope= -8;
			}
			cope_COEFFICIENT = 0;
			cope_COEFFICIENT_user = 0.0;
			break;

		// Children: yes 1, no 0; either answer loads the weight.
		case R.id.cbox_children_yes:
			if (checked) {
				try {
					children_COEFFICIENT_user = Double.parseDouble(spref.getString("children_COEFFICIENT", String.valueOf(children_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on children_COEFFICIENT");
				}	
			}
			children = 1;
			children_COEFFICIENT = res.getInteger(R.integer.children_COEFFICIENT);
			break;

		case R.id.cbox_children_no:
			if (checked) {
				try {
					children_COEFFICIENT_user = Double.parseDouble(spref.getString("children_COEFFICIENT", String.valueOf(children_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on children_COEFFICIENT");
				}	
			}
			children_COEFFICIENT = res.getInteger(R.integer.children_COEFFICIENT);
			children =0;
			break;

		case R.id.cbox_children_NS:
			if (checked) {
				children = -8;
			}
			children_COEFFICIENT = 0;
			children_COEFFICIENT_user = 0.0;
			break;

		// In touch follows the same scheme; its stored field is set through setinTouch in
		// saveScores.
		case R.id.cbox_in_touch_yes:
			if (checked) {
				try {
					in_touch_COEFFICIENT_user = Double.parseDouble(spref.getString("in_touch_COEFFICIENT", String.valueOf(in_touch_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on in_touch_COEFFICIENT");
				}	
			}
			in_touch =1;
			in_touch_COEFFICIENT = res.getInteger(R.integer.in_touch_COEFFICIENT);
			break;

		case R.id.cbox_in_touch_no:
			if (checked) {
				try {
					in_touch_COEFFICIENT_user = Double.parseDouble(spref.getString("in_touch_COEFFICIENT", String.valueOf(in_touch_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on in_touch_COEFFICIENT");
				}	
			}
			in_touch_COEFFICIENT = res.getInteger(R.integer.in_touch_COEFFICIENT);
			in_touch = 0;
			break;

		case R.id.cbox_in_touch_NS:
			if (checked) {
				in_touch = -8;
			}
			in_touch_COEFFICIENT = 0;
			in_touch_COEFFICIENT_user = 0.0;
			break;

		// Care follows the common scheme; its comment box is read in saveScores.
		case R.id.cbox_care_yes:
			if (checked) {
				try {
					care_COEFFICIENT_user = Double.parseDouble(spref.getString("care_COEFFICIENT", String.valueOf(care_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on care_COEFFICIENT");
				}	
			}
			care =1;
			care_COEFFICIENT = res.getInteger(R.integer.care_COEFFICIENT);
			break;

		case R.id.cbox_care_no:
			if (checked) {
				try {
					care_COEFFICIENT_user = Double.parseDouble(spref.getString("care_COEFFICIENT", String.valueOf(care_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on care_COEFFICIENT");
				}	
			}
			care_COEFFICIENT = res.getInteger(R.integer.care_COEFFICIENT);
			care = 0;
			break;

		case R.id.cbox_care_NS:
			if (checked) {
				care = -8;
			}
			care_COEFFICIENT = 0;
			care_COEFFICIENT_user = 0.0;
			break;

		// Hx: its answer is sent to ScoreDisplay under the key "voices".
		case R.id.cbox_hx_yes:
			if (checked) {
				try {
					hx_COEFFICIENT_user = Double.parseDouble(spref.getString("hx_COEFFICIENT", String.valueOf(hx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on hx_COEFFICIENT");
				}	
			}
			hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);
			hx = 1;
			break;

		case R.id.cbox_hx_no:
			if (checked) {
				try {
					hx_COEFFICIENT_user = Double.parseDouble(spref.getString("hx_COEFFICIENT", String.valueOf(hx_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on hx_COEFFICIENT");
				}	
			}
			hx = 0;
			hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);
			break;

		case R.id.cbox_hx_NS:
			if (checked) {
				hx = -8;
			}
			hx_COEFFICIENT = 0;
			hx_COEFFICIENT_user = 0.0;
			break;

		// Age loads the integer weight only when checked on yes, but always on no.
		case R.id.cbox_age_yes:
			if (checked) {
				age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
			}
			try {
				age_COEFFICIENT_user = Double.parseDouble(spref.getString("age_COEFFICIENT", String.valueOf(age_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on age_COEFFICIENT");
			}	
			age = 1;
			break;

		case R.id.cbox_age_no:
			if (checked) {
				age = 0;
			}
			try {
				age_COEFFICIENT_user = Double.parseDouble(spref.getString("age_COEFFICIENT", String.valueOf(age_COEFFICIENT_default))); // returns an empty string if there is no number entered.
			}
			catch(NumberFormatException e) {
				Log.i(getClass().getName(), "numberFormatException on age_COEFFICIENT");
			}	
			age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
			break;

		case R.id.cbox_age_NS:
			if (checked) {
				age = -8;
			}
			age_COEFFICIENT = 0;
			age_COEFFICIENT_user = 0.0;
			break;

		// Sleep follows the common scheme with no partner item.
		case R.id.cbox_sleep_yes:
			if (checked) {
				try {
					sleep_COEFFICIENT_user = Double.parseDouble(spref.getString("sleep_COEFFICIENT", String.valueOf(sleep_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on sleep_COEFFICIENT");
				}	
			}
			sleep = 1;
			sleep_COEFFICIENT = res.getInteger(R.integer.sleep_COEFFICIENT);
			break;

		case R.id.cbox_sleep_no:
			if (checked) {
				try {
					sleep_COEFFICIENT_user = Double.parseDouble(spref.getString("sleep_COEFFICIENT", String.valueOf(sleep_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on sleep_COEFFICIENT");
				}	
			}
			sleep_COEFFICIENT = res.getInteger(R.integer.sleep_COEFFICIENT);
			sleep = 0;
			break;

		case R.id.cbox_sleep_NS:
			if (checked) {
				sleep = -8;
			}
			sleep_COEFFICIENT = 0;
			sleep_COEFFICIENT_user = 0.0;
			break;

		// TBI follows the common scheme; its answer is also passed to ScoreDisplay.
		case R.id.cbox_tbi_yes:
			if (checked) {
				try {
					tbi_COEFFICIENT_user = Double.parseDouble(spref.getString("tbi_COEFFICIENT", String.valueOf(tbi_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on tbi_COEFFICIENT");
				}	
			}
			tbi = 1;
			tbi_COEFFICIENT = res.getInteger(R.integer.tbi_COEFFICIENT);
			break;

		case R.id.cbox_tbi_no:
			if (checked) {
				try {
					tbi_COEFFICIENT_user = Double.parseDouble(spref.getString("tbi_COEFFICIENT", String.valueOf(tbi_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on tbi_COEFFICIENT");
				}	
			}
			tbi_COEFFICIENT = res.getInteger(R.integer.tbi_COEFFICIENT);
			tbi = 0;
			break;

		case R.id.cbox_tbi_NS:
			if (checked) {
				tbi = -8;
			}
			tbi_COEFFICIENT = 0;
			tbi_COEFFICIENT_user = 0.0;
			break;

		// Guns: yes gives 1, no gives 0, and both load the weight.
		case R.id.cbox_guns_yes:
			if (checked) {
				try {
					guns_COEFFICIENT_user = Double.parseDouble(spref.getString("guns_COEFFICIENT", String.valueOf(guns_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on guns_COEFFICIENT");
				}	
			}
			guns = 1;
			guns_COEFFICIENT = res.getInteger(R.integer.guns_COEFFICIENT);
			break;

		case R.id.cbox_guns_no:
			if (checked) {
				try {
					guns_COEFFICIENT_user = Double.parseDouble(spref.getString("guns_COEFFICIENT", String.valueOf(guns_COEFFICIENT_default))); // returns an empty string if there is no number entered.
				}
				catch(NumberFormatException e) {
					Log.i(getClass().getName(), "numberFormatException on guns_COEFFICIENT");
				}	
			}
			guns_COEFFICIENT = res.getInteger(R.integer.guns_COEFFICIENT);
			guns = 0;
			break;

		// The last not-sure case; a view id not matched by this switch changes nothing.
		case R.id.cbox_guns_NS:
			if (checked) {
				guns = -8;
			}
			guns_COEFFICIENT = 0;
			guns_COEFFICIENT_user = 0.0;
			break;

		} // brace for the Radio Button clicks switch

	}//brace for onRadioButtonClicked


	/**
	 * Inflates the checklist menu into the action bar; returning true makes it visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.checklist, menu);
		return true;
	}	

	// Listener for the Home menu item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue;

		// Only menu_home is handled here; anything else, including the up arrow, goes to the base
		// class and its result is returned.
		switch(item.getItemId()) {
		case R.id.menu_home:
			// Starts MainActivity over this screen; onStop then closes the data source and
			// finishes this checklist.
			Intent intent=new Intent(this, MainActivity.class);
			startActivity(intent);
			returnValue=true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;

	}

	// cancel and close this screen
	public void cancel(View v) {
		// Ends the screen without running saveScores, so the answers are not stored by this path.
		finish();
	}


	// Called when the save button is clicked. Unless editing, asks the user to choose a DX group first
	public void enterComparisonGroup(View view) {

		// Edit mode saves at once and keeps the diagnosis loaded in onResume; otherwise the user
		// must pick a diagnosis first.
		if (edit_version_of_activity) {
			saveScores();
		}
		else {

			// pop up allowing user to choose Dx group (from string array in strings.xml)
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.choose_dx); // this sets the dialog title
			// Not cancelable, so back or outside taps do not close it; picking a list entry is the
			// only way on.
			builder.setCancelable(false);
			builder.setItems(R.array.Diagnoses, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The picked text is read from the dialog's list adapter at the tapped
					// position, so it is exactly the string from R.array.Diagnoses.
					ListView lw = ((AlertDialog)dialog).getListView();
					diagnosis = (String)lw.getAdapter().getItem(which);

					// Stored before scoring, so the chosen diagnosis is kept even if the user
					// later backs out of confirmSave.
					datasource.setDiagnosis(diagnosis);

					// Repeats the CFIMaxScore formula from saveScores: the integer weights of
					// every answered item, with pain, introversion, isolation and other_dx left
					// out of the base sum.
					int COEFFICIENT_sum = affective_dx_COEFFICIENT + treatment_COEFFICIENT + tx_compliance_COEFFICIENT + relative_suicide_COEFFICIENT + acquaintance_suicide_COEFFICIENT + abuse_COEFFICIENT +
							hospital_pain_COEFFICIENT + grief_COEFFICIENT + burden_COEFFICIENT + consc_introvert_COEFFICIENT + satisfied_COEFFICIENT + hope_COEFFICIENT +
							substance_COEFFICIENT + sbx_COEFFICIENT + religious_COEFFICIENT + rejection_COEFFICIENT + bad_relationships_COEFFICIENT + impulsivity_COEFFICIENT +
							cope_COEFFICIENT + children_COEFFICIENT + in_touch_COEFFICIENT + age_COEFFICIENT + male_COEFFICIENT + care_COEFFICIENT + sleep_COEFFICIENT + tbi_COEFFICIENT +
							guns_COEFFICIENT + hx_COEFFICIENT;

					// Each partner weight joins only when the main weight of its pair is 0, so a
					// pair answered on both sides counts once. With weights 2 and 3: hospital and
					// pain both answered give 2; hospital not sure and pain answered give 0 + 3 =
					// 3.
					if (hospital_pain_COEFFICIENT==0 && hospital_pain_COEFFICIENT_PAIN >0){
						COEFFICIENT_sum += hospital_pain_COEFFICIENT_PAIN;
					}
					if (consc_introvert_COEFFICIENT == 0 && consc_introvert_COEFFICIENT_INTROVERSION >0) {
						COEFFICIENT_sum += consc_introvert_COEFFICIENT_INTROVERSION;
					}
					if (bad_relationships_COEFFICIENT == 0 && bad_relationships_COEFFICIENT_ISOLATION >0) {
						COEFFICIENT_sum += bad_relationships_COEFFICIENT_ISOLATION;
					}
					// other_dx joins only while affective_dx carries no weight, that is when
					// affective_dx is not sure or never answered.
					if (affective_dx_COEFFICIENT == 0 && other_dx_COEFFICIENT >0) {
						COEFFICIENT_sum += other_dx_COEFFICIENT;
					}
					
					// A total above 7 saves at once; 7 or less asks first through confirmSave.
					// Example: answered items weighing 2, 3 and 3 total 8 and save directly, while
					// 2, 2 and 3 total 7 and ask.
					if (COEFFICIENT_sum > 7) {
						saveScores();
					}
					else {
						Checklist.this.confirmSave();
					}
				}	
			});
			builder.show();

		}
	}


	// remind the user that he/she has not answered enough questions
	public void confirmSave() {

		// Asks whether to keep a sparsely answered checklist; only the positive button leads to
		// saveScores.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Save Incomplete Answers?");
		alertDialog.setMessage("You have provided answers for a relatively small number of items, which makes your "
			+ "CFI score less reliable. What do you want to do?");
		
		// Goes straight to saveScores, which still refuses when CFIMaxScore is 0 or the answers
		// were already submitted.
		alertDialog.setPositiveButton("Submit answers anyway", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				saveScores();
			}
		});
		// Only dismisses the dialog with a toast; the answers and chosen diagnosis stay as they
		// are.
		alertDialog.setNegativeButton("Return to checklist", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "Returning to checklist", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		alertDialog.show();
	}


	//Will save the scores if the user has answered enough questions
	public void saveScores() {

		// If this is not the edit-version of the activity, one does not want someone to touch the submit button twice
		if ((!edit_version_of_activity) && submitted) {
			// Reached only in non-edit mode after submitted was raised, so a repeat press shows
			// this toast and nothing is saved or recomputed.
			Toast toastAlready = Toast.makeText(getApplicationContext(), "You have already submitted these answers!", Toast.LENGTH_SHORT);
			toastAlready.setGravity(Gravity.CENTER, 0, 0);
			toastAlready.show();
		}
		else {

			// Adds weight × answer per item: a yes adds the weight, a no adds 0, and not sure adds
			// 0 × -8 = 0. Treatment enters with its reversed coding, so its no answer adds the
			// weight. other_dx is not in this sum.
			int CFIScore = (affective_dx_COEFFICIENT * affective_dx) + (treatment_COEFFICIENT * treatment) + (tx_compliance_COEFFICIENT * tx_compliance) + 
					(relative_suicide_COEFFICIENT * relative_suicide) + (acquaintance_suicide_COEFFICIENT * acquaintance_suicide) + (abuse_COEFFICIENT * abuse) + 
					(hospital_pain_COEFFICIENT * hospital) + (hospital_pain_COEFFICIENT_PAIN * pain) + (grief_COEFFICIENT * grief) + 
					(burden_COEFFICIENT * burden) + (consc_introvert_COEFFICIENT_INTROVERSION * introvert) + (consc_introvert_COEFFICIENT * consc) +
					(satisfied_COEFFICIENT * satisfied) + (hope_COEFFICIENT * hope) + (substance_COEFFICIENT * substance) + (sbx_COEFFICIENT * sbx) + 
					(religious_COEFFICIENT * religious) + (rejection_COEFFICIENT * rejection) + (bad_relationships_COEFFICIENT * relationships) + 
					(bad_relationships_COEFFICIENT_ISOLATION * isolation) + (impulsivity_COEFFICIENT * impulsivity) + (cope_COEFFICIENT * cope) + 
					(children_COEFFICIENT * children) + (in_touch_COEFFICIENT * in_touch) + (age_COEFFICIENT * age) + (male_COEFFICIENT * male) + 
					(care_COEFFICIENT * care) + (sleep_COEFFICIENT * sleep) + (tbi_COEFFICIENT * tbi) + (guns_COEFFICIENT * guns) + (hx_COEFFICIENT * hx);

			// other_dx counts only when affective_dx is answered no and other_dx yes; with an
			// other_dx weight of 2 that adds 2, while affective yes adds nothing for other_dx.
			if (affective_dx==0 && other_dx>0) {
				CFIScore += (other_dx_COEFFICIENT * other_dx);
			}
			// When both members of a pair are yes, the main weight is taken back out so one weight
			// remains. Example with hospital 2 and pain 3, both yes: 2 + 3 − 2 = 3.
			if (hospital >0 && pain >0) {
				CFIScore -= hospital_pain_COEFFICIENT;
			}
			// Both relationships and isolation yes leaves only the isolation weight in the score.
			if (relationships>0 && isolation>0) {
				CFIScore -= bad_relationships_COEFFICIENT;
			}
			// Both introversion and consc yes leaves only the introversion weight.
			if (introvert >0 && consc>0) {
				CFIScore -= consc_introvert_COEFFICIENT;
			}

			// The integer maximum is the total weight of answered items, since yes and no both
			// load a weight and not sure sets 0; it matches COEFFICIENT_sum in
			// enterComparisonGroup.
			int CFIMaxScore = affective_dx_COEFFICIENT + treatment_COEFFICIENT + tx_compliance_COEFFICIENT + relative_suicide_COEFFICIENT + acquaintance_suicide_COEFFICIENT + abuse_COEFFICIENT +
					hospital_pain_COEFFICIENT + grief_COEFFICIENT + burden_COEFFICIENT + consc_introvert_COEFFICIENT + satisfied_COEFFICIENT + hope_COEFFICIENT +
					substance_COEFFICIENT + sbx_COEFFICIENT + religious_COEFFICIENT + rejection_COEFFICIENT + bad_relationships_COEFFICIENT + impulsivity_COEFFICIENT +
					cope_COEFFICIENT + children_COEFFICIENT + in_touch_COEFFICIENT + age_COEFFICIENT + male_COEFFICIENT + care_COEFFICIENT + sleep_COEFFICIENT + tbi_COEFFICIENT +
					guns_COEFFICIENT + hx_COEFFICIENT;

			// Same pair rule as COEFFICIENT_sum: pain, introversion and isolation join only while
			// their main member has weight 0, so hospital 2 with pain 3, both answered, adds 2.
			if (hospital_pain_COEFFICIENT==0 && hospital_pain_COEFFICIENT_PAIN>0) {
				CFIMaxScore += hospital_pain_COEFFICIENT_PAIN;
			}
			if (consc_introvert_COEFFICIENT == 0 && consc_introvert_COEFFICIENT_INTROVERSION > 0) {
				CFIMaxScore += consc_introvert_COEFFICIENT_INTROVERSION;
			}
			if (bad_relationships_COEFFICIENT == 0 && bad_relationships_COEFFICIENT_ISOLATION > 0) {
				CFIMaxScore += bad_relationships_COEFFICIENT_ISOLATION;
			}
			// other_dx joins the maximum only while affective_dx has weight 0.
			if (affective_dx_COEFFICIENT == 0 && other_dx_COEFFICIENT > 0) {
				CFIMaxScore += other_dx_COEFFICIENT;
			}


			// Add this score to the database and show it, if any item was answered
			if (CFIMaxScore>0) {

				// save new response to database, only if a subject ID has been set
				if (datasource.getSubjectId() != null && !datasource.getSubjectId().equals("")) {

					// only create a new response here if this not the edit version of the activity
					if (!edit_version_of_activity) {
						// This block runs only with a non-empty subject id; otherwise nothing is
						// written, but the scores below are still computed and shown. A new
						// Response is made only for inserts; in edit mode the object from onResume
						// is changed in place.
						response = new Response();
					}

					// Answers are copied as they stand, -8 included, so reopening the row in edit
					// mode checks the same buttons again.
					response.setAffectiveDx(affective_dx);
					response.setTreatment(treatment);
					response.setOtherDx(other_dx);
					response.setTxCompliance(tx_compliance);
					response.setRelativeSuicide(relative_suicide);
					response.setAcquaintanceSuicide(acquaintance_suicide);
					response.setAbuse(abuse);
					response.setHospital(hospital);
					response.setPain(pain);
					response.setGrief(grief);
					response.setBurden(burden);
					response.setIntrovert(introvert);
					response.setConsc(consc);
					response.setSatisfied(satisfied);
					response.setHope(hope);
					response.setSubstance(substance);
					response.setSbx(sbx);
					response.setReligious(religious);
					response.setRejection(rejection);
					response.setRelationships(relationships);
					response.setIsolated(isolation);
					response.setImpulsivity(impulsivity);
					response.setCope(cope);
					response.setChildren(children);
					response.setinTouch(in_touch);
					response.setAge(age);
					response.setHx(hx);
					response.setMale(male);
					response.setCare(care);
					response.setSleep(sleep);
					response.setTBI(tbi);
					response.setGuns(guns);
					// The row keeps the integer CFIScore and CFIMaxScore; the preference-weighted
					// doubles computed below are not written to it.
					response.setCFIScore(CFIScore);
					response.setCFIMaxScore(CFIMaxScore);

					if (edit_version_of_activity) {
						// In edit mode an empty box leaves the stored comment untouched, so
						// clearing a box cannot erase an earlier comment.
						if (!acquaintanceEditText.getText().toString().equals("")) {
							response.setAcquaintanceSuicideComments(acquaintanceEditText.getText().toString());
						}
						if (!abuseEditText.getText().toString().equals("")) {
							response.setAbuseComments(abuseEditText.getText().toString());
						}
						if (!relativeEditText.getText().toString().equals("")) {
							response.setRelativeSuicideComments(relativeEditText.getText().toString());
						}
						if (!rejectionEditText.getText().toString().equals("")) {
							response.setRejectionComments(rejectionEditText.getText().toString());
						}
						if (!ageEditText.getText().toString().equals("")) {
							response.setAgeComments(ageEditText.getText().toString());
						}
						if (!painEditText.getText().toString().equals("")) {
							response.setPainComments(painEditText.getText().toString());
						}
						if (!griefEditText.getText().toString().equals("")) {
							response.setGriefComments(griefEditText.getText().toString());
						}
						if (!burdenEditText.getText().toString().equals("")) {
							response.setBurdenComments(burdenEditText.getText().toString());
						}
						if (!hospitalEditText.getText().toString().equals("")) {
							response.setHospitalComments(hospitalEditText.getText().toString());
						}
						if (!careEditText.getText().toString().equals("")) {
							response.setCareComments(careEditText.getText().toString());
						}
						if (!otherDxEditText.getText().toString().equals("")) {
							response.setOtherDxComments(otherDxEditText.getText().toString());
						}
						if (!hxEditText.getText().toString().equals("")) {
							response.setHxComments(hxEditText.getText().toString());
						}
						if (!sbxEditText.getText().toString().equals("")) {
							response.setSbxComments(sbxEditText.getText().toString());
						}
						if (!substanceEditText.getText().toString().equals("")) {
							response.setSubstanceComments(substanceEditText.getText().toString());
						}
						if (!affectiveEditText.getText().toString().equals("")) {
							response.setAffectiveDxComments(affectiveEditText.getText().toString());
						}
						if (!childrenEditText.getText().toString().equals("")) {
							response.setChildrenComments(childrenEditText.getText().toString());
						}
						if (!copeEditText.getText().toString().equals("")) {
							response.setCopeComments(copeEditText.getText().toString());
						}
						if (!conscEditText.getText().toString().equals("")) {
							response.setConscComments(conscEditText.getText().toString());
						}
						if (!hopeEditText.getText().toString().equals("")) {
							response.setHopeComments(hopeEditText.getText().toString());
						}
						if (!impulsivityEditText.getText().toString().equals("")) {
							response.setImpulsivityComments(impulsivityEditText.getText().toString());
						}
						if (!complianceEditText.getText().toString().equals("")) {
							response.setTxComplianceComments(complianceEditText.getText().toString());
						}
						if (!relationshipsEditText.getText().toString().equals("")) {
							response.setRelationshipsComments(relationshipsEditText.getText().toString());
						}
						if (!isolationEditText.getText().toString().equals("")) {
							response.setIsolatedComments(isolationEditText.getText().toString());
						}
						if (!satisfiedEditText.getText().toString().equals("")) {
							response.setSatisfiedComments(satisfiedEditText.getText().toString());
						}
						if (!introvertEditText.getText().toString().equals("")) {
							response.setIntrovertComments(introvertEditText.getText().toString());
						}
						if (!inTouchEditText.getText().toString().equals("")) {
							response.setinTouchComments(inTouchEditText.getText().toString());
						}
						if (!religiousEditText.getText().toString().equals("")) {
							response.setReligiousComments(religiousEditText.getText().toString());
						}
						if (!sleepEditText.getText().toString().equals("")) {
							response.setSleepComments(sleepEditText.getText().toString());
						}
						if (!tbiEditText.getText().toString().equals("")) {
							response.setTBIComments(tbiEditText.getText().toString());
						}
						if (!gunsEditText.getText().toString().equals("")) {
							response.setGunsComments(gunsEditText.getText().toString());
						}
						if (!treatmentEditText.getText().toString().equals("")) {
							response.setTreatmentComments(treatmentEditText.getText().toString());
						}
					}
					else {
						// A new row takes every box's text as it is, empty ones as empty strings.
						response.setAcquaintanceSuicideComments(acquaintanceEditText.getText().toString());
						response.setAbuseComments(abuseEditText.getText().toString());
						response.setRelativeSuicideComments(relativeEditText.getText().toString());
						response.setRejectionComments(rejectionEditText.getText().toString());
						response.setAgeComments(ageEditText.getText().toString());
						response.setPainComments(painEditText.getText().toString());
						response.setGriefComments(griefEditText.getText().toString());
						response.setBurdenComments(burdenEditText.getText().toString());
						response.setHospitalComments(hospitalEditText.getText().toString());
						response.setCareComments(careEditText.getText().toString());
						response.setOtherDxComments(otherDxEditText.getText().toString());
						response.setHxComments(hxEditText.getText().toString());
						response.setSbxComments(sbxEditText.getText().toString());
						response.setSubstanceComments(substanceEditText.getText().toString());
						response.setAffectiveDxComments(affectiveEditText.getText().toString());
						response.setChildrenComments(childrenEditText.getText().toString());
						response.setCopeComments(copeEditText.getText().toString());
						response.setConscComments(conscEditText.getText().toString());
						response.setHopeComments(hopeEditText.getText().toString());
						response.setImpulsivityComments(impulsivityEditText.getText().toString());
						response.setTxComplianceComments(complianceEditText.getText().toString());
						response.setRelationshipsComments(relationshipsEditText.getText().toString());
						response.setIsolatedComments(isolationEditText.getText().toString());
						response.setSatisfiedComments(satisfiedEditText.getText().toString());
						response.setIntrovertComments(introvertEditText.getText().toString());
						response.setinTouchComments(inTouchEditText.getText().toString());
						response.setReligiousComments(religiousEditText.getText().toString());
						response.setTreatmentComments(treatmentEditText.getText().toString());
						response.setSleepComments(sleepEditText.getText().toString());
						response.setTBIComments(tbiEditText.getText().toString());
						response.setGunsComments(gunsEditText.getText().toString());
					}

					// if this is the edit version of the activity, simply update the information in the database
					// if this is the save-response version of the activity, add a new response to the database
					if (edit_version_of_activity) {
						// Writes back the object loaded in onResume; the add branch sets the
						// subject id first because a new Response carries none.
						datasource.updateResponse(response);
					}
					else {
						// Read again from datasource here; the test above already ensured it is
						// non-empty.
						String subject_ID = datasource.getSubjectId();
						response.setSubjectId(subject_ID);

						datasource.addResponse(response);		
					}

				} // end of if block, will only execute if subject ID has been specified


				// score using the coefficients set in the user preferences
				CFIScoreUSER = (affective_dx_COEFFICIENT_user * affective_dx) + (treatment_COEFFICIENT_user * treatment) + (tx_compliance_COEFFICIENT_user * tx_compliance) + 
						(relative_suicide_COEFFICIENT_user * relative_suicide) + (acquaintance_suicide_COEFFICIENT_user * acquaintance_suicide) + (abuse_COEFFICIENT_user * abuse) + 
						(hospital_pain_COEFFICIENT_user * hospital) + (hospital_pain_COEFFICIENT_PAIN_user * pain) + (grief_COEFFICIENT_user * grief) + 
						(burden_COEFFICIENT_user * burden) + (consc_introvert_COEFFICIENT_INTROVERSION_user * introvert) + (consc_introvert_COEFFICIENT_user * consc) +
						(satisfied_COEFFICIENT_user * satisfied) + (hope_COEFFICIENT_user * hope) + (substance_COEFFICIENT_user * substance) + (sbx_COEFFICIENT_user * sbx) + 
						(religious_COEFFICIENT_user * religious) + (rejection_COEFFICIENT_user * rejection) + (bad_relationships_COEFFICIENT_user * relationships) + 
						(bad_relationships_COEFFICIENT_user_ISOLATION * isolation) + (impulsivity_COEFFICIENT_user * impulsivity) + (cope_COEFFICIENT_user * cope) + 
						(children_COEFFICIENT_user * children) + (in_touch_COEFFICIENT_user * in_touch) + (age_COEFFICIENT_user * age) + (male_COEFFICIENT_user * male) + 
						(care_COEFFICIENT_user * care) + (sleep_COEFFICIENT_user * sleep) + (tbi_COEFFICIENT_user * tbi) + (guns_COEFFICIENT_user * guns) + (hx_COEFFICIENT_user * hx);

				// Built with the preference doubles in the same shape as CFIScore; runs whether or
				// not a row was saved.
				if (affective_dx==0 && other_dx>0) {
					CFIScoreUSER += (other_dx_COEFFICIENT_user * other_dx);
				}
				// Hospital/pain, relationships/isolation and consc/introvert get the same both-yes
				// subtraction as in CFIScore, using the user coefficients.
				if (hospital >0 && pain >0) {
					CFIScoreUSER -= hospital_pain_COEFFICIENT_user;
				}
				if (relationships>0 && isolation>0) {
					CFIScoreUSER -= bad_relationships_COEFFICIENT_user;
				}
				if (introvert >0 && consc>0) {
					CFIScoreUSER -= consc_introvert_COEFFICIENT_user;
				}

				// Starts from the weights of items with no partner; the three pairs and other_dx
				// are added by answer-based rules below rather than by the weight tests used for
				// CFIMaxScore.
				CFIMaxScoreUSER = affective_dx_COEFFICIENT_user + treatment_COEFFICIENT_user + tx_compliance_COEFFICIENT_user + relative_suicide_COEFFICIENT_user + acquaintance_suicide_COEFFICIENT_user + abuse_COEFFICIENT_user +
						grief_COEFFICIENT_user + burden_COEFFICIENT_user + satisfied_COEFFICIENT_user + hope_COEFFICIENT_user +
						substance_COEFFICIENT_user + sbx_COEFFICIENT_user + religious_COEFFICIENT_user + rejection_COEFFICIENT_user + impulsivity_COEFFICIENT_user +
						cope_COEFFICIENT_user + children_COEFFICIENT_user + in_touch_COEFFICIENT_user + male_COEFFICIENT_user + care_COEFFICIENT_user + age_COEFFICIENT_user + 
						sleep_COEFFICIENT_user + tbi_COEFFICIENT_user + guns_COEFFICIENT_user + hx_COEFFICIENT_user;

				// A member counts as answered when its answer is 0 or 1. Each answered member adds
				// its weight, and with both answered the main weight is removed. Consc 2 with
				// introversion 3: both answered gives 2 + 3 − 2 = 3; only consc answered gives 2.
				if (consc>=0){
					CFIMaxScoreUSER += consc_introvert_COEFFICIENT_user;
				}
				if (introvert >=0){
					CFIMaxScoreUSER += consc_introvert_COEFFICIENT_INTROVERSION_user;
				}
				// Not sure sets a member's double weight to 0.0, so removing it here subtracts 0
				// in that case.
				if (consc>=0 && introvert>=0){
					CFIMaxScoreUSER -= consc_introvert_COEFFICIENT_user;
				}


				// Same rule for hospital and pain: both answered leaves pain's weight, one
				// answered leaves that one's.
				if (hospital >=0){
					CFIMaxScoreUSER += hospital_pain_COEFFICIENT_user;
				}
				if (pain >=0){
					CFIMaxScoreUSER += hospital_pain_COEFFICIENT_PAIN_user;
				}
				if (hospital >=0 && pain>=0){
					CFIMaxScoreUSER -= hospital_pain_COEFFICIENT_user;
				}

				// Relationships and isolation: both answered leaves isolation's weight.
				if (relationships >=0){
					CFIMaxScoreUSER += bad_relationships_COEFFICIENT_user;
				}
				if (isolation>=0){
					CFIMaxScoreUSER += bad_relationships_COEFFICIENT_user_ISOLATION;
				}
				if (relationships>=0 && isolation>=0){
					CFIMaxScoreUSER -= bad_relationships_COEFFICIENT_user;
				}


				// other_dx joins the double maximum only when affective_dx is negative (not sure
				// or untouched) and other_dx is 0 or 1.
				if (affective_dx<0 && other_dx >=0){
					CFIMaxScoreUSER += other_dx_COEFFICIENT_user;
				}


				// if this is the edit version of the activity, go back to the response detail view
				if(edit_version_of_activity) {
					// Edit mode returns to the detail screen for the same row; the double scores
					// are not passed there.
					Intent intent = new Intent(this, ViewResponseDetailActivity.class);
					intent.putExtra("responseId", responseId);
					startActivity(intent); // start activity
				}
				// if this is the save-response version of this activity, show the score
				else {
					// The score screen receives the double score and maximum plus the chosen
					// diagnosis string.
					Intent intent=new Intent(getApplicationContext(), ScoreDisplay.class);
					intent.setAction("intentAction");
					intent.putExtra("CFIMaxScore", CFIMaxScoreUSER);
					intent.putExtra("CFIScore", CFIScoreUSER);
					intent.putExtra("diagnosis", diagnosis);
					// Raised before the id test; the responseId 0 branch lowers it again, so the
					// repeat-submit toast appears only when an id came in the extras.
					submitted=true;
					if (responseId == 0) {
						// With no stored row the raw answers travel with the intent, -8 meaning
						// not sure.
						intent.putExtra("tx", tx_compliance);
						intent.putExtra("pain", pain);
						intent.putExtra("burden", burden);
						// Several extra keys differ from the field names: "dissatisfied" carries
						// satisfied, "voices" carries hx, "health" carries hospital and "impulsive"
						// carries impulsivity. ScoreDisplay must read these keys.
						intent.putExtra("dissatisfied", satisfied);
						intent.putExtra("relationships", relationships);
						intent.putExtra("isolation", isolation);
						intent.putExtra("rejection", rejection);
						intent.putExtra("grief", grief);
						intent.putExtra("hope", hope);
						intent.putExtra("substance", substance);
						intent.putExtra("cope", cope);
						intent.putExtra("voices", hx);
						intent.putExtra("health", hospital);
						intent.putExtra("religious", religious);
						intent.putExtra("impulsive", impulsivity);
						intent.putExtra("male", male);
						intent.putExtra("sleep", sleep);
						intent.putExtra("tbi", tbi);
						intent.putExtra("guns", guns);
						submitted=false;
					}
					else {
						// With a row id only that id is sent, not the answers.
						intent.putExtra("responseId", responseId);
					}
					// Starting ScoreDisplay stops this screen, and onStop then finishes it.
					startActivity(intent); // start activity

				}

			} // end of if block, will only execute if CFIMaxScore > 0
			else {
				// CFIMaxScore stays 0 when every integer weight is 0, for example when all items
				// are not sure and the third gender entry was picked, so nothing is saved or
				// shown.
				Toast toastMore = Toast.makeText(getApplicationContext(), "You need to answer more questions to receive a score", Toast.LENGTH_SHORT);
				toastMore.setGravity(Gravity.CENTER, 0, 0);
				toastMore.show();
			}

		}
	}

	@Override
	protected void onStart() {
		// Runs before onResume each time the screen starts and asks for gender; onStop finishes
		// the activity, so this happens once per instance.
		super.onStart();

		// dialog allowing user to choose sex, important because it will enter their sex in the equation
		final AlertDialog.Builder genBuilder = new AlertDialog.Builder(this);
		genBuilder.setTitle("Select your gender");
		// Not cancelable, so a choice must be made; until then male stays -8 and male_COEFFICIENT
		// 0.
		genBuilder.setCancelable(false);
		genBuilder.setItems(R.array.Genders, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface genDialog, int genWhich) {

				Resources res = getResources();
				// Entries are matched by text against R.array.Genders, so the array needs at least
				// three entries in this order: first gives 1, second 0, third -8.
				String[] genderArray=res.getStringArray(R.array.Genders);
				ListView lw = ((AlertDialog)genDialog).getListView();
				String gender = (String)lw.getAdapter().getItem(genWhich);
				// First entry: male = 1, so the male weight adds 1 × weight to CFIScore.
				if (gender.equals(genderArray[0])){
					male = 1;
					// The male weight loads on the first or second entry, so male counts in the
					// integer maximum either way and adds to the score only for the first.
					male_COEFFICIENT = res.getInteger(R.integer.male_COEFFICIENT);				
					try {
						male_COEFFICIENT_user = Double.parseDouble(spref.getString("male_COEFFICIENT", String.valueOf(male_COEFFICIENT_default))); // returns an empty string if there is no number entered.
					}
					catch(NumberFormatException e) {
						Log.i(getClass().getName(), "numberFormatException on male_COEFFICIENT");
					}	
				}
				// Second entry: male = 0, counted in the maximum but adding 0 to the score.
				if (gender.equals(genderArray[1])){
					male = 0;
					male_COEFFICIENT = res.getInteger(R.integer.male_COEFFICIENT);				
					try {
						male_COEFFICIENT_user = Double.parseDouble(spref.getString("male_COEFFICIENT", String.valueOf(male_COEFFICIENT_default))); // returns an empty string if there is no number entered.
					}
					catch(NumberFormatException e) {
						Log.i(getClass().getName(), "numberFormatException on male_COEFFICIENT");
					}	
				}
				// Third entry sets the integer weight to 0, dropping male from CFIScore and
				// CFIMaxScore.
				if (gender.equals(genderArray[2])){
					male = -8;
					male_COEFFICIENT = 0;				
				}

				// Confirms the chosen text; nothing else reacts to this toast.
				Toast toastGender=Toast.makeText(getApplicationContext(), "Saved gender: " + gender, Toast.LENGTH_SHORT);
				toastGender.setGravity(Gravity.CENTER, 0, 0);
				toastGender.show();

			}

		});
		// Shown over the checklist each time onStart runs, before any item can be answered.
		genBuilder.show();

	}// end of onStart

	@Override
	public void onStop() {
		// Closing the data source and finishing here means leaving the screen by any route ends
		// this checklist; a later visit starts a new instance.
		super.onStop();
		datasource.close();
		finish();
	}

	@Override
	public void onDestroy(){
		// Repeats the cleanup from onStop for the case where the activity is destroyed.
		super.onDestroy();
		datasource.close();
		finish();
	}
}
