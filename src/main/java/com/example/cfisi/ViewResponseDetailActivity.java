/*
 * Shows one saved checklist response with its answers, comments and a weighted score, and lets the
 * user step to neighbouring responses, edit it, list all responses, or compare it with a chosen
 * group. onCreate reads the response id from the intent, hides the previous and next buttons at
 * either end of the list, and hides the component breakdown. onResume then reloads the response,
 * loads a weight for each answered question from default shared preferences with integer resources
 * as fallback, and derives the raw score, the maximum possible score and their ratio. The same
 * pass turns each stored answer code into Yes, No or Not answered, builds per-item component
 * values, and writes it all into the layout's text views. The data source is opened in onCreate
 * and onResume and closed in onPause, so queries belong between onResume and onPause, and the
 * score fields from the last onResume are what viewScoreDisplay passes on.
 */
package com.example.cfisi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Answer codes are ints: the branches below take 1 and 0 as the two answers and treat anything
 * else as not answered, and one branch compares against -8, the same value used as the "unset"
 * marker for components. For Care, Children, Satisfied, Hope, inTouch, Cope, Treatment and
 * Religious a stored 0 is displayed as Yes, so the shown word is not the stored bit for those
 * questions.
 */
public class ViewResponseDetailActivity extends Activity {
	
	/**
	 * Set in onCreate and read in onResume for the default coefficient integers; the lifecycle
	 * runs onCreate first, so it is ready by then.
	 */
	Resources res;

    /*** db use **/
    private DataSource dataSource;
    /**
     * Id of the response on screen; stays 0 when the intent has no extras. It is the anchor for
     * previous and next lookups and is passed to Checklist and ScoreDisplay.
     */
    private long responseId;
    /**
     * Same object as this; handlers and menu cases build their Intents and start activities
     * through it.
     */
    private Context context;
    /**
     * Fetched in onCreate and again on every onResume, which recalculates the score and redraws the
     * answers from it.
     */
    Response response;
    /**
     * Comparison group label, loaded from the data source on each onResume and replaced, then
     * saved, when the user picks an item in enterComparisonGroup; viewScoreDisplay forwards it as
     * the "diagnosis" extra.
     */
    String dxString;
     
    //declare variables used to hold responses to checklist questions
    int AffectiveDx; 
    int Treatment;
    int Male;
    int OtherDx;
    int TxCompliance;
    int RelativeSuicide;
    int AcquaintanceSuicide;
    int Abuse;
    int Hospital;
    int Pain;
    int Grief;
    int Burden;
    int Rejection;
    int Introvert;
    int Consc;
    int Satisfied;
    int Hope;
    int Hx;
    int Substance;
    int Sbx;
    int Religious;
    int Relationships;
    int Impulsivity;
    int Age;
    int Children;
    int inTouch;
    int Cope;
    int Care;
    int Sleep;
    int TBI;
    int Guns;

    /**
     * Raw score divided by the maximum, in float; it appears only in the time line text. Example:
     * a score of 6 and a maximum of 24 give 0.25.
     */
    float CFIAdjustedScore;
    /**
     * Sum of each answer code times its coefficient, less one member of each paired item when both
     * were answered yes; kept as a field so viewScoreDisplay can send it after onResume has
     * finished.
     */
    double CFIScore;
    /**
     * Sum of the coefficients this response could earn, with each paired item counted once; it is
     * the divisor of CFIAdjustedScore and is also sent to ScoreDisplay.
     */
    double CFIMaxScore;
        
    /* declare preferences; coefficients stay 0 unless the matching question was answered */
    SharedPreferences spref;
    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * Each coefficient is assigned in onResume only when its question's code is 0 or more;
     * otherwise it keeps the value it already holds, which on a fresh activity is 0, so an
     * unanswered code times it adds nothing to the score or maximum.
     */
    double affective_dx_COEFFICIENT = 0;
    double age_COEFFICIENT = 0;
    double treatment_COEFFICIENT = 0;
    double other_dx_COEFFICIENT = 0;
    double tx_compliance_COEFFICIENT = 0;
    double relative_suicide_COEFFICIENT = 0;
    double acquaintance_suicide_COEFFICIENT = 0;
    double abuse_COEFFICIENT = 0;
    /**
     * Weight for the hospital answer; onResume also multiplies it by Pain to take the overlap back
     * out of the score when both are yes.
     */
    double hospital_pain_COEFFICIENT = 0;
    /**
     * Weight for the pain answer; it is read from the same preference key as hospital, only the
     * resource default differs, so a stored preference gives both the same value.
     */
    double hospital_pain_COEFFICIENT_PAIN = 0;
    double grief_COEFFICIENT = 0;
    double burden_COEFFICIENT = 0;
    /**
     * Weight for the consc answer; a stored "consc_introvert_COEFFICIENT" preference sets this and
     * the introvert weight below to the same number.
     */
    double consc_introvert_COEFFICIENT  = 0;
    /**
     * Weight for the introvert answer; filled from the shared consc/introvert key with the
     * introvert resource as default.
     */
    double consc_introvert_COEFFICIENT_INTROVERT  = 0;
    double satisfied_COEFFICIENT = 0;
    double hope_COEFFICIENT = 0;
    double substance_COEFFICIENT = 0;
    double sbx_COEFFICIENT = 0;
    double religious_COEFFICIENT = 0 ;
    double rejection_COEFFICIENT = 0;
    double relationships_COEFFICIENT = 0;
    double impulsivity_COEFFICIENT = 0;
    double cope_COEFFICIENT = 0;
    double children_COEFFICIENT = 0;
    double in_touch_COEFFICIENT = 0;
    double hx_COEFFICIENT = 0;
    double male_COEFFICIENT = 0;
    double care_COEFFICIENT = 0;
    double sleep_COEFFICIENT = 0;
    double tbi_COEFFICIENT = 0;
    double guns_COEFFICIENT = 0;
    
    //views
    TextView cfi_components_TextView;
    /**
     * Title and body of the component breakdown start hidden and are shown together by
     * showCFIComponents, which also hides the button.
     */
    TextView cfi_components_title_TextView;
    Button show_CFI_components_button; 
    
    
    /**
     * Lint's NewApi warning is suppressed because the one newer call, getActionBar, sits behind
     * the SDK version check below.
     */
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout has to be set before any findViewById call below, or those lookups would find
		// nothing.
		setContentView(R.layout.activity_view_response_detail);
		 
		res = getResources();
		
