/*
 * Shows the current subject's stored questionnaire responses as a time chart of adjusted CFI-S
 * scores, and opens the detail screen for a response when its point is tapped. onCreate opens the
 * DataSource, reads the responses and subject id, passes them to openChart, and closes it again;
 * onResume and onPause then reopen and close it around each visible period. openChart turns each
 * response into at most one point: it gives every answered item a weight, sums answer times
 * weight, corrects two item pairs, and divides by the sum of the weights that applied. The chart
 * view is kept in mChart so the zoom handlers and the click listener can reach it.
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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/*
 * Displays a time series chart of user's CFI-S scores over time,
 * using AChartEngine.
 */
public class ViewResponsesActivity extends Activity {
	
	/**
	 * Holds this activity so the anonymous click listener in openChart and home() can start
	 * activities with it.
	 */
	private Context context;
	/**
	 * Created and first opened in onCreate; onResume and onPause open and close it in pairs
	 * afterwards.
	 */
	private DataSource dataSource;
	/**
	 * Assigned once in openChart during onCreate; the zoom handlers dereference it, so they rely
	 * on openChart having run.
	 */
	private GraphicalView mChart;
	/**
	 * Filled from the DataSource in onCreate before openChart runs, because openChart puts it into
	 * the heading text.
	 */
	String subjectId;
	/**
	 * Default shared preferences, read in openChart for user-set weights; it must be assigned
	 * before openChart is called.
	 */
	SharedPreferences spref;
	
