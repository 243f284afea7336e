/*
 * Shows the result of a scored questionnaire. On each resume it reads the raw score, the maximum
 * score and the answer flags, either from the launching intent or, when a response id is passed,
 * from the stored response through DataSource. It builds a numbered list of flagged items and
 * picks a reference maximum and high and low means from string resources, by sex and the diagnosis
 * extra. It then colours the screen red, yellow or green by comparing score/maximum with those
 * means, and shows the score and its percentile against the reference maximum. The DataSource is
 * opened in onResume and closed in onStop, which also finishes the activity.
 */
package com.example.cfisi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

public class ScoreDisplay extends Activity {
	
	DataSource dataSource;
	/**
	 * Raw score divided by maximum score, or 0 when either is 0; it is compared with the two
	 * reference means and scaled by percentalize.
	 */
	private float adjustedCFIScore;
	/**
	 * Divisor used by percentalize; it stays 0 until onResume parses referenceMaxString, so
	 * percentalize must run after that parse.
	 */
	float referenceMax;
	String referenceMaxString;
	/**
	 * Scores above this mean get the red screen, and scores below LOWSIreferenceMean get the green
	 * one.
	 */
	float HIGHSIreferenceMean;
	String HIGHSIreferenceMeanString;
	float LOWSIreferenceMean;
	String LOWSIreferenceMeanString;
	double CFIScore ;
	double CFIMaxScore ;
	Response response;
	long responseId;
	String diagnosis = null;
	/**
	 * A value of 1 or -8 selects the male references, 0 the female ones; any other value keeps the
	 * female defaults.
	 */
	int male;
	int tx;
	int pain;
	int burden;
	int dissatisfied;
	int relationships;
	int isolation;
	int rejection;
	int grief;
	int hope;
	int substance;
	int cope;
	int voices;
	int health;
	int religious;
	int impulsive;
	String actionable_items;
	/**
	 * Result of percentalize, in the range 0 to 1, before it is turned into a whole percentile.
	 */
	float CFIpercentalized;
	Bundle extras;
	