		//get shared preferences
        spref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		//action bar up button is only available from API 11
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);//show back arrow in action bar
		}
		
		// Kept for handlers and the dialog listener, which start activities through this field.
		context = this;
		
		/*** to access Response list ***/
        dataSource = new DataSource(this);
		
		//Get intent extras
		Bundle extras = getIntent().getExtras();
		
	  	//store responseId passed from intent extras
	  	responseId = 0;
        // Bundle.getLong returns 0 for a missing key, so a bundle without "responseId" also leaves
        // the id at 0.
        if (extras != null) { 
        	responseId = extras.getLong("responseId");
        }
        
      	// Opened here because the lookups below run before onResume; onPause closes it and
      	// onResume opens it again.
      	dataSource.open();
	  	//get response of interest from DB
	  	response = dataSource.getResponse(responseId);
	  	
	  	// The data source gives back the same id when there is no earlier response; comparing long
	  	// with Long unboxes it, so this is a value comparison.
	  	Long previousResponseId = dataSource.getPreviousResponseId(responseId);
	  	if(responseId == previousResponseId) { //If no previous response
	  		Button previousButton = (Button) findViewById(R.id.previous_button);
	  		previousButton.setVisibility(View.INVISIBLE);
	  	}
	  	Long nextResponseId = dataSource.getNextResponseId(responseId);
	  	// Same rule at the other end: an equal id means there is no later response, so the button
	  	// is hidden rather than left to show a toast.
	  	if(responseId == nextResponseId) { //If no next response
	  		Button nextButton = (Button) findViewById(R.id.nextButton);
	  		nextButton.setVisibility(View.INVISIBLE);
		}	  		

	  	//views to hold/change display of CFI components/score
        cfi_components_TextView = (TextView) findViewById(R.id.CFIComponents);
        cfi_components_title_TextView = (TextView) findViewById(R.id.CFI_components_title_TextView);
        show_CFI_components_button = (Button) findViewById(R.id.showCFIComponentsButton);
        show_CFI_components_button.setVisibility(View.VISIBLE);
        cfi_components_TextView.setVisibility(View.GONE);
        cfi_components_title_TextView.setVisibility(View.GONE);
        
	}

	/**
	 * Reopens the database, reloads the response and the coefficients from preferences, recomputes
	 * the score and maximum, and rewrites every answer line and the component summary. All of this
	 * runs on the UI thread on each resume.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onResume() {
		super.onResume();
		
		// Needed because onPause closed the data source; every query below and in the click
		// handlers depends on this reopening.
		dataSource.open();
		// Read again, so that a return from editing this response shows what was saved.
		response = dataSource.getResponse(responseId);
		
		//get values of checklist questions from current response 
		AffectiveDx = response.getAffectiveDx();
		// These copies, not the response object, are what the score, maximum, text and component
		// code below read.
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
		Impulsivity = response.getImpulsivity();
		Children = response.getChildren();
		Cope = response.getCope();
		inTouch = response.getinTouch();
		Age = response.getAge();
		Hx = response.getHx();
		Male = response.getMale();
		Care = response.getCare();
		Sleep = response.getSleep();
		TBI = response.getTBI();
		Guns = response.getGuns();
		
		//get the saved comparison group diagnosis
    	dxString = dataSource.getDiagnosis();
		
		//Get default values from integer resources for coefficients (used when a preference has not been set)
		int affective_dx_COEFFICIENT_default = res.getInteger(R.integer.affective_dx_COEFFICIENT);
    	// Resource defaults are ints, so a default weight is a whole number, while a preference
    	// string may hold a fraction such as 1.5.
    	int age_COEFFICIENT_default = res.getInteger(R.integer.age_COEFFICIENT);
    	int other_dx_COEFFICIENT_default = res.getInteger(R.integer.other_dx_COEFFICIENT);
    	int tx_compliance_COEFFICIENT_default = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
    	int relative_suicide_COEFFICIENT_default = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
    	int acquaintance_suicide_COEFFICIENT_default = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
    	int abuse_COEFFICIENT_default = res.getInteger(R.integer.abuse_COEFFICIENT);
    	int hospital_COEFFICIENT_default = res.getInteger(R.integer.hospital_COEFFICIENT);
    	int pain_COEFFICIENT_default = res.getInteger(R.integer.pain_COEFFICIENT);    	
    	int grief_COEFFICIENT_default = res.getInteger(R.integer.grief_COEFFICIENT);
    	int burden_COEFFICIENT_default = res.getInteger(R.integer.burden_COEFFICIENT);
    	int introvert_COEFFICIENT_default = res.getInteger(R.integer.introvert_COEFFICIENT);
    	int consc_COEFFICIENT_default = res.getInteger(R.integer.consc_COEFFICIENT);
    	int satisfied_COEFFICIENT_default = res.getInteger(R.integer.satisfied_COEFFICIENT);
    	int hope_COEFFICIENT_default = res.getInteger(R.integer.hope_COEFFICIENT);
    	int substance_COEFFICIENT_default = res.getInteger(R.integer.substance_COEFFICIENT);
    	int sbx_COEFFICIENT_default = res.getInteger(R.integer.sbx_COEFFICIENT);
    	int religious_COEFFICIENT_default = res.getInteger(R.integer.religious_COEFFICIENT);
    	int rejection_COEFFICIENT_default = res.getInteger(R.integer.rejection_COEFFICIENT);
    	int relationships_COEFFICIENT_default = res.getInteger(R.integer.relationships_COEFFICIENT);
    	int impulsivity_COEFFICIENT_default = res.getInteger(R.integer.impulsivity_COEFFICIENT);
    	int cope_COEFFICIENT_default = res.getInteger(R.integer.cope_COEFFICIENT);
    	int children_COEFFICIENT_default = res.getInteger(R.integer.children_COEFFICIENT);
    	int hx_COEFFICIENT_default = res.getInteger(R.integer.hx_COEFFICIENT);
    	int male_COEFFICIENT_default = res.getInteger(R.integer.male_COEFFICIENT);    	
    	int treatment_COEFFICIENT_default = res.getInteger(R.integer.treatment_COEFFICIENT);
    	int care_COEFFICIENT_default = res.getInteger(R.integer.care_COEFFICIENT);
    	int in_touch_COEFFICIENT_default = res.getInteger(R.integer.in_touch_COEFFICIENT);
    	int sleep_COEFFICIENT_default = res.getInteger(R.integer.sleep_COEFFICIENT);
    	int tbi_COEFFICIENT_default = res.getInteger(R.integer.tbi_COEFFICIENT);
    	int guns_COEFFICIENT_default = res.getInteger(R.integer.guns_COEFFICIENT);

		//get shared preference values
		if (AffectiveDx >= 0) {
			// Preferences hold strings: when the key is missing, the resource default is turned
			// into a string and parsed back, so 2 becomes "2" and then 2.0. Text that is not a
			// number is only logged, and the coefficient keeps whatever it held before.
			try {affective_dx_COEFFICIENT = Double.parseDouble(spref.getString("affective_dx_COEFFICIENT", String.valueOf(affective_dx_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on affective_dx_COEFFICIENT"); }
		}
		if (Age >= 0) {
			try {age_COEFFICIENT = Double.parseDouble(spref.getString("age_COEFFICIENT", String.valueOf(age_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on age_COEFFICIENT"); }
		}
		if (Treatment >= 0) {
			try {treatment_COEFFICIENT = Double.parseDouble(spref.getString("treatment_COEFFICIENT", String.valueOf(treatment_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on treatment_COEFFICIENT"); }
		}
		if (OtherDx >= 0) {
			try {other_dx_COEFFICIENT = Double.parseDouble(spref.getString("other_dx_COEFFICIENT", String.valueOf(other_dx_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on other_dx_COEFFICIENT"); }
		}
		if (TxCompliance >= 0) {
			try {tx_compliance_COEFFICIENT = Double.parseDouble(spref.getString("tx_compliance_COEFFICIENT", String.valueOf(tx_compliance_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on tx_compliance_COEFFICIENT"); }
		}
		if (Care >= 0) {
			try {care_COEFFICIENT = Double.parseDouble(spref.getString("care_COEFFICIENT", String.valueOf(care_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on care_COEFFICIENT"); }
		}

		if (Hx >= 0) {
			try {hx_COEFFICIENT = Double.parseDouble(spref.getString("hx_COEFFICIENT", String.valueOf(hx_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on hx_COEFFICIENT"); }
		}
		
		// Same pattern as above; the guard uses the stored code, so a question answered either
		// way, 0 or 1, loads its weight.
		if (inTouch >= 0){
			try {in_touch_COEFFICIENT = Double.parseDouble(spref.getString("in_touch_COEFFICIENT", String.valueOf(in_touch_COEFFICIENT_default)));}
			catch(NumberFormatException nfe) {Log.i(getClass().getName(), "numberFormatException on in_touch_COEFFICIENT"); }
		}
		if (Children >= 0) {
			try {children_COEFFICIENT = Double.parseDouble(spref.getString("children_COEFFICIENT", String.valueOf(children_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on children_COEFFICIENT"); }
		}
		if (Cope >= 0) {
			try {cope_COEFFICIENT = Double.parseDouble(spref.getString("cope_COEFFICIENT", String.valueOf(cope_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on cope_COEFFICIENT"); }
		}

		if (Impulsivity >= 0) {
			try {impulsivity_COEFFICIENT = Double.parseDouble(spref.getString("impulsivity_COEFFICIENT", String.valueOf(impulsivity_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on impulsivity_COEFFICIENT"); }
		}
		
		if (Relationships >= 0) {
			try {relationships_COEFFICIENT = Double.parseDouble(spref.getString("relationships_COEFFICIENT", String.valueOf(relationships_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on relationships_COEFFICIENT"); }
		}
		
		if (Rejection >= 0) {
			try {rejection_COEFFICIENT = Double.parseDouble(spref.getString("rejection_COEFFICIENT", String.valueOf(rejection_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on rejection_COEFFICIENT"); }
		}

		if (Religious >= 0) {
			try {religious_COEFFICIENT = Double.parseDouble(spref.getString("religious_COEFFICIENT", String.valueOf(religious_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on religious_COEFFICIENT"); }
		}

		if (Sbx >= 0) {
			try {sbx_COEFFICIENT = Double.parseDouble(spref.getString("sbx_COEFFICIENT", String.valueOf(sbx_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on sbx_COEFFICIENT"); }
		}

		if (Substance >= 0) {
			try {substance_COEFFICIENT = Double.parseDouble(spref.getString("substance_COEFFICIENT", String.valueOf(substance_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on substance_COEFFICIENT"); }
		}

		if (Hope >= 0) {
			try {hope_COEFFICIENT = Double.parseDouble(spref.getString("hope_COEFFICIENT", String.valueOf(hope_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on hope_COEFFICIENT"); }
		}
		
		if (Satisfied >= 0) {
			try {satisfied_COEFFICIENT = Double.parseDouble(spref.getString("satisfied_COEFFICIENT", String.valueOf(satisfied_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on satisfied_COEFFICIENT"); }
		}
		
		//use conscientious question to set conscientious/introvert question
		if (Consc >= 0) {
			// Key shared with the introvert block below; only the default passed for a missing key
			// differs.
			try {consc_introvert_COEFFICIENT = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(consc_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT"); }
		}
		
		if (Introvert >= 0) {
			// Reads the consc key, so with a stored preference CFI7 gets the same value whichever
			// of the two questions set it.
			try {consc_introvert_COEFFICIENT_INTROVERT = Double.parseDouble(spref.getString("consc_introvert_COEFFICIENT", String.valueOf(introvert_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT"); }
		}
		
		if (Burden >= 0) {
			try {burden_COEFFICIENT = Double.parseDouble(spref.getString("burden_COEFFICIENT", String.valueOf(burden_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on burden_COEFFICIENT"); }
		}
		
		if (Grief >= 0) {
			try {grief_COEFFICIENT = Double.parseDouble(spref.getString("grief_COEFFICIENT", String.valueOf(grief_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on grief_COEFFICIENT"); }
		}
		

		if (Hospital >= 0) {
			// Pain below reads this same key, so a stored preference gives hospital and pain one
			// weight.
			try {hospital_pain_COEFFICIENT = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(hospital_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT"); }
		}
		
		if (Pain >= 0) {
			try {hospital_pain_COEFFICIENT_PAIN = Double.parseDouble(spref.getString("hospital_pain_COEFFICIENT", String.valueOf(pain_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT"); }
		}
		
		if (Abuse >= 0) {
			try {abuse_COEFFICIENT = Double.parseDouble(spref.getString("abuse_COEFFICIENT", String.valueOf(abuse_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on abuse_COEFFICIENT"); }
		}
		
		if (AcquaintanceSuicide >= 0) {
			try {acquaintance_suicide_COEFFICIENT = Double.parseDouble(spref.getString("acquaintance_suicide_COEFFICIENT", String.valueOf(acquaintance_suicide_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on acquaintance_suicide_COEFFICIENT"); }
		}
		
		if (RelativeSuicide >= 0) {
			try {relative_suicide_COEFFICIENT = Double.parseDouble(spref.getString("relative_suicide_COEFFICIENT", String.valueOf(relative_suicide_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on relative_suicide_COEFFICIENT"); }
		}
		
		if (Male >= 0) {
			try {male_COEFFICIENT = Double.parseDouble(spref.getString("male_COEFFICIENT", String.valueOf(male_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on male_COEFFICIENT"); }
		}
		
		if (Sleep >= 0) {
			try {sleep_COEFFICIENT = Double.parseDouble(spref.getString("sleep_COEFFICIENT", String.valueOf(sleep_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on sleep_COEFFICIENT"); }
		}
		
		if (TBI >= 0) {
			try {tbi_COEFFICIENT = Double.parseDouble(spref.getString("tbi_COEFFICIENT", String.valueOf(tbi_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on tbi_COEFFICIENT"); }
		}
		
		if (Guns >= 0) {
			try {guns_COEFFICIENT = Double.parseDouble(spref.getString("guns_COEFFICIENT", String.valueOf(guns_COEFFICIENT_default))); }
			catch(NumberFormatException nfe) { Log.i(getClass().getName(), "numberFormatException on guns_COEFFICIENT"); }
		} 
		/*** Get Strings used most often ***/ 
		String YES = "Yes"; //Yes and No used often
		// Plain literals rather than string resources, so these words do not follow the device
		// language.
		String NO = "No";
		String NOT_ANSWERED = "Not answered";
    	/*** get strings used in TextView text assignments ***/
        String COMMENTS_LABEL = "\n-Comment: ";

		// Every question appears here, including Care, Treatment and inTouch, which have no
		// component line. Example: Guns=1 with weight 2 adds 2, Guns=0 adds 0, and an unanswered
		// Guns adds -8 times a weight that is still 0 on a fresh activity.
		CFIScore = (affective_dx_COEFFICIENT * AffectiveDx) + 
				(other_dx_COEFFICIENT * OtherDx) + 
				(treatment_COEFFICIENT * Treatment) + 
				(tx_compliance_COEFFICIENT * TxCompliance) + 
				(relative_suicide_COEFFICIENT * RelativeSuicide) + 
				(acquaintance_suicide_COEFFICIENT * AcquaintanceSuicide) + 
				(abuse_COEFFICIENT * Abuse) +
				(hospital_pain_COEFFICIENT * Hospital) + 
				(hospital_pain_COEFFICIENT_PAIN * Pain) +
				(grief_COEFFICIENT * Grief) + 
				(burden_COEFFICIENT * Burden) + 
				(consc_introvert_COEFFICIENT_INTROVERT * Introvert) +
				(consc_introvert_COEFFICIENT * Consc) +
				(satisfied_COEFFICIENT * Satisfied) + 
				(hope_COEFFICIENT * Hope) + 
				(substance_COEFFICIENT * Substance) + 
				(sbx_COEFFICIENT * Sbx) + 
				(religious_COEFFICIENT * Religious) + 
				(rejection_COEFFICIENT * Rejection) + 
				(relationships_COEFFICIENT * Relationships) + 
				(impulsivity_COEFFICIENT * Impulsivity) + 
				(cope_COEFFICIENT * Cope) +
				(children_COEFFICIENT * Children) + 
				(in_touch_COEFFICIENT * inTouch) + 
				(age_COEFFICIENT * Age) + 
				(male_COEFFICIENT * Male) + 
				(care_COEFFICIENT * Care) + 
				(sleep_COEFFICIENT * Sleep) + 
				(tbi_COEFFICIENT * TBI) + 
				(guns_COEFFICIENT * Guns) +
				(hx_COEFFICIENT * Hx); 
				
		//affective dx and other dx share one item: don't count other dx twice if both were answered yes
		if (AffectiveDx > 0 && OtherDx > 0) {
			// Example: AffectiveDx=1, OtherDx=1 with weights 3 and 2 give 3+2 above, then minus 2
			// here, so the pair adds only the affective weight, 3.
			CFIScore = CFIScore - (other_dx_COEFFICIENT * OtherDx);
		}
		
		//hospital and pain share one item: don't count pain twice if both were answered yes
		if (Hospital > 0 && Pain > 0) {
			// Subtracts the hospital weight times Pain, so with both yes and weights hospital 2
			// and pain 1 the sum 2+1 drops to 1, leaving the pain weight for the pair.
			CFIScore = CFIScore - (hospital_pain_COEFFICIENT * Pain);
		}
		
		//introvert and consc share one item: don't count consc twice if both were answered yes
		if (Introvert > 0 && Consc > 0) {
			// With both yes, consc weight c and introvert weight i give c+i, minus c here, leaving
			// i, which matches what the maximum below keeps for this pair.
			CFIScore = CFIScore - (consc_introvert_COEFFICIENT * Consc);
		}
		
		// Adds every weight outside the three pairs, plus affective without a guard; unanswered
		// items only drop out because their weights are still 0. Other dx, consc, introvert,
		// hospital and pain are added below under their own rules.
		CFIMaxScore = affective_dx_COEFFICIENT + 
				treatment_COEFFICIENT + 
				tx_compliance_COEFFICIENT + 
				relative_suicide_COEFFICIENT + 
				acquaintance_suicide_COEFFICIENT + 
				abuse_COEFFICIENT + 
				grief_COEFFICIENT + 
				burden_COEFFICIENT + 
				satisfied_COEFFICIENT + 
				hope_COEFFICIENT + 
				substance_COEFFICIENT + 
				sbx_COEFFICIENT + 
				religious_COEFFICIENT + 
				rejection_COEFFICIENT + 
				relationships_COEFFICIENT + 
				impulsivity_COEFFICIENT + 
				cope_COEFFICIENT +
				children_COEFFICIENT + 
				in_touch_COEFFICIENT +
				male_COEFFICIENT + 
				care_COEFFICIENT + 
				age_COEFFICIENT +
				sleep_COEFFICIENT +
				tbi_COEFFICIENT +
				guns_COEFFICIENT + 
				hx_COEFFICIENT;
				
		//handle introvert and conscientious questions
		if (Consc >= 0) {
			// Example: Consc and Introvert both answered with weights c=1 and i=2 add 1, then 2,
			// then subtract 1, so the maximum grows by 2, the introvert weight.
			CFIMaxScore = CFIMaxScore + consc_introvert_COEFFICIENT;
		}
		if (Introvert >= 0) {
			CFIMaxScore = CFIMaxScore + consc_introvert_COEFFICIENT_INTROVERT;
		}
		//subtract one of them when both were answered, since they count as a single item
		if (Consc >= 0 && Introvert >= 0) {
			CFIMaxScore = CFIMaxScore - consc_introvert_COEFFICIENT;
		}
			
		//handle hospital and pain questions
		if (Hospital >= 0) {
			// Same shape as the consc/introvert pair: with both answered, h+p-h leaves the pain
			// weight p in the maximum.
			CFIMaxScore = CFIMaxScore + hospital_pain_COEFFICIENT;
		}
		if (Pain >= 0) {
			CFIMaxScore = CFIMaxScore + hospital_pain_COEFFICIENT_PAIN;
		}
		//subtract one of them when both were answered, since they count as a single item
		if (Hospital >= 0 && Pain >= 0) {
			CFIMaxScore = CFIMaxScore - hospital_pain_COEFFICIENT;
		}
		
		//handle affective dx and other dx questions
		if (AffectiveDx < 0 && OtherDx >= 0) {//other dx counts on its own when affective dx was not answered
			// Affective weight was already added above, so other dx adds to the maximum only in
			// this case. Example: AffectiveDx=-8, OtherDx=0, weight 2 gives +2; AffectiveDx=0 adds
			// nothing here.
			CFIMaxScore = CFIMaxScore + other_dx_COEFFICIENT; 

		}
		
		// Float division does not throw: a maximum of 0 gives Infinity, or NaN when the score is
		// also 0, and that is what the time line shows.
		CFIAdjustedScore = (float) (CFIScore)/(float)(CFIMaxScore);

    	//convert timestamp string to Date so that format can be changed
		TextView timeTextView = (TextView) findViewById(R.id.time_textview);
		// Stored as text in the form the first pattern below expects.
		String timeStamp = response.getCreationTime(); //get string
		String time; 
		try {
			// Both patterns use the device's default locale and time zone, so the day name and
			// AM/PM marker follow the device settings.
			Date creationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStamp);
			DateFormat df = new SimpleDateFormat("EEEE, M/d/yyyy h:mm a"); //include day of week
			time = df.format(creationTime); 
		}
		catch (ParseException pe) { //only use original string if error occurs
			// Text that does not match the pattern is shown unchanged rather than failing the
			// screen.
			time = timeStamp; 
		}
		// The float is appended with its default toString, so it may show many decimal places.
		timeTextView.setText(time + "\nAdjusted CFI Score on this date: " + CFIAdjustedScore);

		// -8 marks a component as not set; the summary below prints "NA" for any component still
		// equal to -8.
		double CFI1a = -8;
		double CFI1b = -8;
		double CFI2a = -8;
		double CFI2b = -8;
		double CFI3 = -8;
		double CFI4 = -8;
		double CFI5 = -8;
		double CFI6 = -8;
		double CFI7 = -8;
		double CFI8a = -8;
		double CFI8b = -8;
		double CFI9Younger = -8;
		double CFI10 = -8;
		double CFI11 = -8;
		double CFI12 = -8;
		double CFI13 = -8;
		double CFI14 = -8;
		double CFI15 = -8;
		double CFI16 = -8;
		double CFI17 = -8;
		double CFI18 = -8;
		double CFI19 = -8;
		double CFI20 = -8;
		double CFI21 = -8;
		double CFI22 = -8;
		
		//SET CFI COMPONENTS
        String AffectiveResponse;
        String OtherDxResponse;
        String TxComplianceResponse;
        String RelativeSuicideResponse;
        String AcquaintanceSuicideResponse;
        String AbuseResponse;
        String HospitalResponse;
        String PainResponse;
        String GriefResponse;
        String BurdenResponse;
        String RejectionResponse;
        String ReligiousResponse;
        String IntrovertResponse;
        String ConscResponse;
        String SatisfiedResponse;
        String HopeResponse;
        String SubstanceResponse;
        String SbxResponse;
        String RelationshipsResponse;
        String ImpulsivityResponse;
        String CopeResponse;
        String ChildrenResponse;
        String AgeResponse;
        String MaleResponse;
        String HxResponse;
        String TreatmentResponse;
        String inTouchResponse;
        String CareResponse;
        String SleepResponse;
        String TBIResponse;
        String GunsResponse;
        
		//Set CFI component variables 
		//(all are initially initialized with an invalid response code of -8 to indicate "NOT ANSWERED"
		//CFIi is the total amount that item i adds to the CFIScore
		if (AffectiveDx == 1) {
			// CFI1a takes the affective weight on yes; on no it takes the other dx weight when
			// that is yes and 0 when that is no; when other dx is unanswered too it stays -8.
			AffectiveResponse = YES;
			CFI1a = affective_dx_COEFFICIENT;
		}
		else if (AffectiveDx==0) {
			AffectiveResponse = NO;
			//other dx fills this component when there is no affective diagnosis
			if (OtherDx ==1) {
				CFI1a = other_dx_COEFFICIENT;
			}
			else if (OtherDx ==0) {
				CFI1a = 0;
			}
		}
		else { //for completeness (should never occur)
			// Leaves CFI1a at -8 even when other dx was answered, so item 1 shows NA.
			AffectiveResponse = NOT_ANSWERED;
		} 		
		if (OtherDx == 1) {
			OtherDxResponse = YES;
		}
		else if (OtherDx ==0) {
			OtherDxResponse = NO;
		}
		else {//only possibility is NOT_ANSWERED
			OtherDxResponse = NOT_ANSWERED;
		}

		// Tx compliance uses the plain mapping: 1 is Yes and adds its weight to CFI1b, 0 is No
		// with component 0.
		if (TxCompliance == 0) {
			TxComplianceResponse = NO;
			CFI1b = 0;
		}
		else if (TxCompliance ==1) {
			TxComplianceResponse = YES;
			CFI1b = tx_compliance_COEFFICIENT;
		}
		else { //for completeness (This should never occur)
			TxComplianceResponse = NOT_ANSWERED;
		} 
		
		if (RelativeSuicide == 1) {
			RelativeSuicideResponse = YES;
			CFI2a = relative_suicide_COEFFICIENT;
		}
		else if (RelativeSuicide==0) {
			RelativeSuicideResponse = NO;
			CFI2a = 0;
		}
		else { //for completeness (should never occur)
			RelativeSuicideResponse = NOT_ANSWERED;
		} 		
		if (AcquaintanceSuicide == 1) {
			AcquaintanceSuicideResponse = YES;
			CFI2b = acquaintance_suicide_COEFFICIENT;
		}
		else if (AcquaintanceSuicide==0) {
			AcquaintanceSuicideResponse = NO;
			CFI2b = 0;
		}
		else {//only possibility is NOT_ANSWERED
			AcquaintanceSuicideResponse = NOT_ANSWERED;
		}

		if (Abuse == 1) {
			AbuseResponse = YES;
			CFI3 = abuse_COEFFICIENT;
		}
		else if (Abuse ==0) {
			AbuseResponse = NO;
			CFI3 = 0;
		}
		else { //for completeness (This should never occur)
			AbuseResponse = NOT_ANSWERED;
		} 
		
		// Hospital sets CFI4 first; the pain block below may then replace it, but only when
		// hospital was answered no.
		if (Hospital == 1) {
			HospitalResponse = YES;
			CFI4 = hospital_pain_COEFFICIENT;
		}
		else if (Hospital==0) {
			HospitalResponse = NO;
			CFI4 = 0;
		}
		else { //for completeness (should never occur)
			HospitalResponse = NOT_ANSWERED;
		} 		
		if (Pain == 1) {
			PainResponse = YES;
			// Example: Hospital=0, Pain=1 gives CFI4 equal to the pain weight; Hospital=1, Pain=1
			// keeps the hospital weight; Hospital unanswered with Pain=1 leaves CFI4 at -8,
			// printed as NA.
			if (Hospital == 0) { //pain only sets the component when hospital was answered no
				CFI4 = hospital_pain_COEFFICIENT_PAIN;
			}
		}
		else if (Pain==0) {
			PainResponse = NO;
			// Hospital no and pain no together give a component of 0 rather than NA.
			if (Hospital ==0 ) {
				CFI4 = 0;
			}
		}
		else {
			PainResponse = NOT_ANSWERED;
		}

		if (Grief == 1) {
			GriefResponse = YES;
			CFI5 = grief_COEFFICIENT;
		}
		else if (Grief ==0) {
			GriefResponse = NO;
			CFI5 = 0;
		}
		else { //for completeness (This should never occur)
			GriefResponse = NOT_ANSWERED;
		} 
		
		if (Burden == 1) {
			BurdenResponse = YES;
			CFI6 = burden_COEFFICIENT;
		}
		else if (Burden==0) {
			BurdenResponse = NO;
			CFI6 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			BurdenResponse = NOT_ANSWERED;
		}

		// Introvert sets CFI7 first; the consc block below may overwrite it.
		if (Introvert == 1) {
			IntrovertResponse = YES;
			CFI7 = consc_introvert_COEFFICIENT_INTROVERT;
		}
		else if (Introvert ==0) {
			IntrovertResponse = NO;
			CFI7 = 0;
		}
		else { //for completeness (This should never occur)
			IntrovertResponse = NOT_ANSWERED;
		} 
		
		if (Consc == 1) {
			ConscResponse = YES;
			// Consc yes wins: with both yes, CFI7 ends as the consc weight.
			CFI7 = consc_introvert_COEFFICIENT;
		}
		else if (Consc == 0) {
			ConscResponse = NO;
			// Consc no resets CFI7 to 0 only when introvert is no or -8, so Introvert=1, Consc=0
			// keeps the introvert weight.
			if (Introvert == -8 || Introvert == 0) { //handle Introvert/consc incorrectly answered
				CFI7 = 0;
			}
		}
		else { 
			ConscResponse = NOT_ANSWERED;
		}
		// Repeats the 0 already set by the consc block for this case.
		if (Consc==0 && Introvert==0) {//answered introvert and consc NO
			CFI7 = 0;
		}

		if (Substance == 1) {
			SubstanceResponse = YES;
			CFI10 = substance_COEFFICIENT;
		}
		else if (Substance ==0) {
			SubstanceResponse = NO;
			CFI10 = 0;
		}
		else { //for completeness (This should never occur)
			SubstanceResponse = NOT_ANSWERED;
		} 
		
		if (Sbx == 1) {
			SbxResponse = YES;
			CFI11 = sbx_COEFFICIENT;
		}
		else if (Sbx==0) {
			SbxResponse = NO;
			CFI11 = 0;
		}
		else {
			SbxResponse = NOT_ANSWERED;
		}
		
		if (Rejection == 1) {
			RejectionResponse = YES;
			CFI13 = rejection_COEFFICIENT;
		}
		else if (Rejection==0) {
			RejectionResponse = NO;
			CFI13 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			RejectionResponse = NOT_ANSWERED;
		}	
		
		if (Relationships == 1) {
			RelationshipsResponse = YES;
			CFI14 = relationships_COEFFICIENT;
		}
		else if (Relationships==0) {
			RelationshipsResponse = NO;
			CFI14 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			RelationshipsResponse = NOT_ANSWERED;
		}
		
		if (Impulsivity == 1) {
			ImpulsivityResponse = YES;
			CFI15 = impulsivity_COEFFICIENT;
		}
		else if (Impulsivity==0) {
			ImpulsivityResponse = NO;
			CFI15 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			ImpulsivityResponse = NOT_ANSWERED;
		}
		
		// Age feeds CFI9Younger, which the summary prints as item 21, not in code order.
		if (Age == 1) {
			AgeResponse = YES;
			CFI9Younger = age_COEFFICIENT;
		}
		else if (Age==0) {
			AgeResponse = NO;
			CFI9Younger = 0;
		}
		else {//only possibility is NOT_ANSWERED
			AgeResponse = NOT_ANSWERED;
		}
		
		if (Hx == 1) {
			HxResponse = YES;
			CFI18 = hx_COEFFICIENT;
		}
		else if (Hx==0) {
			HxResponse = NO;
			CFI18 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			HxResponse = NOT_ANSWERED;
		}
		
		if (Male == 1) {
			MaleResponse = YES;
			CFI19 = male_COEFFICIENT;
		}
		else if (Male==0) {
			MaleResponse = NO;
			CFI19 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			MaleResponse = NOT_ANSWERED;
		}
		
		// Care has no component variable; it counts in the score and maximum but not in the
		// breakdown. Stored 0 shows as Yes.
		if (Care == 0) {
			CareResponse = YES;
		}
		else if (Care==1) {
			CareResponse = NO;
		}
		else {//only possibility is NOT_ANSWERED
			CareResponse = NOT_ANSWERED;
		}
		
		// Stored 1 shows as No and carries the children weight; 0 shows as Yes with component 0.
		if (Children == 1) {
			ChildrenResponse = NO;
			CFI17 = children_COEFFICIENT;
		}
		else if (Children==0) {
			ChildrenResponse = YES;
			CFI17 = 0;
		}
		else {//only possibility is NOT_ANSWERED
			ChildrenResponse = NOT_ANSWERED;
		}
		
		// Inverted like children: stored 1 reads No and adds the satisfied weight to CFI8a.
		if (Satisfied == 1) {
			SatisfiedResponse = NO;
			CFI8a = satisfied_COEFFICIENT;
		}
		else if (Satisfied==0) {
			SatisfiedResponse = YES;
			CFI8a = 0;
		}
		else {//only possibility is NOT_ANSWERED
			SatisfiedResponse = NOT_ANSWERED;
		}
		
		//CFI8b
		if (Hope == 0) {
			// Stored 0 is Yes and adds nothing; 1 is No and carries the hope weight.
			HopeResponse = YES;
			CFI8b = 0;
		}
		else if (Hope==1) {
			HopeResponse = NO;
			CFI8b = hope_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			HopeResponse = NOT_ANSWERED;
		}
		
		// Like Care, inTouch has no component line, only a score term.
		if (inTouch == 0) { //stored value is inverted relative to the displayed answer
			inTouchResponse = YES;
		}
		else if (inTouch==1) {
			inTouchResponse = NO;
		}
		else {//only possibility is NOT_ANSWERED
			inTouchResponse = NOT_ANSWERED;
		}
		
		if (Cope == 0) {//stored value is inverted relative to the displayed answer
			CopeResponse = YES;
			CFI16 = 0;
		}
		else if (Cope==1) {
			CopeResponse = NO;
			CFI16 = cope_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			CopeResponse = NOT_ANSWERED;
		}
		
		// Treatment has no component line either; 0 shows as Yes.
		if (Treatment == 0) {
			TreatmentResponse = YES;
		}
		else if (Treatment==1) {
			TreatmentResponse = NO;
		}
		else {//only possibility is NOT_ANSWERED
			TreatmentResponse = NOT_ANSWERED;
		}

		// Stored 1 reads No and carries the religious weight into CFI12.
		if (Religious == 0) {
			ReligiousResponse = YES;
			CFI12 = 0;
		}
		else if (Religious==1) {
			ReligiousResponse = NO;
			CFI12 = religious_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			ReligiousResponse = NOT_ANSWERED;
		}
		
		// Sleep, TBI and Guns use the plain mapping: 1 is Yes and adds its weight, 0 is No.
		if (Sleep == 0) {
			SleepResponse = NO;
			CFI20 = 0;
		}
		else if (Sleep==1) {
			SleepResponse = YES;
			CFI20 = sleep_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			SleepResponse = NOT_ANSWERED;
		}

		if (TBI == 0) {
			TBIResponse = NO;
			CFI21 = 0;		
		}
		else if (TBI==1) {
			TBIResponse = YES;
			CFI21 = tbi_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			TBIResponse = NOT_ANSWERED;
		}
		
		if (Guns == 0) {
			GunsResponse = NO;
			CFI22 = 0;	

		}
		else if (Guns==1) {
			GunsResponse = YES;
			CFI22 = guns_COEFFICIENT;
		}
		else {//only possibility is NOT_ANSWERED
			GunsResponse = NOT_ANSWERED;
		}
		
		//get comments for display
		String AffectiveDxComments = response.getAffectiveDxComments();
		// Each string below is tested with length(); an empty one means no comment line is added
		// to that question's text.
		String TreatmentComments = response.getTreatmentComments();
		String OtherDxComments = response.getOtherDxComments();
		String TxComplianceComments = response.getTxComplianceComments();
		String RelativeSuicideComments = response.getRelativeSuicideComments();
		String AcquaintanceSuicideComments = response.getAcquaintanceSuicideComments();
		String AbuseComments = response.getAbuseComments();
		String HospitalComments = response.getHospitalComments();
		String PainComments = response.getPainComments();
		String GriefComments = response.getGriefComments();
		String BurdenComments = response.getBurdenComments();
		String RejectionComments = response.getRejectionComments();
		String IntrovertComments = response.getIntrovertComments();
		String ConscComments = response.getConscComments();
		String SatisfiedComments = response.getSatisfiedComments();
		String HopeComments = response.getHopeComments();
		String SubstanceComments = response.getSubstanceComments();
		String SbxComments = response.getSbxComments();
		String ReligiousComments = response.getReligiousComments();
		String RelationshipsComments = response.getRelationshipsComments();
		String ImpulsivityComments = response.getImpulsivityComments();
		String ChildrenComments = response.getChildrenComments();
		String CopeComments = response.getCopeComments();
		String inTouchComments = response.getinTouchComments();
		String AgeComments = response.getAgeComments();
		String HxComments = response.getHxComments();
		String CareComments = response.getCareComments();
		String SleepComments = response.getSleepComments();
		String TBIComments = response.getTBIComments();
		String GunsComments = response.getGunsComments();
		//display response and comment for each question: if there was a comment add it, otherwise just show the answer
		
		//Affective dx
		TextView affective_dx_TextView = (TextView) findViewById(R.id.affective_dx_textview);
		// Each question's text is its label, two spaces and the answer word, followed by
		// "\n-Comment: " and the comment when one is present.
		if (AffectiveDxComments.length() == 0) {
			affective_dx_TextView.setText(getResources().getString(R.string.affective_dx_label) + "  " + AffectiveResponse);
		}
		else {
			affective_dx_TextView.setText(getResources().getString(R.string.affective_dx_label) + "  " + AffectiveResponse + COMMENTS_LABEL + AffectiveDxComments);
		}
		
		//Male
		TextView male_TextView = (TextView) findViewById(R.id.male_textview);
		// Male shows the answer only; no comment is read or shown for it.
		male_TextView.setText(getResources().getString(R.string.male_label) + "  " + MaleResponse);	

		//Care
		TextView care_TextView = (TextView) findViewById(R.id.care_textview);
		if (CareComments.length() == 0) {
			care_TextView.setText(getResources().getString(R.string.care_label) + "  " + CareResponse);
		}
		else {
			care_TextView.setText(getResources().getString(R.string.care_label) + "  " + CareResponse + COMMENTS_LABEL + CareComments);
		}
		
		//Treatment
		TextView treatment_TextView = (TextView) findViewById(R.id.treatment_textview);
		if (TreatmentComments.length() == 0) {
			treatment_TextView.setText(getResources().getString(R.string.treatment_label) + "  " + TreatmentResponse);
		}
		else {
			treatment_TextView.setText(getResources().getString(R.string.treatment_label) + "  " + TreatmentResponse + COMMENTS_LABEL + TreatmentComments);
		}
	
		//Other Dx
		TextView other_TextView = (TextView) findViewById(R.id.other_dx_textview);
		if (OtherDxComments.length() == 0) {
			other_TextView.setText(getResources().getString(R.string.other_dx_label) + "  " + OtherDxResponse);	
		}
		else {
			other_TextView.setText(getResources().getString(R.string.other_dx_label) + "  " + OtherDxResponse + COMMENTS_LABEL + OtherDxComments);
		}	

		//Treatment Compliance
		TextView tx_compliance_TextView = (TextView) findViewById(R.id.tx_compliance_textview);
		if (TxComplianceComments.length() == 0) {
			tx_compliance_TextView.setText(getResources().getString(R.string.tx_compliance_label) + "  " + TxComplianceResponse);	
		}
		else {
			tx_compliance_TextView.setText(getResources().getString(R.string.tx_compliance_label) + "  " + TxComplianceResponse 
				+ COMMENTS_LABEL + TxComplianceComments);
		}	
		
		//Relative suicide
		TextView relative_suicide_TextView = (TextView) findViewById(R.id.relative_suicide_textview);
		if (RelativeSuicideComments.length() == 0) {
			relative_suicide_TextView.setText(getResources().getString(R.string.relative_suicide_label) + "  " + RelativeSuicideResponse);	
		}
		else {
			relative_suicide_TextView.setText(getResources().getString(R.string.relative_suicide_label) + "  " + RelativeSuicideResponse 
				+ COMMENTS_LABEL + RelativeSuicideComments);
		}		
		
		//Acquaintance suicide
		TextView acquaintance_suicide_TextView = (TextView) findViewById(R.id.acquaintance_suicide_textview);
		if (AcquaintanceSuicideComments.length() == 0) {
			acquaintance_suicide_TextView.setText(getResources().getString(R.string.acquaintance_suicide_label) + "  " + AcquaintanceSuicideResponse);	
		}
		else {
			acquaintance_suicide_TextView.setText(getResources().getString(R.string.acquaintance_suicide_label) + "  " + AcquaintanceSuicideResponse 
				+ COMMENTS_LABEL + AcquaintanceSuicideComments);
		}
		
		//Abuse
		TextView abuse_TextView = (TextView) findViewById(R.id.abuse_textview);
		if (AbuseComments.length() == 0) {
			abuse_TextView.setText(getResources().getString(R.string.abuse_label) + "  " + AbuseResponse);	
		}
		else {
			abuse_TextView.setText(getResources().getString(R.string.abuse_label) + "  " + AbuseResponse + COMMENTS_LABEL + AbuseComments);
		}			
		
		//Hospitalization
		TextView hospital_TextView = (TextView) findViewById(R.id.hospital_textview);
		// Hospital and pain each get their own line, even though they share one component in the
		// breakdown.
		if (HospitalComments.length() == 0) {
			hospital_TextView.setText(getResources().getString(R.string.hospital_label) + "  " + HospitalResponse);	
		}
		else {
			hospital_TextView.setText(getResources().getString(R.string.hospital_label) + "  " + HospitalResponse + COMMENTS_LABEL + HospitalComments);
		}	
		
		//pain
		TextView pain_TextView = (TextView) findViewById(R.id.pain_textview);
		if (PainComments.length() == 0) {
			pain_TextView.setText(getResources().getString(R.string.pain_label) + "  " + PainResponse);	
		}
		else {
			pain_TextView.setText(getResources().getString(R.string.pain_label) + "  " + PainResponse + COMMENTS_LABEL + PainComments);
		}	
		
		//grief
		TextView grief_TextView = (TextView) findViewById(R.id.grief_textview);
		if (GriefComments.length() == 0) {
			grief_TextView.setText(getResources().getString(R.string.grief_label) + "  " + GriefResponse);	
		}
		else {
			grief_TextView.setText(getResources().getString(R.string.grief_label) + "  " + GriefResponse + COMMENTS_LABEL + GriefComments);
		}
		
		//Burden
		TextView burden_TextView = (TextView) findViewById(R.id.burden_textview);
		if (BurdenComments.length() == 0) {
			burden_TextView.setText(getResources().getString(R.string.burden_label) + "  " + BurdenResponse);	
		}
		else {
			burden_TextView.setText(getResources().getString(R.string.burden_label) + "  " + BurdenResponse 
				+ COMMENTS_LABEL + BurdenComments);
		}

		//Introvert 
		TextView introvert_TextView = (TextView) findViewById(R.id.introvert_textview);
		if (IntrovertComments.length() == 0) {
			introvert_TextView.setText(getResources().getString(R.string.introvert_label) + "  " + IntrovertResponse);	
		}
		else {
			introvert_TextView.setText(getResources().getString(R.string.introvert_label) + "  " + IntrovertResponse 
				+ COMMENTS_LABEL + IntrovertComments);
		}
		
		//Conscientious
		TextView consc_TextView = (TextView) findViewById(R.id.consc_textview);
		if (ConscComments.length() == 0) {
			consc_TextView.setText(getResources().getString(R.string.consc_label) + "  " + ConscResponse);	
		}
		else {
			consc_TextView.setText(getResources().getString(R.string.consc_label) + "  " + ConscResponse 
				+ COMMENTS_LABEL + ConscComments);
		}

		//Satisfied with life
		TextView satisfied_TextView = (TextView) findViewById(R.id.satisfied_textview);
		if (SatisfiedComments.length() == 0) {
			satisfied_TextView.setText(getResources().getString(R.string.satisfied_label) + "  " + SatisfiedResponse);	
		}
		else {
			satisfied_TextView.setText(getResources().getString(R.string.satisfied_label) + "  " + SatisfiedResponse 
				+ COMMENTS_LABEL + SatisfiedComments);
		}
		
		//Hope
		TextView hope_TextView = (TextView) findViewById(R.id.hope_textview);
		if (HopeComments.length() == 0) {
			hope_TextView.setText(getResources().getString(R.string.hope_label) + "  " + HopeResponse);	
		}
		else {
			hope_TextView.setText(getResources().getString(R.string.hope_label) + "  " + HopeResponse 
				+ COMMENTS_LABEL + HopeComments);
		}
		
		//Substance
		TextView substance_TextView = (TextView) findViewById(R.id.substance_textview);
		if (SubstanceComments.length() == 0) {
			substance_TextView.setText(getResources().getString(R.string.substance_label) + "  " + SubstanceResponse);	
		}
		else {
			substance_TextView.setText(getResources().getString(R.string.substance_label) + "  " + SubstanceResponse 
				+ COMMENTS_LABEL + SubstanceComments);
		}

		//Sbx
		TextView sbx_TextView = (TextView) findViewById(R.id.sbx_textview);
		if (SbxComments.length() == 0) {
			sbx_TextView.setText(getResources().getString(R.string.sbx_label) + "  " + SbxResponse);	
		}
		else {
			sbx_TextView.setText(getResources().getString(R.string.sbx_label) + "  " + SbxResponse 
				+ COMMENTS_LABEL + SbxComments);
		}
		
		//Religious
		TextView religious_TextView = (TextView) findViewById(R.id.religious_textview);
		if (ReligiousComments.length() == 0) {
			religious_TextView.setText(getResources().getString(R.string.religious_label) + "  " + ReligiousResponse);	
		}
		else {
			religious_TextView.setText(getResources().getString(R.string.religious_label) + "  " + ReligiousResponse 
				+ COMMENTS_LABEL + ReligiousComments);
		}
		
		//Rejection
		TextView rejection_TextView = (TextView) findViewById(R.id.rejection_textview);
		if (RejectionComments.length() == 0) {
			rejection_TextView.setText(getResources().getString(R.string.rejection_label) + "  " + RejectionResponse);	
		}
		else {
			rejection_TextView.setText(getResources().getString(R.string.rejection_label) + "  " + RejectionResponse 
				+ COMMENTS_LABEL + RejectionComments);
		}

		//Relationships
		TextView relationships_TextView = (TextView) findViewById(R.id.relationships_textview);
		if (RelationshipsComments.length() == 0) {
			relationships_TextView.setText(getResources().getString(R.string.relationships_label) + "  " + RelationshipsResponse);	
		}
		else {
			relationships_TextView.setText(getResources().getString(R.string.relationships_label) + "  " + RelationshipsResponse 
				+ COMMENTS_LABEL + RelationshipsComments);
		}
		
		//Impulsivity
		TextView impulsivity_TextView = (TextView) findViewById(R.id.impulsivity_textview);
		if (ImpulsivityComments.length() == 0) {
			impulsivity_TextView.setText(getResources().getString(R.string.impulsivity_label) + "  " + ImpulsivityResponse);	
		}
		else {
			impulsivity_TextView.setText(getResources().getString(R.string.impulsivity_label) + "  " + ImpulsivityResponse 
				+ COMMENTS_LABEL + ImpulsivityComments);
		}
		
		//Cope
		TextView cope_TextView = (TextView) findViewById(R.id.cope_textview);
		if (CopeComments.length() == 0) {
			cope_TextView.setText(getResources().getString(R.string.cope_label) + "  " + CopeResponse);	
		}
		else {
			cope_TextView.setText(getResources().getString(R.string.cope_label) + "  " + CopeResponse 
				+ COMMENTS_LABEL + CopeComments);
		}
		
		//Children
		TextView children_TextView = (TextView) findViewById(R.id.children_textview);
		if (ChildrenComments.length() == 0) {
			children_TextView.setText(getResources().getString(R.string.children_label) + "  " + ChildrenResponse);	
		}
		else {
			children_TextView.setText(getResources().getString(R.string.children_label) + "  " + ChildrenResponse 
				+ COMMENTS_LABEL + ChildrenComments);
		}

		//In touch with family
		TextView in_touch_TextView = (TextView) findViewById(R.id.in_touch_textview);
		if (inTouchComments.length() == 0) {
			in_touch_TextView.setText(getResources().getString(R.string.in_touch_label) + "  " + inTouchResponse);	
		}
		else {
			in_touch_TextView.setText(getResources().getString(R.string.in_touch_label) + "  " + inTouchResponse 
				+ COMMENTS_LABEL + inTouchComments);
		}

		//age
		TextView younger_TextView = (TextView) findViewById(R.id.age_textview);
		// This view shows the age question.
		if (AgeComments.length() == 0) {
			younger_TextView.setText(getResources().getString(R.string.age_label) + "  " + AgeResponse);	
		}
		else {
			younger_TextView.setText(getResources().getString(R.string.age_label) + "  " + AgeResponse 
				+ COMMENTS_LABEL + AgeComments);
		}

		
		//Hx
		TextView hx_TextView = (TextView) findViewById(R.id.hx_textview);
		if (HxComments.length() == 0) {
			hx_TextView.setText(getResources().getString(R.string.hx_label) + "  " + HxResponse);	
		}
		else {
			hx_TextView.setText(getResources().getString(R.string.hx_label) + "  " + HxResponse 
				+ COMMENTS_LABEL + HxComments);
		}


		//Sleep
		TextView sleep_TextView = (TextView) findViewById(R.id.sleep_textview);
		if (SleepComments.length() == 0) {
			sleep_TextView.setText(getResources().getString(R.string.sleep_label) + "  " + SleepResponse);	
		}
		else {
			sleep_TextView.setText(getResources().getString(R.string.sleep_label) + "  " + SleepResponse 
				+ COMMENTS_LABEL + SleepComments);
		}

		//TBI
		TextView tbi_TextView = (TextView) findViewById(R.id.tbi_textview);
		if (TBIComments.length() == 0) {
			tbi_TextView.setText(getResources().getString(R.string.tbi_label) + "  " + TBIResponse);	
		}
		else {
			tbi_TextView.setText(getResources().getString(R.string.tbi_label) + "  " + TBIResponse 
				+ COMMENTS_LABEL + TBIComments);
		}
		
		//Guns
		TextView guns_TextView = (TextView) findViewById(R.id.guns_textview);
		if (GunsComments.length() == 0) {
			guns_TextView.setText(getResources().getString(R.string.guns_label) + "  " + GunsResponse);	
		}
		else {
			guns_TextView.setText(getResources().getString(R.string.guns_label) + "  " + GunsResponse 
				+ COMMENTS_LABEL + GunsComments);
		}
		
		//Create a string with the values of the CFI components
		String CFI_COMPONENTS = "1: "; 
		// A component still at -8 was never assigned and prints "NA"; otherwise its double prints
		// with Double's default text, such as 2.0.
		if (CFI1a!=-8) {
			CFI_COMPONENTS += CFI1a; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n2: "; 
		if (CFI1b!=-8) {
			CFI_COMPONENTS += CFI1b; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n3: "; 
		if (CFI2a!=-8) {
			CFI_COMPONENTS += CFI2a; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n4: "; 
		if (CFI2b!=-8) {
			CFI_COMPONENTS += CFI2b; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n5: "; 
		if (CFI3!=-8) {
			CFI_COMPONENTS += CFI3; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n6: "; 
		if (CFI4!=-8) {
			CFI_COMPONENTS += CFI4; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n7: "; 
		if (CFI5!=-8) {
			CFI_COMPONENTS += CFI5; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n8: "; 
		if (CFI6!=-8) {
			CFI_COMPONENTS += CFI6; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n9: "; 
		if (CFI7!=-8) {
			CFI_COMPONENTS += CFI7; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n10: "; 
		if (CFI8a!=-8) {
			CFI_COMPONENTS += CFI8a; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n11: "; 
		if (CFI8b!=-8) {
			CFI_COMPONENTS += CFI8b; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n12: "; 
		if (CFI10!=-8) {
			CFI_COMPONENTS += CFI10; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n13: "; 
		if (CFI11!=-8) {
			CFI_COMPONENTS += CFI11; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n14: "; 
		if (CFI12!=-8) {
			CFI_COMPONENTS += CFI12; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n15: "; 
		if (CFI13!=-8) {
			CFI_COMPONENTS += CFI13; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n16: "; 
		if (CFI14!=-8) {
			CFI_COMPONENTS += CFI14; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n17: "; 
		if (CFI15!=-8) {
			CFI_COMPONENTS += CFI15; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n18: "; 
		if (CFI16!=-8) {
			CFI_COMPONENTS += CFI16; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n19: "; 
		if (CFI17!=-8) {
			CFI_COMPONENTS += CFI17; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n20: "; 
		if (CFI18!=-8) {
			CFI_COMPONENTS += CFI18; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n21: "; 
		if (CFI9Younger!=-8) {
			CFI_COMPONENTS += CFI9Younger; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n22: "; 
		if (CFI19!=-8) {
			CFI_COMPONENTS += CFI19; 
		}
		else {
			CFI_COMPONENTS += "NA";
		}
		CFI_COMPONENTS += "\n23: "; 
		if (CFI20!=-8) {
			CFI_COMPONENTS += CFI20; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n24: "; 
		if (CFI21!=-8) {
			CFI_COMPONENTS += CFI21; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 
		CFI_COMPONENTS += "\n25: "; 
		if (CFI22!=-8) {
			CFI_COMPONENTS += CFI22; 
		}
		else {
			CFI_COMPONENTS += "NA";
		} 

		// Score and maximum go into the breakdown as raw doubles; the adjusted ratio appears only
		// in the time line.
		CFI_COMPONENTS += "\nRaw CFI Score: " + CFIScore + "\nMax possible score: " + CFIMaxScore;

	   // Text is set on every resume even while the view is hidden, so it is current whenever
	   // showCFIComponents reveals it.
	   cfi_components_TextView.setText(CFI_COMPONENTS);
	}
                
                
  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.view_response_detail, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        
	        case R.id.menu_home:
	        	// Starts a new MainActivity with no flags, so it is pushed on top of this screen.
	        	Intent intent0 = new Intent(this, MainActivity.class);
	    		startActivity(intent0);
	            return true;
	            
	        case R.id.menu_view_responses:
	          	Intent intent1 = new Intent(this, ViewResponsesActivity.class);
	    		startActivity(intent1);
	            return true;
	            
	        // Same as editResponse: Checklist gets this id and the edit flag, and onResume here
	        // reloads the saved values on return.
	        case R.id.menu_edit_response:
	         	Intent intent2 = new Intent(context, Checklist.class);
			  	intent2.putExtra("responseId", responseId);
			  	intent2.putExtra("edit_version_of_activity", true);
			  	startActivity(intent2);
	            return true;
	            
	        default:
	            // Items not listed, including the action bar up arrow, are passed to Activity's
	            // default handling.
	            return super.onOptionsItemSelected(item);
	    }
	}

    /**
     * Reveals the breakdown that onResume has already filled and hides the button; nothing here
     * hides it again, but a new instance starts hidden.
     */
    public void showCFIComponents(View view) {
        show_CFI_components_button.setVisibility(View.GONE);
        cfi_components_TextView.setVisibility(View.VISIBLE);
        cfi_components_title_TextView.setVisibility(View.VISIBLE);   	
    }
	 
    public void previous(View view) {
	  	// Asked again at click time rather than relying on the button state from onCreate; needs
	  	// the data source opened by onResume.
	  	Long previousResponseId = dataSource.getPreviousResponseId(responseId);
	  	// equals with a long argument autoboxes it to Long, so this compares values.
	  	if(previousResponseId.equals(responseId)) { //if no previous response
	    	Toast.makeText(getBaseContext(), "At first response", Toast.LENGTH_SHORT).show();
	  	}
	  	else {
	  		Intent intent = new Intent(context, ViewResponseDetailActivity.class);
			// With CLEAR_TOP, if an instance of this activity is already in the task, it and every
			// activity above it give way to the new one, so stepping through responses does not
			// pile up screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("responseId", previousResponseId);
		  	// The transition override has to follow startActivity to apply to this launch.
		  	context.startActivity(intent);
		  	
		  	// Animation
		  	overridePendingTransition(R.anim.animation_left_to_right_enter, R.anim.animation_left_to_right_leave);
	  	}
    }

    public void next(View view) {
	  	// Mirror of previous: an equal id means this is the last response; otherwise the next one
	  	// opens with the opposite slide.
	  	Long nextResponseId = dataSource.getNextResponseId(responseId);
	 	if(nextResponseId.equals(responseId)) { //if no next response
	  	  	Toast.makeText(getBaseContext(), "At last response", Toast.LENGTH_SHORT).show();

	  	}
	 	else {
		 	Intent intent = new Intent(context, ViewResponseDetailActivity.class);
		  	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("responseId", nextResponseId);
			context.startActivity(intent);
			
		  	// Animation
		  	overridePendingTransition(R.anim.animation_right_to_left_enter, R.anim.animation_right_to_left_leave);
	 	}
	}

    public void graph(View view) {
      	// Returns to the response list; CLEAR_TOP drops this screen and anything above an existing
      	// list instance.
      	Intent intent = new Intent(context, ViewResponsesActivity.class);
      	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(intent);
    }
    		  
    /**
     * Shows a list of groups from the Diagnoses array; choosing one saves it and moves straight on
     * to ScoreDisplay.
     */
    public void enterComparisonGroup(View view) {    

    	//create an alert dialog here to choose a diagnosis from the diagnoses array. Set the value in the dxString field.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.choose_dx);
    	// Not cancelable, so back does not close the dialog; an item click dismisses an item-list
    	// AlertDialog.
    	builder.setCancelable(false);
    	builder.setItems(R.array.Diagnoses, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	           ListView lw = ((AlertDialog)dialog).getListView();
    	           // which is the clicked position; the adapter holds the array resource's
    	           // strings, so the cast to String holds.
    	           Object checkedItem = lw.getAdapter().getItem(which);//When a diagnosis is selected, set dxString equal to that diagnosis
    	           dxString = (String) checkedItem;
    	           // Saved before navigating so the next onResume reads this choice back into
    	           // dxString.
    	           dataSource.setDiagnosis(dxString); //save selected choice in the db 
    	           
    	           Toast toastComparison = Toast.makeText(getApplicationContext(), "Comparison group: " + dxString, Toast.LENGTH_SHORT); //show Toast with user's choice
    	           toastComparison.setGravity(Gravity.CENTER, 0, 0);
    	           toastComparison.show();
    	           // Uses the score fields from the last onResume, so the score sent is the one
    	           // currently shown.
    	           viewScoreDisplay(); //Start the activity to view the score compared to the chosen comparison group
    	    }
    	});
    	
    	builder.show();
    	
    }

    /**
     * Sends the maximum and raw score as doubles, the group as a String and the id as a long; the
     * adjusted ratio is not sent.
     */
    public void viewScoreDisplay() {
    	//set Intent to go to activity to display score. Pass extras.
    	Intent intent = new Intent(getApplicationContext(), ScoreDisplay.class);
    	intent.putExtra("CFIMaxScore", CFIMaxScore);
    	intent.putExtra("CFIScore", CFIScore); //pass the CFI score so it can be displayed in the next activity
    	intent.putExtra("diagnosis", dxString);
    	intent.putExtra("responseId", responseId);
    	startActivity(intent);

    }
    
  	@Override
  	protected void onPause() {
      	super.onPause();
      	// Pairs with the open in onResume; click handlers that query the data source run only
      	// while the activity is resumed.
      	dataSource.close();
  	}
  	
  	/*
  	 * Edit this response by launching Checklist Activity in "edit mode"
  	 */
    public void editResponse(View view) {
      	// Checklist opens this response in edit mode; on return onResume reloads it, so changes
      	// show here.
      	Intent intent = new Intent(context, Checklist.class);
      	intent.putExtra("responseId", responseId);
      	intent.putExtra("edit_version_of_activity", true);
    	startActivity(intent);
	}
	

	
}