	/**
	 * getActionBar() exists only from API level 11, so the call is guarded by a runtime version
	 * check and the lint warning is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_responses);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Show the Up button in the action bar.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} 
		// Both fields are set before the chart is built, since openChart reads spref and the click
		// listener uses context.
		context = this;
        spref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // The DataSource is opened here only long enough to read the data; onResume reopens it
        // right after onCreate returns.
        dataSource = new DataSource(this);
	    dataSource.open();
	    
	    List<Response> responses = new ArrayList<Response>();
	    responses = dataSource.getAllResponsesForCurrentSubjectId(); 
	    // Read before openChart so the heading can show the subject id, and before close() so the
	    // store is still open.
	    subjectId = dataSource.getSubjectId();
	    openChart(responses);
	    dataSource.close();
  
	} //end onCreate()

	/**
	 * Returning true makes the inflated menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_responses, menu);
		return true;
	}
	
	//BEGIN methods to handle menu items
  	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true so the home item reports the event as handled; other items take the
		// parent's answer.
		boolean result = true;
		Intent intent = null; //variable to hold intent that will start an activity
		switch (item.getItemId()) {
			
			// Unlike the home() button handler, this path starts MainActivity without setting
			// FLAG_ACTIVITY_CLEAR_TOP.
			case R.id.menu_home: 
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				break;
				
			// Items not handled here, including the action bar Up button, are passed to the
			// framework.
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	//END methods to handle menu items
  	
  	//BEGIN button handler methods
	public void home (View view) {
        // The View parameter is the form Android needs for XML onClick handlers.
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
        // MainActivity in the task instead of stacking a new copy on top.
        Intent intent = new Intent(context, MainActivity.class); 
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
	}
	
	public void info (View view) {
		// Builds a one-button dialog that explains how to read the chart.
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Info");
		alertDialog.setMessage("The chart displays your CFI-S scores over time. Click on a point to see the individual score for that time.");
		alertDialog.setNeutralButton("OK",
		    new DialogInterface.OnClickListener() {
		        // No action is needed; a neutral button dismisses the dialog by default.
		        public void onClick(DialogInterface dialog, int which) { 
		        	//nothing to do, the dialog just closes
		        }
		    });
		alertDialog.show();
	}
	//END button handler methods
	
	//BEGIN methods to handle resumes and pauses
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so the DataSource closed at the end of onCreate is open again
		// while the activity is in front.
		dataSource.open();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the store whenever the activity leaves the foreground, matching the open in
		// onResume.
		dataSource.close();
	}
	//END methods to handle resumes and pauses

	/*
	 * Method to build and open the CFI-S score over time chart.
	 */
	private void openChart(List<Response> responses){		
		//create variables to represent text sizes
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Converts sp to pixels with the screen's scaled density, which follows the user's font
		// scale; for example 12 sp at a scaled density of 1.5 gives 18 px.
		float MICRO_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
		float SMALL_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
		float NORMAL_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
		float MEDIUM_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics);
		float LARGE_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, metrics);
		
		// Pixel size of one sp and one dp, used as multipliers below; at density 2.0 a line width
		// of 4 * DIP_SIZE is 8 px.
		float SP_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, metrics);
		float DIP_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
		
		//Create Time Series for score data
		TimeSeries CFIScoreSeries = new TimeSeries("CFI-S Score");
		
		// Each response produces at most one chart point; the weights are worked out again from
		// scratch for every response, so no value carries over between iterations.
		for (Response response:responses) {
			Date date = response.getDate();
			
			//create variables to hold the CFI-S coefficients
			//set start values to 0; they stay 0 for unanswered questions
			double affective_dx_COEFFICIENT = 0;
			// Every weight starts at 0, so a question with a negative (unanswered) value adds
			// nothing to either the score or the maximum, because its negative answer is
			// multiplied by 0.
			double age_COEFFICIENT = 0;
			double treatment_COEFFICIENT = 0;
			double other_dx_COEFFICIENT = 0; 
			double tx_compliance_COEFFICIENT = 0;
			double relative_suicide_COEFFICIENT = 0;
			double acquaintance_suicide_COEFFICIENT = 0;
			double abuse_COEFFICIENT = 0;
			double hospital_pain_COEFFICIENT = 0;
			double hospital_pain_COEFFICIENT_PAIN = 0;
			double grief_COEFFICIENT = 0;
			double burden_COEFFICIENT = 0;
			double consc_introvert_COEFFICIENT = 0;
			double consc_introvert_COEFFICIENT_INTROVERT = 0;
			double satisfied_COEFFICIENT = 0;
			double hope_COEFFICIENT = 0;
			double substance_COEFFICIENT = 0;
			double sbx_COEFFICIENT = 0;
			double religious_COEFFICIENT = 0;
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
			
			// Resources supplies the integer defaults that are used when the preferences hold no
			// value for a weight.
			Resources res = getResources();
			
			// these are the responses
			int AffectiveDx = response.getAffectiveDx();
			// Each answer is an int; a negative value marks an unanswered question, and every
			// check below uses >= 0 for answered.
			int Treatment = response.getTreatment();
			int OtherDx = response.getOtherDx();
			int TxCompliance = response.getTxCompliance();
			int RelativeSuicide = response.getRelativeSuicide();
			int AcquaintanceSuicide = response.getAcquaintanceSuicide();
			int Abuse = response.getAbuse();
			int Hospital = response.getHospital();
			int Pain = response.getPain();
			int Grief = response.getGrief();
			int Burden = response.getBurden();
			int Rejection = response.getRejection();
			int Introvert = response.getIntrovert();
			int Consc = response.getConsc();
			int Satisfied = response.getSatisfied();
			int Hope = response.getHope();
			int Substance = response.getSubstance();
			int Sbx = response.getSbx();
			int Religious = response.getReligious();
			int Relationships = response.getRelationships();
			int Impulsivity = response.getImpulsivity();
			int Children = response.getChildren();
			int Cope = response.getCope();
			int inTouch = response.getinTouch();
			int Age = response.getAge();
			int Hx = response.getHx();
			int Male = response.getMale();
			int Care = response.getCare();
			int Sleep = response.getSleep();
			int TBI = response.getTBI();
			int Guns = response.getGuns();
			
			// these are the default coefficients
			int affective_dx_COEFFICIENT_default = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			// These defaults come from integer resources and are turned into strings, because the
			// preferences store weights as strings that are parsed to double.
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
			int male_COEFFICIENT_default =  res.getInteger(R.integer.male_COEFFICIENT);
			int treatment_COEFFICIENT_default=  res.getInteger(R.integer.treatment_COEFFICIENT);
			int care_COEFFICIENT_default = res.getInteger(R.integer.care_COEFFICIENT);
			int in_touch_COEFFICIENT_default = res.getInteger(R.integer.in_touch_COEFFICIENT);
			int sleep_COEFFICIENT_default = res.getInteger(R.integer.sleep_COEFFICIENT);
			int tbi_COEFFICIENT_default = res.getInteger(R.integer.tbi_COEFFICIENT);
			int guns_COEFFICIENT_default = res.getInteger(R.integer.guns_COEFFICIENT);
			
			//BEGIN WEIGHT SETTING BLOCK
			//read weights for answered questions from the preferences,
			//falling back to the resource defaults
			
			if (AffectiveDx >= 0) {
				try { 
					// If the stored string is not a number, the exception is logged and the weight
					// stays 0, so this item is left out of both the score and the maximum for this
					// response.
					affective_dx_COEFFICIENT = Double.parseDouble( spref.getString("affective_dx_COEFFICIENT", String.valueOf(affective_dx_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on affective_dx_COEFFICIENT");
				}
			}
			
			if (Age >= 0) {
				try { 
					age_COEFFICIENT = Double.parseDouble( spref.getString("age_COEFFICIENT", String.valueOf(age_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on age_COEFFICIENT");
				}
			}
			
			if (Treatment >= 0) {
				try { 
					treatment_COEFFICIENT = Double.parseDouble( spref.getString("treatment_COEFFICIENT", String.valueOf(treatment_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on treatment_COEFFICIENT");
				}
			}

			if (OtherDx >= 0 ) {
				try { 
					// This weight is loaded whenever OtherDx is answered, but it counts in the
					// score only when AffectiveDx is exactly 0, and in the maximum only when
					// AffectiveDx is unanswered.
					other_dx_COEFFICIENT = Double.parseDouble( spref.getString("other_dx_COEFFICIENT", String.valueOf(other_dx_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on other_dx_COEFFICIENT");
				}
			}
			
			if (TxCompliance >= 0) {
				try { 
					tx_compliance_COEFFICIENT = Double.parseDouble( spref.getString("tx_compliance_COEFFICIENT", String.valueOf(tx_compliance_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on tx_compliance_COEFFICIENT");
				}
			}
			
			if (Care >= 0) {
				try { 
					care_COEFFICIENT = Double.parseDouble( spref.getString("care_COEFFICIENT", String.valueOf(care_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on care_COEFFICIENT");
				}
			}
			
			if (Hx >= 0) {
				try { 
					hx_COEFFICIENT = Double.parseDouble( spref.getString("hx_COEFFICIENT", String.valueOf(hx_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on hx_COEFFICIENT");
				}
			}
			
			if (inTouch >= 0) {
				try { 
					in_touch_COEFFICIENT = Double.parseDouble( spref.getString("in_touch_COEFFICIENT", String.valueOf(in_touch_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on in_touch_COEFFICIENT");
				}
			}
			
			if (Children >= 0) {
				try { 
					children_COEFFICIENT = Double.parseDouble( spref.getString("children_COEFFICIENT", String.valueOf(children_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on children_COEFFICIENT");
				}
			}
			
			if (Cope >= 0) {
				try { 
					cope_COEFFICIENT = Double.parseDouble( spref.getString("cope_COEFFICIENT", String.valueOf(cope_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on cope_COEFFICIENT");
				}
			}
			
			if (Impulsivity >= 0) {
				try { 
					impulsivity_COEFFICIENT = Double.parseDouble( spref.getString("impulsivity_COEFFICIENT", String.valueOf(impulsivity_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on impulsivity_COEFFICIENT");
				}
			}
			
			if (Relationships >= 0) {
				try { 
					relationships_COEFFICIENT = Double.parseDouble( spref.getString("relationships_COEFFICIENT", String.valueOf(relationships_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on relationships_COEFFICIENT");
				}
			}
			
			if (Rejection >= 0) {
				try { 
					rejection_COEFFICIENT = Double.parseDouble( spref.getString("rejection_COEFFICIENT", String.valueOf(rejection_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on rejection_COEFFICIENT");
				}
			}
			
			if (Religious >= 0 ) {
				try { 
					religious_COEFFICIENT = Double.parseDouble( spref.getString("religious_COEFFICIENT", String.valueOf(religious_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on religious_COEFFICIENT");
				}
			}
			
			if (Sbx >= 0 ) {
				try { 
					sbx_COEFFICIENT = Double.parseDouble( spref.getString("sbx_COEFFICIENT", String.valueOf(sbx_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on sbx_COEFFICIENT");
				}
			}
			
			if (Substance >= 0) {
				try { 
					substance_COEFFICIENT = Double.parseDouble( spref.getString("substance_COEFFICIENT", String.valueOf(substance_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on substance_COEFFICIENT");
				}
			}
			
			if (Hope >= 0) {
				try { 
					hope_COEFFICIENT = Double.parseDouble( spref.getString("hope_COEFFICIENT", String.valueOf(hope_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on hope_COEFFICIENT");
				}
			}
			
			if (Satisfied >=0) {
				try { 
					satisfied_COEFFICIENT = Double.parseDouble( spref.getString("satisfied_COEFFICIENT", String.valueOf(satisfied_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on satisfied_COEFFICIENT");
				}
			}
			
			if (Consc >= 0) {
				try { 
					// Consc and Introvert read the same preference key and differ only in their
					// resource default; if the key is set, both weights are equal.
					consc_introvert_COEFFICIENT = Double.parseDouble( spref.getString("consc_introvert_COEFFICIENT", String.valueOf(consc_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
				}
			}
			
			if (Introvert >= 0) {
				try { 
					// Uses the shared consc_introvert key with the introvert default, so a stored
					// value overrides both of the pair.
					consc_introvert_COEFFICIENT_INTROVERT = Double.parseDouble( spref.getString("consc_introvert_COEFFICIENT", String.valueOf(introvert_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on consc_introvert_COEFFICIENT");
				}
			}
			
			if (Burden >= 0) {
				try { 
					burden_COEFFICIENT = Double.parseDouble( spref.getString("burden_COEFFICIENT", String.valueOf(burden_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on burden_COEFFICIENT");
				}
			}
			
			if (Grief >= 0) {
				try { 
					grief_COEFFICIENT = Double.parseDouble( spref.getString("grief_COEFFICIENT", String.valueOf(grief_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on grief_COEFFICIENT");
				}
			}
			
			if (Hospital >= 0) {
				try { 
					// Hospital and Pain likewise share the hospital_pain key and differ only in
					// their resource fallback.
					hospital_pain_COEFFICIENT = Double.parseDouble( spref.getString("hospital_pain_COEFFICIENT", String.valueOf(hospital_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
				}
			}
			
			if (Pain >= 0) {
				try { 
					// When the shared key is missing, Pain falls back to its own default while
					// Hospital uses the hospital default.
					hospital_pain_COEFFICIENT_PAIN = Double.parseDouble( spref.getString("hospital_pain_COEFFICIENT", String.valueOf(pain_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on hospital_pain_COEFFICIENT");
				}
			}
			
			if (Abuse >= 0) {
				try { 
					abuse_COEFFICIENT = Double.parseDouble( spref.getString("abuse_COEFFICIENT", String.valueOf(abuse_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on abuse_COEFFICIENT");
				}
			}
			
			if (AcquaintanceSuicide >= 0) {
				try { 
					acquaintance_suicide_COEFFICIENT = Double.parseDouble( spref.getString("acquaintance_suicide_COEFFICIENT", String.valueOf(acquaintance_suicide_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on acquaintance_suicide_COEFFICIENT");
				}
			}
			
			if (RelativeSuicide >= 0) {
				try { 
					relative_suicide_COEFFICIENT = Double.parseDouble( spref.getString("relative_suicide_COEFFICIENT", String.valueOf(relative_suicide_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on relative_suicide_COEFFICIENT");
				}
			}
			
			if (Male >= 0) {
				try { 
					male_COEFFICIENT = Double.parseDouble( spref.getString("male_COEFFICIENT", String.valueOf(male_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on male_COEFFICIENT");
				}
			}
			
			if (Sleep >= 0) {
				try { 
					sleep_COEFFICIENT = Double.parseDouble( spref.getString("sleep_COEFFICIENT", String.valueOf(sleep_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on sleep_COEFFICIENT");
				}
			}
			
			if (TBI >= 0) {
				try { 
					tbi_COEFFICIENT = Double.parseDouble( spref.getString("tbi_COEFFICIENT", String.valueOf(tbi_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on tbi_COEFFICIENT");
				}
			}
			
			if (Guns >= 0) {
				try { 
					guns_COEFFICIENT = Double.parseDouble( spref.getString("guns_COEFFICIENT", String.valueOf(guns_COEFFICIENT_default)));
				} catch (NumberFormatException e) { 
					Log.i(getClass().getName(), "numberFormatException on guns_COEFFICIENT");
				}
			}
			
			// END WEIGHT SETTING BLOCK
			
			// variable to hold theoretical maximum CFI-S score
			// required to calculate the adjusted score for a specific CFI-S score
			double CFIMaxScore;
			
			// calculate the raw CFI-S score from the weighted responses
			
			double CFIScore = (AffectiveDx * affective_dx_COEFFICIENT) 
					   + (Treatment * treatment_COEFFICIENT)
					   + (TxCompliance * tx_compliance_COEFFICIENT)
					   + (RelativeSuicide * relative_suicide_COEFFICIENT)
					   + (AcquaintanceSuicide * acquaintance_suicide_COEFFICIENT)
					   + (Abuse * abuse_COEFFICIENT)
					   + (Hospital * hospital_pain_COEFFICIENT)
					   + (Pain * hospital_pain_COEFFICIENT_PAIN)
					   + (Grief * grief_COEFFICIENT)
					   + (Burden * burden_COEFFICIENT)
					   + (Introvert * consc_introvert_COEFFICIENT_INTROVERT )
					   + (Consc * consc_introvert_COEFFICIENT)
					   + (Satisfied * satisfied_COEFFICIENT)
					   + (Hope * hope_COEFFICIENT)
					   + (Substance * substance_COEFFICIENT)
					   + (Sbx * sbx_COEFFICIENT)
					   + (Religious * religious_COEFFICIENT)
					   + (Rejection * rejection_COEFFICIENT)
					   + (Relationships * relationships_COEFFICIENT)
					   + (Impulsivity * impulsivity_COEFFICIENT)
					   + (Cope * cope_COEFFICIENT)
					   + (Children * children_COEFFICIENT)
					   + (inTouch * in_touch_COEFFICIENT)
					   + (Age * age_COEFFICIENT)
					   + (Male * male_COEFFICIENT)
					   + (Care * care_COEFFICIENT)
					   + (Sleep * sleep_COEFFICIENT)
					   + (TBI * tbi_COEFFICIENT)
					   + (Guns * guns_COEFFICIENT)
					   + (Hx * hx_COEFFICIENT);		
			
			// BEGIN special case statistical calculations
			
			// if there is NO affective disorder, add the other disorder weight
			if (AffectiveDx == 0) {
				// OtherDx is not part of the main sum above; it is added only when AffectiveDx is
				// 0. For example, AffectiveDx 0 and OtherDx 1 with weight 2 adds 2, while
				// AffectiveDx 1 adds nothing.
				CFIScore = CFIScore + (other_dx_COEFFICIENT  * OtherDx); 
			}
			
			// if both hospitalized and pain, don't count the shared weight twice
			if ((Hospital > 0) && (Pain > 0)) {
				// Only a positive answer on both questions triggers this step. With both answers 1
				// and both weights 1, the sum holds 2 for the pair and drops to 1, so the pair
				// counts like a single item.
				CFIScore = CFIScore - (hospital_pain_COEFFICIENT);
			}
			
			// if both Consc and Introvert, don't count the shared weight twice
			if (( Introvert > 0) && (Consc > 0))  {
				// Same pairing rule for Consc and Introvert: with both positive, the Consc weight
				// is taken off once, leaving one weight for the pair.
				CFIScore = CFIScore - (consc_introvert_COEFFICIENT);
			}
			
			// END special case calculations
			
			
			// calculate theoretical maximum CFI-S score
			CFIMaxScore = affective_dx_COEFFICIENT + treatment_COEFFICIENT + tx_compliance_COEFFICIENT 
						+ relative_suicide_COEFFICIENT + acquaintance_suicide_COEFFICIENT 
						+ abuse_COEFFICIENT + grief_COEFFICIENT + burden_COEFFICIENT
						+ satisfied_COEFFICIENT + hope_COEFFICIENT + substance_COEFFICIENT 
						+ sbx_COEFFICIENT + religious_COEFFICIENT + rejection_COEFFICIENT
						+ relationships_COEFFICIENT + impulsivity_COEFFICIENT + cope_COEFFICIENT
						+ children_COEFFICIENT + in_touch_COEFFICIENT + male_COEFFICIENT + care_COEFFICIENT 
						+ age_COEFFICIENT + sleep_COEFFICIENT + tbi_COEFFICIENT 
						+ guns_COEFFICIENT + hx_COEFFICIENT;
			
			//  Conscientious and/or Introvert question(s)
			// add the weight of each answered question to max score
			if ( Consc >= 0 ) {
				// The paired items are added one at a time below instead of in the sum above, so
				// each counts only if answered and the pair overlap can be removed.
				CFIMaxScore += consc_introvert_COEFFICIENT;
			}
			if ( Introvert >= 0)
			{
				CFIMaxScore += consc_introvert_COEFFICIENT_INTROVERT;
			}
			
			
			// if Consc and Introvert are both answered, make sure the
			// shared weight isn't double counted
			if (( Consc >= 0) && ( Introvert >= 0)) {
				// Answered (>= 0) is enough here, while the score correction needs both answers >
				// 0. With weights 1 and both answered, the maximum holds 1 for the pair.
				CFIMaxScore -= consc_introvert_COEFFICIENT;
			}
			
			// Hospital and Pain questions
			// if Hospital is answered, add hospital weight
			if ( Hospital >= 0 ) {
				CFIMaxScore += hospital_pain_COEFFICIENT;
			}
			
			// if Pain is answered, add Pain weight
			if ( Pain >= 0 ) {
				CFIMaxScore += hospital_pain_COEFFICIENT_PAIN;
			}
			
			// if both Hospital and Pain are answered, make sure one isn't double counted
			if (( Hospital >= 0) && (Pain >= 0)) {
				// With both answered and weights 1 and 1, the maximum gains 1 + 1 - 1 = 1, the
				// same as the score for two positive answers.
				CFIMaxScore -= hospital_pain_COEFFICIENT;
			}
			
			// if the affective disorder question is unanswered but the other disorder
			// question is answered, include other disorder in max score calculation
			if ( (AffectiveDx <0)  && (OtherDx >= 0)) {
				// OtherDx enters the maximum only on this path, when AffectiveDx is negative.
				CFIMaxScore += other_dx_COEFFICIENT;
			}
			// END CALCULATE MAX SCORE
			
			// calculate adjusted score
			float CFIAdjustedScore = (float) CFIScore / (float) CFIMaxScore;
			
			// populate time series 
			if ( CFIMaxScore > 0) {
				// Only responses with a positive maximum become points, so a response whose
				// weights are all 0 does not appear; TimeSeries stores the date as milliseconds on
				// the x axis.
				CFIScoreSeries.add(date, CFIAdjustedScore);
			}

		} // end for loop for TimeSeries data creation

		//Dataset to hold score data over time series represented by CFIScoreSeries
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		
		//Add score over time series represented by CFIScoreSeries
		dataset.addSeries(CFIScoreSeries);
		
		//Create series renderers, making line the color and circles easy to click on
		XYSeriesRenderer responseRenderer = new XYSeriesRenderer();
		// Filled circles and a 4 dp line make the points large enough to tap.
		responseRenderer.setColor(Color.rgb(0,153, 204)); // color = baby blue
		responseRenderer.setPointStyle(PointStyle.CIRCLE);
		responseRenderer.setFillPoints(true);
		responseRenderer.setLineWidth(4* DIP_SIZE);		
		
		//create series renderer to carry the series renders
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		//add label with Subject Id
		TextView subjectIdTextView = (TextView) findViewById(R.id.subjectIdTextView);
		// Shows the subject id read in onCreate in the heading above the chart.
		subjectIdTextView.setText("Adjusted CFI Scores over Time\n(Username: \"" + subjectId + "\")");
		
		//Now we need to set the chart X-Axis and Y-Axis titles and label formats
		multiRenderer.setXTitle("Date");
		multiRenderer.setYTitle("Score");
		// This value is replaced further down, where the built-in zoom buttons are hidden; zooming
		// goes through the zoomIn, zoomOut and zoomReset handlers instead.
		multiRenderer.setZoomButtonsVisible(true);
		multiRenderer.setLabelsTextSize(MICRO_TEXT_SIZE);
		multiRenderer.setLegendTextSize(MEDIUM_TEXT_SIZE);
		multiRenderer.setAxisTitleTextSize(MEDIUM_TEXT_SIZE);
		multiRenderer.setChartTitleTextSize(NORMAL_TEXT_SIZE);
		multiRenderer.setPointSize(5 * DIP_SIZE);
		// AChartEngine reads the margins as top, left, bottom, right, in pixels, here scaled from
		// sp so the axis labels fit at any font size.
		multiRenderer.setMargins(new int[] {(int) (24 * SP_SIZE),(int) (30 * SP_SIZE), (int) (34 * SP_SIZE), 0});
		multiRenderer.setApplyBackgroundColor(false);
		multiRenderer.setBackgroundColor(Color.WHITE);
		// A fully transparent margin color lets the layout behind the chart show through around
		// the plot area.
		multiRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
		multiRenderer.setAxesColor(Color.BLACK);
		multiRenderer.setLabelsColor(Color.BLACK);
		multiRenderer.setXLabelsColor(Color.BLACK);
		multiRenderer.setYLabelsColor(0, Color.BLACK);
		multiRenderer.setGridColor(Color.BLACK);
		multiRenderer.setZoomButtonsVisible(false);
		// Allows zooming through calls on the chart view, which the zoom handlers below use.
		multiRenderer.setExternalZoomEnabled(true);
		multiRenderer.setShowGrid(true);
		
		// set y limits
		double[] limits = new double[]{0,1,0,1}; 
		// The y axis is pinned to 0..1, the range of a score divided by its maximum when answers
		// and weights lie between 0 and 1; values outside it start off screen.
		multiRenderer.setYAxisMin(0);
		multiRenderer.setYAxisMax(1);
		
		//get x limits for logging
		double xMin = multiRenderer.getXAxisMin();
		// Logs the x range before the chart is built so it can be compared with the range read
		// after creation.
		double xMax = multiRenderer.getXAxisMax();
		Log.i(this.getClass().getName(), "xMin: " + xMin + " and  xMax: " + xMax);
		
		//add single series render to multiple series render
		multiRenderer.addSeriesRenderer(responseRenderer);
		
		//create chart container, prepare it to hold the chart
        LinearLayout chartContainer = (LinearLayout)findViewById(R.id.chart_container); 
		
        //create a TimeChart and place it in the chart container
		mChart = ChartFactory.getTimeChartView(getBaseContext(),
				dataset, multiRenderer, "M/d/yy");
		
		multiRenderer.setClickEnabled(true);
		// Sets how many pixels around a point still count as a tap on it; 20 dp is 40 px at
		// density 2.0.
		multiRenderer.setSelectableBuffer((int)(20 * DIP_SIZE));
		
		//read x limits after chart creation
		double xAdjustedMin = multiRenderer.getXAxisMin();
		double xAdjustedMax = multiRenderer.getXAxisMax();
		// Second reading of the x range, taken after getTimeChartView, for comparison with the log
		// above.
		Log.i(this.getClass().getName(), "xMin after adjustment: " + xAdjustedMin + " xMax after adjustment: " + xAdjustedMax);
	
		mChart.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                // Locale.US keeps the digits and separators fixed, so the formatted string can be
                // compared with the stored creation times.
                Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // Returns null when the tap is not within the selectable buffer of any point, and
                // then nothing happens.
                SeriesSelection seriesSelection = mChart.getCurrentSeriesAndPoint();
                if (seriesSelection != null) {
                	// The dataset holds a single series, so the selected series index is 0.
                	String seriesLabel;
                    if (seriesSelection.getSeriesIndex() == 0) {
                    	seriesLabel = "Score";
                    } 
                    else {
                    	seriesLabel = "Score";
                    }
                    // The x value is the point's date in epoch milliseconds, so it converts
                    // straight back to a Date.
                    long clickedDateMillis = (long) seriesSelection.getXValue();
                    Date clickedDate = new Date(clickedDateMillis);
                    String strDate = formatter.format(clickedDate);
                    int pointIndex = seriesSelection.getPointIndex();
                    double xValue = seriesSelection.getXValue();
                    double yValue = seriesSelection.getValue();
                    long responseId = 0;
                    
                    // find the response with the clicked time; otherwise the last one is used
                    for (Response response:responses) {
                    	// A match needs the stored creation time to equal the formatted string
                    	// exactly, to the second and in this pattern. Every response is checked in
                    	// order and the first equal one wins.
                    	if (response.getCreationTime().equals(strDate)) {
                    		responseId = response.getResponseId();
                    		break;
                    	}
                        responseId = response.getResponseId();
                    }
                    
                    // Shows the raw y value, the adjusted score, together with the formatted date
                    // before leaving the chart.
                    Toast.makeText(getBaseContext(), seriesLabel + " on " + strDate + ": " + yValue, Toast.LENGTH_SHORT).show();
                    
					// CLEAR_TOP finishes activities above an existing detail activity so that only
					// one copy is on the stack.
					Intent intent = new Intent(context, ViewResponseDetailActivity.class); 
			        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        // Passed as a long extra under "responseId", which the detail screen uses to
			        // load that response.
			        intent.putExtra("responseId", responseId);
			        context.startActivity(intent);
                }
            }
        });
		
		//place chart in the container
		chartContainer.addView(mChart);
		
	} //end openChart method
	
	/**
	 * Button handler that zooms the chart view in, using the external zoom enabled in openChart.
	 */
	public void zoomIn(View view) {
		mChart.zoomIn();
	}

	/**
	 * Restores the chart's zoom level from before any zooming.
	 */
	public void zoomReset(View view) {
		mChart.zoomReset();
	}

	/**
	 * Zooms the chart out one step; like the other zoom handlers it needs mChart to be assigned.
	 */
	public void zoomOut(View v) {
		mChart.zoomOut();
	}
	
}