	@SuppressLint({ "DefaultLocale", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_display);
		// Created once per activity instance; onResume opens it and onStop closes it, so it is
		// only queried between those calls.
		dataSource = new DataSource(this);
		
	}

	
	//Scale a raw score against the reference maximum, clamped to 0..1.
	public float percentalize(float RawValue)
	{

		// For example, a raw value of 0.3 against a maximum of 0.6 gives 0.5, while 0.9 against
		// 0.6 gives 1.5 and is clamped to 1 below.
		float percentalizedScore = RawValue / referenceMax;

		if(percentalizedScore > 1) { percentalizedScore=1; }
		if(percentalizedScore < 0) { percentalizedScore=0; }
		
		return percentalizedScore;	

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The connection must be open before getResponse is called below.
		dataSource.open();
		//If a responseId was sent, load that response; otherwise use the values passed in the intent
		extras = getIntent().getExtras();
		// Bundle.getLong returns 0 when the key is absent, so a missing id takes the intent branch
		// below; absent doubles and ints likewise read as 0.
		responseId = extras.getLong("responseId");
		CFIScore = extras.getDouble("CFIScore");
		CFIMaxScore = extras.getDouble("CFIMaxScore");
		// Without a diagnosis extra the default reference group applies, as for "Other".
		diagnosis = extras.getString("diagnosis", "Other");
		
		//Grab stored responses for this subject
		if(responseId!=0) //If a response id was passed
		{
			// Each stored field is copied into the same flag the intent branch fills; here
			// getSatisfied feeds dissatisfied, getHx feeds voices and getHospital feeds health.
			response = dataSource.getResponse(responseId);
			tx = response.getTxCompliance(); 
			pain = response.getPain();
			burden= response.getBurden(); 
			dissatisfied = response.getSatisfied(); 
			relationships = response.getRelationships(); 
			isolation = response.getIsolated(); 
			rejection = response.getRejection(); 
			grief = response.getGrief(); 
			hope = response.getHope(); 
			substance = response.getSubstance(); 
			cope = response.getCope(); 
			voices= response.getHx();
			health= response.getHospital(); 
			religious = response.getReligious(); 
			impulsive= response.getImpulsivity();
			male = response.getMale(); 
		}
		else //get the data from the intent if no response was passed
		{
			tx = extras.getInt("tx");
			pain = extras.getInt("pain");
			burden= extras.getInt("burden"); 
			dissatisfied = extras.getInt("dissatisfied"); 
			relationships = extras.getInt("relationships"); 
			isolation = extras.getInt("isolation"); 
			rejection = extras.getInt("rejection"); 
			grief = extras.getInt("grief"); 
			hope = extras.getInt("hope"); 
			substance = extras.getInt("substance"); 
			cope = extras.getInt("cope"); 
			voices= extras.getInt("voices");
			health= extras.getInt("health"); 
			religious = extras.getInt("religious"); 
			impulsive= extras.getInt("impulsive");
			male = extras.getInt("male"); 
			
		}
		
		// Only a flag equal to 1 adds a line, numbered in order. For example, tx=1 and hope=1 give
		// "1. Complying with treatment recommendations" then "2. Lack of hope for the future".
		// With no flags the string stays empty, which later shortens the title.
		int item_count=1;
		actionable_items="";
		if(tx==1) {actionable_items=actionable_items + item_count + ". Complying with treatment recommendations\n"; item_count++;}
		if(health==1) {actionable_items=actionable_items + item_count + ". Medical health issues\n"; item_count++;}
		if(pain==1) {actionable_items=actionable_items + item_count + ". Treatment for pain issues\n"; item_count++;}
		if(grief==1) {actionable_items=actionable_items + item_count + ". Grief\n"; item_count++;}
		if(burden==1) {actionable_items=actionable_items + item_count + ". Feeling useless, not needed, or a burden to others\n"; item_count++;}
		if(dissatisfied==1) {actionable_items=actionable_items + item_count + ". Dissatisfaction with life\n"; item_count++;}
		if(hope==1) {actionable_items=actionable_items + item_count + ". Lack of hope for the future\n"; item_count++;}
		if(substance==1) {actionable_items=actionable_items + item_count + ". Substance abuse\n"; item_count++;}
		if(religious==1) {actionable_items=actionable_items + item_count + ". Spiritual beliefs\n"; item_count++;}
		if(rejection==1) {actionable_items=actionable_items + item_count + ". Feelings of rejection\n"; item_count++;}
		// Relationships and isolation share one entry, so both set to 1 still add a single line.
		if(relationships==1||isolation==1) {actionable_items=actionable_items + item_count + ". Isolation, or dissatisfaction with relationships\n"; item_count++;}
		if(impulsive==1) {actionable_items=actionable_items + item_count + ". Anger management\n"; item_count++;}
		if(cope==1) {actionable_items=actionable_items + item_count + ". Lack of coping skills\n"; item_count++;}
		if(voices==1) {actionable_items=actionable_items + item_count + ". Hearing negative voices\n"; item_count++;}


		TextView actionableTextView = (TextView) findViewById(R.id.actionable_items);
		actionableTextView.setText(actionable_items);
		

		
		
		//Default reference values by sex; overridden below for diagnosis-specific groups
		if(male == 1 || male == -8 ) {
			// These defaults stay in force unless a diagnosis block below replaces all three
			// strings.
			referenceMaxString = getResources().getString(R.string.SInodxMax);
			HIGHSIreferenceMeanString = getResources().getString(R.string.HIGHSInodxMean);
			LOWSIreferenceMeanString = getResources().getString(R.string.LOWSInodxMean);
		}
		else {
			referenceMaxString = getResources().getString(R.string.FemSInodxMax);
			HIGHSIreferenceMeanString = getResources().getString(R.string.FemHIGHSInodxMean);
			LOWSIreferenceMeanString = getResources().getString(R.string.FemLOWSInodxMean);       	
		}
		

  	
       	// Schizophrenia keeps the default sex-based references and only reports that choice.
       	if(diagnosis.equals("Schizophrenia"))
       	{	
       			if(male == 1 || male == -8)
       			{
       				Toast.makeText(getApplicationContext(), "Not enough data. Reference group = Full veteran sample (males)", Toast.LENGTH_LONG).show();
       			}
       			else
       			{
       				Toast.makeText(getApplicationContext(), "Not enough data. Reference group = Full veteran sample (females).", Toast.LENGTH_LONG).show();
             	}
       		

      			
       	}
       	// Only males get schizoaffective references; females keep the defaults set above.
       	if(diagnosis.equals("Schizoaffective"))
       	{
       			if(male == 1 || male == -8)
       			{
       				referenceMaxString = getResources().getString(R.string.SIschizoaffectiveMax);
       				HIGHSIreferenceMeanString = getResources().getString(R.string.HIGHSIschizoaffectiveMean);
       				LOWSIreferenceMeanString = getResources().getString(R.string.LOWSIschizoaffectiveMean);
       				Toast.makeText(getApplicationContext(), "Reference group = Schizoaffective (males)", Toast.LENGTH_LONG).show();
       			}
       			else
       			{
       				Toast.makeText(getApplicationContext(), "Not enough data. Reference group = Full veteran sample (females).", Toast.LENGTH_LONG).show();
      			}
       		
      			
       	}
       	// The female branch tests male == 0, so a value other than 1, -8 or 0 keeps the defaults
       	// and shows no toast.
       	if(diagnosis.equals("Bipolar"))
       	{
       		if(male == 1 || male == -8)
       		{
       			referenceMaxString = getResources().getString(R.string.SIbipolarMax);
       			HIGHSIreferenceMeanString = getResources().getString(R.string.HIGHSIbipolarMean);
       			LOWSIreferenceMeanString = getResources().getString(R.string.LOWSIbipolarMean);
       			Toast.makeText(getApplicationContext(), "Reference group = Bipolar (males)", Toast.LENGTH_LONG).show();
       		}
       		if(male == 0)
       		{
       			referenceMaxString = getResources().getString(R.string.FemSIbipolarMax);
       			HIGHSIreferenceMeanString = getResources().getString(R.string.FemHIGHSIbipolarMean);
       			LOWSIreferenceMeanString = getResources().getString(R.string.FemLOWSIbipolarMean);
       			Toast.makeText(getApplicationContext(), "Reference group = Bipolar (females)", Toast.LENGTH_LONG).show();		
       		}
       	}
       	
       	if(diagnosis.equals("Depression"))
       	{
       		if(male == 1 || male == -8)
       		{
       			referenceMaxString = getResources().getString(R.string.SImddMax);
       			HIGHSIreferenceMeanString = getResources().getString(R.string.HIGHSImddMean);
       			LOWSIreferenceMeanString = getResources().getString(R.string.LOWSImddMean);
       			Toast.makeText(getApplicationContext(), "Reference group = Depression (males)", Toast.LENGTH_LONG).show();
       		}
       		if(male == 0)
       		{
       			referenceMaxString = getResources().getString(R.string.FemSImddMax);
       			HIGHSIreferenceMeanString = getResources().getString(R.string.FemHIGHSImddMean);
       			LOWSIreferenceMeanString = getResources().getString(R.string.FemLOWSImddMean);
       			Toast.makeText(getApplicationContext(), "Reference group = Depression (females)", Toast.LENGTH_LONG).show();		
       		}
       	}
       	
       	// This group and the next two ignore sex and replace all three references.
       	if(diagnosis.equals("National Guard"))
       	{		
       		referenceMaxString = getResources().getString(R.string.NatGuardMax);
   			HIGHSIreferenceMeanString = getResources().getString(R.string.NatGuardHi);
   			LOWSIreferenceMeanString = getResources().getString(R.string.NatGuardLo);
   			Toast.makeText(getApplicationContext(), "Reference group = National Guard service members", Toast.LENGTH_LONG).show();

       	}
       	
       	
       	if(diagnosis.equals("College students"))
       	{
       		referenceMaxString = getResources().getString(R.string.CollegeMax);
       		HIGHSIreferenceMeanString = getResources().getString(R.string.CollegeHi);
       		LOWSIreferenceMeanString = getResources().getString(R.string.CollegeLo);
       		Toast.makeText(getApplicationContext(), "Reference group = College students", Toast.LENGTH_LONG).show();		
       	}
       	
       	if(diagnosis.equals("Suicide completers"))
       	{
       		referenceMaxString = getResources().getString(R.string.CompletersMax);
   			HIGHSIreferenceMeanString = getResources().getString(R.string.CompletersMean);
   			LOWSIreferenceMeanString = getResources().getString(R.string.CompletersLo);
   			Toast.makeText(getApplicationContext(), "Reference group = Suicide completers", Toast.LENGTH_LONG).show();	
       	}       	
       	
       	// These diagnoses keep the defaults and only report which sample they use.
       	if(diagnosis.equals("Other Psychiatric Diagnosis")||diagnosis.equals("No Psychiatric Diagnosis")||diagnosis.equals("Other")||diagnosis==null)
       	{
       		if(male == 1 || male == -8)
       		{
       			Toast.makeText(getApplicationContext(), "Reference group = Full male sample", Toast.LENGTH_LONG).show();
       		}
			if(male == 0)
       		{
				Toast.makeText(getApplicationContext(), "Reference group = Full female sample", Toast.LENGTH_LONG).show();
       		}
       	}
		

		// Parsing waits until every override above has run; a resource that is not a number makes
		// Float.parseFloat throw NumberFormatException.
		referenceMax = Float.parseFloat( referenceMaxString );
		HIGHSIreferenceMean= Float.parseFloat( HIGHSIreferenceMeanString );
		LOWSIreferenceMean= Float.parseFloat( LOWSIreferenceMeanString );
		

		TextView CFIScoreTextView = (TextView) findViewById(R.id.CFIScore);
		TextView MaxScoreTextView = (TextView) findViewById(R.id.MaxScore);
		// A zero maximum never reaches the division; a zero raw score also lands here and shows
		// 0.0 directly.
		if(CFIScore == 0 || CFIMaxScore == 0)
		{
			adjustedCFIScore=0;
			CFIScoreTextView.setText("CFI-S Score = 0.0");
			
		}
		else
		{
			// Both values are cast to float before dividing, so 12 of 20 gives 0.6.
			adjustedCFIScore = (float) CFIScore / (float) CFIMaxScore;
		}
		
	    //add color to page based on high/low score
	  	View background = findViewById(R.id.background);
	  	TextView title = (TextView) findViewById(R.id.title);
	  	
	  	
	  	// The three tests are separate ifs on strict inequalities, so a score exactly equal to
	  	// either mean matches none of them.
	  	if(adjustedCFIScore > HIGHSIreferenceMean)
	  	{
	  		background.setBackgroundColor(Color.RED);
	  		title.setText("Seek clinical help as soon as possible, and address the following items: ");
	  		// An empty item list drops the "address the following items" wording.
	  		if(actionable_items.equals(""))
	  		{
		  		title.setText("Seek clinical help as soon as possible");
	  			
	  		}
	  		title.setBackgroundColor(Color.RED);

	  	}
	  	if(adjustedCFIScore < LOWSIreferenceMean)
	  	{
	  		background.setBackgroundColor(Color.GREEN);
	  		title.setText("You may be fine for now, but consider improving the following items: ");
	  		if(actionable_items.equals(""))
	  		{
		  		title.setText("You may be fine for now");
	  			
	  		}
	  		title.setBackgroundColor(Color.GREEN);

	  	}
	  	if(adjustedCFIScore > LOWSIreferenceMean  &  adjustedCFIScore < HIGHSIreferenceMean)
	  	{
	  		background.setBackgroundColor(Color.YELLOW);	  		
	  		title.setText("Consider seeing a clinician, focusing on the following items: ");
	  		if(actionable_items.equals(""))
	  		{
		  		title.setText("Consider seeing a clinician");
	  			
	  		}
	  		title.setBackgroundColor(Color.YELLOW);

	  		
   		}
		    //Scale the score against the reference group
		CFIpercentalized  = percentalize(adjustedCFIScore);
		// Math.round rounds half up, so a scaled value of 0.625 becomes 63.
		int CFIpercentalized100 = Math.round(CFIpercentalized*100);
		
		// Casting to int drops any fraction, so 7.0 and 10.0 display as "7/10".
		String answered = Integer.toString( (int) CFIScore );
		String totalPossible = Integer.toString( (int) CFIMaxScore );
		String howManyAnswered = answered + "/" + totalPossible;
		
		// Locale.US keeps a dot as the decimal separator so the parse below succeeds. Formatting
		// then parsing keeps two decimals but drops trailing zeros, so 0.456 shows as 0.46 and 0.5
		// as 0.5, not 0.50.
		String adjustedCFIScoreString = String.format(Locale.US, "%.02f", adjustedCFIScore);
		Float adjustedCFIScoreStringFloat = Float.parseFloat(adjustedCFIScoreString);
		
		
		// A score of 0 was already written above, and exactly 1 is handled next.
		if(adjustedCFIScore < 1 && adjustedCFIScore > 0)
		{   	
			CFIScoreTextView.setText("CFI-S Score = " + adjustedCFIScoreStringFloat + " (" + howManyAnswered + ")" );	
		}
		
		if(adjustedCFIScore == 1)
		{
			CFIScoreTextView.setText("CFI-S Score = 1.0 (" + howManyAnswered + ")" );	

		}

       //Pick the ordinal suffix for the percentile.
       String percentLabelString = "th";
       String CFIpercentalizedString = Integer.toString(CFIpercentalized100);
       // The suffix follows the last digit, so 21 gives "st" and 52 gives "nd", except that 11,
       // 12 and 13 take "th".
       String lastCharacterofNumber = CFIpercentalizedString.substring( CFIpercentalizedString.length() - 1 );
      
       	if (lastCharacterofNumber.equals("1") ) { percentLabelString = "st"; };
       	if (lastCharacterofNumber.equals("2") ) { percentLabelString = "nd"; };
       	if (lastCharacterofNumber.equals("3") ) { percentLabelString = "rd"; };
       	// The length check keeps single digits such as "1" from reading a tens digit; 0 and 100
       	// end in 0 and keep "th".
       	if( CFIpercentalizedString.length() > 1 && CFIpercentalizedString.substring( CFIpercentalizedString.length() - 2, CFIpercentalizedString.length() - 1 ).equals("1") )
       	{
       		percentLabelString = "th";
       	}
       		

       		
       	// For example, 42 is shown as "42nd percentile" and 12 as "12th percentile".
       	MaxScoreTextView.setText(CFIpercentalizedString + percentLabelString + " percentile");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.score_display, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Stays true for the two items handled here; any other item is passed to the superclass,
	    // whose result is returned.
	    boolean retValue = true;
	    
		switch (item.getItemId()) {
		case R.id.menu_home:
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
		    break;
		case R.id.menu_view_responses:
       Intent intent2 = new Intent(this, ViewResponsesActivity.class);
        startActivity(intent2);

		    break;
		default:
		    retValue = super.onOptionsItemSelected(item);
		    break;
		}
		return retValue;
	}

	@Override
	public void onStop() {
	    // Closing here pairs with the open in onResume. finish() means the activity is not brought
	    // back; a later launch runs onCreate again and creates a new DataSource.
	    dataSource.close();
	    finish();
	    super.onStop();
	    
	}

}
