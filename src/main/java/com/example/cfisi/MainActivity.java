/*
 * Main screen of a rating app. It shows the current subject ID and only opens the checklist and
 * the response list when an ID is set and responses exist. It can also export every stored
 * response, either as a scored CSV or as one encrypted text file, and can hand that file to a send
 * intent. onResume opens the DataSource and onStop closes it. onResume also caches the response
 * count and the encryption preference, and the button handlers read those cached values instead of
 * asking the database again. exportResponses and sendMail both pick createCSV or
 * exportEncryptedResponses from that cached preference.
 */
package com.example.cfisi;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.ResponseSubmission;
import com.example.cfisi.util.Encrypt;
import com.example.cfisi.util.RSAKeys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PublicKey;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity {
	
	/**
	 * Holds the raw text last typed into the Save dialog, even when it is rejected. Every check
	 * and the on-screen text use datasource.getSubjectId() instead.
	 */
	public String subjectId;
	/**
	 * Starts as the sentinel text that beginAssessment compares against. onResume replaces it only
	 * when the datasource returns a non-empty ID, so once set it keeps the last non-empty ID seen
	 * by this instance.
	 */
	String description = "Current Subject ID: null";
	/**
	 * A snapshot taken in onResume. viewResponses, seeSubjectIDs, createCSV, exportResponses and
	 * sendMail all test it instead of querying, so rows added since the last resume are not
	 * counted until the next resume.
	 */
	int numberOfResponses;
	String lastResponseTime;
	/**
	 * Boxed, but unboxed in every if test. Both its initial value and the getBoolean result are
	 * non-null, so the unboxing cannot throw.
	 */
	Boolean encrypted = false;
	
	/**
	 * Created on the first onResume and reused after that. Handlers dereference it directly, so
	 * they rely on onResume having run first.
	 */
	DataSource datasource;
	/**
	 * Cached in onCreate; createCSV reads every item weight from it.
	 */
	Resources res;

	/**
	 * The lint suppression covers getActionBar, which the SDK check below keeps off devices older
	 * than Honeycomb.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Stored here so createCSV can read integer resources without calling getResources each
		// time.
		res = getResources();
		
		// prettify action bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle("Suicide Risk Assessment");
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Opened on every resume and closed in onStop. The button handlers run only while the
		// activity is in the foreground, so they find it open. One DataSource serves every resume.
		if (datasource == null) {
			datasource = new DataSource(this);
		}
		datasource.open();
		// The count feeds every enable check in the handlers. It is only refreshed here, so a
		// return from the checklist refreshes it.
		numberOfResponses = datasource.getNumberOfResponses();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Re-read on each resume so that a change made on the Settings screen applies as soon as
		// this screen returns. If the key is absent, it defaults to unencrypted.
		encrypted = sharedPrefs.getBoolean("encryption_preference", false);
	
		// get time of last response
		lastResponseTime = datasource.getLastResponseTime();
		// format timestamp
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// getLastResponseTime may return null, which skips the trimming and parsing. A value that
		// does not match the yyyy-MM-dd HH:mm:ss pattern throws a ParseException, and the empty
		// catch swallows it, so the field keeps the trimmed raw text.
		if(lastResponseTime!=null){
		lastResponseTime = lastResponseTime.trim();
		if (!(lastResponseTime).equals("")){
			try {
					Date date = dateFormat.parse(lastResponseTime);
		    		DateFormat df = new SimpleDateFormat("h:mm a, MM/dd/yyyy", Locale.US);
		    		df.format(date);
			} catch (ParseException e) {
			}
		}
		}
		// update description screen
		TextView textV = (TextView) findViewById(R.id.descriptionTextView);
		// The ID must be both non-null and non-empty to replace description. Otherwise the
		// previous text, the sentinel on a fresh instance, is shown again.
		if(datasource.getSubjectId()!=null && !datasource.getSubjectId().equals("")){
			description = ("Current Subject ID: " + datasource.getSubjectId());
		}
		textV.setText(description);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// action_settings opens the same Settings screen as openSettings. Any other item goes to
		// the default handling.
		switch(item.getItemId()) {
		case R.id.action_settings:
		// open new activity, settings which connects to settings screen
			Intent intent = new Intent(this, Settings.class);
			startActivity(intent);
			return true;
		default:
		return super.onOptionsItemSelected(item);
		}
	}
	
// ********************************************************************************************

	public void beginAssessment(View view){
		// check to see if subject ID exists, launch new activity if it does
		if(description.equals("Current Subject ID: null") || datasource.getSubjectId()==null || datasource.getSubjectId().equals("")){
			// Reached when description is still the sentinel or the stored ID is null or empty.
			// The dialog's only button just cancels it, so no activity starts.
			AlertDialog.Builder alertDialogNoSubjectId = new AlertDialog.Builder(this);
			alertDialogNoSubjectId.setTitle("No Subject ID");
			alertDialogNoSubjectId.setMessage("No Subject ID has been set. The Subject ID needs to be set before ratings can be entered.");
			alertDialogNoSubjectId.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialogNoSubjectId.show();
		}
		else{
			// Shows which ID the checklist will save under. Checklist then starts without the
			// no_score_save extra that noSubjectId adds.
			Toast toast = Toast.makeText(getApplicationContext(), "Responses will be saved under Subject ID \"" + datasource.getSubjectId() + "\"", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			Intent intent = new Intent(this, Checklist.class);
			startActivity(intent);
		}
	}

// ********************************************************************************************
	
	public void viewResponses(View view){
		// Both conditions must hold. For example, a cached count of 3 with an empty ID, as left by
		// noSubjectId, shows the toast instead of opening the list.
		String subject = datasource.getSubjectId();
		// get all responses
        boolean enabled = (numberOfResponses>0) && (subject!=null) && (!subject.isEmpty());
		if(enabled){
			Intent intent = new Intent(this, ViewResponsesActivity.class);
			startActivity(intent);
		}
		else{
			Toast.makeText(getApplicationContext(), "No scores to view", Toast.LENGTH_SHORT).show();
		}
	}

// ********************************************************************************************
	
	public void setSubjectId(View view){
		// get user input on subjectId
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = this.getLayoutInflater();
		// Inflate the view
		View dialogView = inflater.inflate(R.layout.edit_text, null);

		// Declared final so the Save listener can read the typed text after the dialog closes.
		final EditText userinput = (EditText) dialogView.findViewById(R.id.edit_text);
		builder.setView(dialogView).setTitle("Set Subject ID");

		builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					subjectId = userinput.getText().toString();
					// Accepts any non-empty text except the literal null. Saving null would make
					// description read exactly like the sentinel, and beginAssessment would then
					// refuse the ID. The text is not trimmed, so a single space is accepted.
					if(subjectId.length()>0 && !subjectId.equals("") && !subjectId.equals("null")){
						// save subject Id to database
						datasource.setSubjectId(subjectId);
						Toast.makeText(getApplicationContext(), "Subject ID set to \"" + subjectId + "\"", Toast.LENGTH_SHORT).show();
						// relaunch view
						Intent intent = new Intent(MainActivity.this, MainActivity.class);
						startActivity(intent);
					}
					else if(subjectId.equals("null")){
						Toast.makeText(getApplicationContext(), "Subject ID cannot be set to \"null\". Subject ID not set. Please use a different ID.", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(getApplicationContext(), "Subject ID NOT set", Toast.LENGTH_SHORT).show() ;
					}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Toast.makeText(getApplicationContext(), "Subject ID NOT set", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		builder.create();
		// Display the alert
		builder.show();
	}
	
// ********************************************************************************************
	
	public void openSettings(View view){
		// Same destination as the settings menu item, for a button on the screen.
		Intent intent = new Intent(this, Settings.class);
		startActivity(intent);
	}
	
// ********************************************************************************************
	
	public void seeSubjectIDs(View view){
		// Unlike viewResponses, this needs only a positive cached count; no subject ID has to be
		// set.
		int responses = numberOfResponses;
			if(responses>0){
				Intent intent = new Intent(this, SubjectIdList.class);
				startActivity(intent);
			}
			else{
				Toast.makeText(getApplicationContext(), "No scores have been saved for any Subject IDs", Toast.LENGTH_SHORT).show();
			}
	}
	
// ********************************************************************************************
	
	public void noSubjectId(View view){
		// Clears the stored ID to an empty string before starting the checklist. From then on
		// beginAssessment and viewResponses treat the ID as unset until a new one is saved.
		Intent intent = new Intent(this, Checklist.class);
		datasource.setSubjectId("");
		// Tells Checklist that this run has no subject ID, which is the only difference from the
		// intent built in beginAssessment.
		intent.putExtra("no_score_save", true);
		startActivity(intent);
	}

	
	// ********************************************************************************************
	
	public File createCSV(){
		// Stays null when the cached count is not positive, so callers must null-check. After an
		// IOException the File is still returned, so a non-null result does not prove the file
		// holds data.
		File outFile = null;
		if(numberOfResponses>0){
			// get CFI-S item weights
			int affective_dx_COEFFICIENT = res.getInteger(R.integer.affective_dx_COEFFICIENT);
			int age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
			int other_dx_COEFFICIENT = res.getInteger(R.integer.other_dx_COEFFICIENT);
			int tx_compliance_COEFFICIENT = res.getInteger(R.integer.tx_compliance_COEFFICIENT);
			int relative_suicide_COEFFICIENT = res.getInteger(R.integer.relative_suicide_COEFFICIENT);
			int acquaintance_suicide_COEFFICIENT = res.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
			int abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
			int hospital_COEFFICIENT = res.getInteger(R.integer.hospital_COEFFICIENT);
			int pain_COEFFICIENT = res.getInteger(R.integer.pain_COEFFICIENT);
			int grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
			int burden_COEFFICIENT = res.getInteger(R.integer.burden_COEFFICIENT);
			int introvert_COEFFICIENT = res.getInteger(R.integer.introvert_COEFFICIENT);
			int consc_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
			int satisfied_COEFFICIENT = res.getInteger(R.integer.satisfied_COEFFICIENT);
			int hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
			int substance_COEFFICIENT = res.getInteger(R.integer.substance_COEFFICIENT);
			int sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
			int religious_COEFFICIENT = res.getInteger(R.integer.religious_COEFFICIENT);
			int rejection_COEFFICIENT = res.getInteger(R.integer.rejection_COEFFICIENT);
			res.getInteger(R.integer.relationships_COEFFICIENT);
			int isolation_COEFFICIENT = res.getInteger(R.integer.isolation_COEFFICIENT);
			int impulsivity_COEFFICIENT = res.getInteger(R.integer.impulsivity_COEFFICIENT);
			int cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
			int children_COEFFICIENT = res.getInteger(R.integer.children_COEFFICIENT);
			int hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);
			int male_COEFFICIENT = res.getInteger(R.integer.male_COEFFICIENT);
			int sleep_COEFFICIENT = res.getInteger(R.integer.sleep_COEFFICIENT);
			int tbi_COEFFICIENT = res.getInteger(R.integer.tbi_COEFFICIENT);
			int guns_COEFFICIENT = res.getInteger(R.integer.guns_COEFFICIENT);
			
			// scores for CFI-S themes
			String csvValues = ""; // prime variable
			// make file var
			outFile = new File(getExternalFilesDir(null), "CFI-S DATA.csv");
			if(outFile.exists()){
				outFile.delete();
			}
			// Header order mirrors the row order below. Raw-answer and comment columns for one or
			// more items are followed by a numbered column holding a weighted score. For example,
			// Mood Disorder and Other Diagnosis with their comments are followed by column 1,
			// which holds the combined diagnosis weight. Diagnosed And Treated has no score of its
			// own, and Male has no comment column.
			String csvHeader = "Time of rating,";
			csvHeader = csvHeader.concat("Subject ID,");
			csvHeader = csvHeader + "Mood Disorder,Comments,";
			csvHeader = csvHeader + "Other Diagnosis,Comments,";
			csvHeader = csvHeader + "1,Diagnosed And Treated,Comments,";
			csvHeader = csvHeader + "Poor Treatment Compliance,Comments,";
			csvHeader = csvHeader + "2,Suicide Relative,Comments,";
			csvHeader = csvHeader + "3,Suicide Acquaintance,Comments,";
			csvHeader = csvHeader + "4,Abuse History,Comments,";
			csvHeader = csvHeader + "5,Recent Hospitalization,Comments," + "Recent Acute Pain,Comments,";
			csvHeader = csvHeader + "6,Recent Loss or Grief,Comments,";
			csvHeader = csvHeader + "7,Feels Like Burden,Comments,";
			csvHeader = csvHeader + "8,Introvert,Comments,"+"Over Conscientious,Comments,";
			csvHeader = csvHeader + "9,Satisfied With Life,Comments,";
			csvHeader = csvHeader + "10,Hope For Future,Comments,";
			csvHeader = csvHeader + "11,Drug Or Alcohol Use,Comments,";
			csvHeader = csvHeader + "12,Suicidal Gestures,Comments,";
			csvHeader = csvHeader + "13,Religious,Comments,";
			csvHeader = csvHeader + "14,Recent Rejection,Comments,";
			csvHeader = csvHeader + "15,PoorRelationships,Comments,"+"Social Isolation,Comments,";
			csvHeader = csvHeader + "16,Impulsive,Comments,";
			csvHeader = csvHeader + "17,CanCope,Comments,";
			csvHeader = csvHeader + "18,Has Children,Comments," + "In touch with children,Comments," + "Primary caretaker,Comments,";
			csvHeader = csvHeader + "19,Command Hallucinations,Comments,";
			csvHeader = csvHeader + "20,Under 25 or Over 60,Comments,";
			csvHeader = csvHeader + "21,Male,";
			csvHeader = csvHeader + "22,Sleep,Comments,";
			csvHeader = csvHeader + "23,TBI,Comments,";
			csvHeader = csvHeader + "24,Guns,Comments,";
			csvHeader = csvHeader + "25,CFIRawScore,CFIMaxPossible,CFIAdjusted";
			
			// The header ends in a newline, and each row ends in one after its adjusted score, so
			// the file has one record per line.
			csvHeader = csvHeader + '\n';
			
			// The writer is closed on every path, an error while the rows are built included.
			try (FileWriter fileWriter = new FileWriter(outFile, false);
					BufferedWriter out = new BufferedWriter(fileWriter)) {
				// get cursor with all responses
				Cursor cursor = datasource.getAllRows();
				// The header is added only inside this branch. A null cursor therefore produces a
				// file with no content at all, while an empty cursor produces just the header.
				if(cursor!=null){
					csvValues = csvValues + csvHeader;
					// A fresh cursor sits before the first row, so moveToNext visits every row,
					// starting with the first.
					while(cursor.moveToNext()){
						// write results to file
						csvValues = (csvValues + "\"" + cursor.getString(1) + "\",");
						csvValues = (csvValues + "\"" + cursor.getString(2) + "\",");
						// Raw diagnosis answers from columns 3 and 7 are written with their
						// comments before the combined weighted cell that follows them.
						csvValues = (csvValues + Integer.toString(cursor.getInt(3)) + "," + "\"" + cursor.getString(4) + "\",");
						csvValues = (csvValues + Integer.toString(cursor.getInt(7)) + "," + "\"" + cursor.getString(8) + "\",");
						
						// Column 3 equal to 1 takes affective_dx_COEFFICIENT whatever column 7
						// holds. Otherwise, column 7 equal to 1 gives other_dx_COEFFICIENT, both 0
						// give 0, and both -8 give -8. A mix such as 0 and -8 matches no branch,
						// so nothing is appended and the cell is left empty.
						if(cursor.getInt(3)==1){ // if DSM-IV BP1/2 diagnosis
							csvValues = csvValues + (Integer.toString(affective_dx_COEFFICIENT));
						}
						else { // check other dx
							if(cursor.getInt(7)==1){ // if no DSM BP1/2 but other dx
								csvValues = csvValues + (Integer.toString(other_dx_COEFFICIENT));
							}
							else if(cursor.getInt(7)==0 && cursor.getInt(3)==0){
								csvValues = csvValues + ("0");
							}
							if(cursor.getInt(7)==-8 && cursor.getInt(3)==-8){ // if no response
								csvValues = csvValues + ("-8"); // put no response code into file for this value
							}
						}
						csvValues = csvValues + ",";
						// Column 5 is written inverted and gets no weighted cell: 1 becomes 0, 0
						// becomes 1, and -8 stays -8.
						if(cursor.getInt(5)==1){ // Diagnosed and treated
							csvValues = csvValues + ("0");
						}
						else{
							if(cursor.getInt(5)==0){
								csvValues = csvValues + ("1");
							}
							if(cursor.getInt(5)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Comment text for column 5 follows its inverted value, matching the
						// header's Diagnosed And Treated, Comments pair.
						csvValues = csvValues + "\"" + cursor.getString(6) + "\",";
						csvValues = csvValues + Integer.toString(cursor.getInt(9)) + "," + "\"" + cursor.getString(10) + "\",";
						
						// This single-item pattern repeats for most items below. 1 writes the
						// item's coefficient, 0 writes 0 and -8 writes -8. Any other stored value
						// appends nothing and leaves an empty cell between the commas.
						if(cursor.getInt(9)==1){ // Poor compliance
							csvValues = csvValues + (Integer.toString(tx_compliance_COEFFICIENT));
						}
						else{
							if (cursor.getInt(9)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(9)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(11)) + "," + "\"" + cursor.getString(12) + "\",";
						if(cursor.getInt(11)==1){ // Positive
							csvValues = csvValues + (Integer.toString(relative_suicide_COEFFICIENT));
						}
						else{
							if (cursor.getInt(11)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(11)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(13)) + "," + "\"" + cursor.getString(14) + "\",";
						if(cursor.getInt(13)==1){ // Positive
							csvValues = csvValues + (Integer.toString(acquaintance_suicide_COEFFICIENT));
						}
						else{
							if (cursor.getInt(13)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(13)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(15)) + "," + "\"" + cursor.getString(16) + "\",";
						if(cursor.getInt(15)==1){ // Positive
							csvValues = csvValues + (Integer.toString(abuse_COEFFICIENT));
						}
						else{
							if (cursor.getInt(15)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(15)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Hospitalization (columns 17 and 18) and acute pain (columns 19 and 20)
						// share one weighted cell, so both raw pairs are written before it.
						csvValues = csvValues + Integer.toString(cursor.getInt(17)) + "," + "\"" + cursor.getString(18) + "\",";
						csvValues = csvValues + Integer.toString(cursor.getInt(19)) + "," + "\"" + cursor.getString(20) + "\",";
						// Column 17 equal to 1 takes hospital_COEFFICIENT even if column 19 is
						// also 1. Column 19 is only used when 17 is not 1. Both 0 give 0, both -8
						// give -8, and mixed 0 and -8 leaves the cell empty.
						if(cursor.getInt(17)==1){ // Positive
							csvValues = csvValues + (Integer.toString(hospital_COEFFICIENT));
						}
						else if(cursor.getInt(19)==1){
							csvValues = csvValues + (Integer.toString(pain_COEFFICIENT));
						}
						else{
							if ((cursor.getInt(17)==0) && (cursor.getInt(19)==0)){
								csvValues = csvValues + ("0");
							}
							if ((cursor.getInt(17)==-8) && (cursor.getInt(19)==-8)){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(21)) + "," + "\"" + cursor.getString(22) + "\",";
						if(cursor.getInt(21)==1){ // Positive
							csvValues = csvValues + (Integer.toString(grief_COEFFICIENT));
						}
						else{
							if (cursor.getInt(21)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(21)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(23)) + "," + "\"" + cursor.getString(24) + "\",";
						if(cursor.getInt(23)==1){ // Positive
							csvValues = csvValues + (Integer.toString(burden_COEFFICIENT));
						}
						else{
							if (cursor.getInt(23)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(23)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Introvert (column 25) and over-conscientious (column 27) also share one
						// weighted cell, written after both raw pairs.
						csvValues = csvValues + Integer.toString(cursor.getInt(25)) + "," + "\"" + cursor.getString(26) + "\",";
						csvValues = csvValues + Integer.toString(cursor.getInt(27)) + "," + "\"" + cursor.getString(28) + "\",";
						// Column 25 equal to 1 takes introvert_COEFFICIENT first. Otherwise column
						// 27 equal to 1 gives consc_COEFFICIENT. Both 0 give 0 and both -8 give
						// -8.
						if(cursor.getInt(25)==1){ // Positive
							csvValues = csvValues + (Integer.toString(introvert_COEFFICIENT));
						}
						else if(cursor.getInt(27)==1){
							csvValues = csvValues + (Integer.toString(consc_COEFFICIENT));
						}
						else{
							if ((cursor.getInt(25)==0) && (cursor.getInt(27)==0)){
								csvValues = csvValues + ("0");
							}
							if ((cursor.getInt(27)==-8) && (cursor.getInt(25)==-8)){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Column 29 is shown inverted, but the weight written after its comment
						// follows the stored value. For example, a stored 1 writes 0, then the
						// comment, then satisfied_COEFFICIENT, while a stored 0 writes 1 and a
						// weight of 0.
						if(cursor.getInt(29)==0){ // flip boolean so True=1 and False=0
							csvValues = csvValues + ("1");
						}
						if(cursor.getInt(29)==1){
							csvValues = csvValues + ("0");
						}
						if(cursor.getInt(29)==-8){
							csvValues = csvValues + ("-8");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(30) + "\",";
						// This weight test reads the stored value in column 29, not the inverted
						// one written above.
						if(cursor.getInt(29)==0){
							csvValues = csvValues + ("0");
						}
						else{
							if (cursor.getInt(29)==1){
								csvValues = csvValues + (Integer.toString(satisfied_COEFFICIENT));
							}
							if (cursor.getInt(29)==-8){
								csvValues = csvValues + ("-8");
							}
						}						
						csvValues = csvValues + ",";
						// Column 31 follows the same inverted-display and stored-value-weight
						// pattern as column 29, using hope_COEFFICIENT.
						if(cursor.getInt(31)==0){ // flip boolean
							csvValues = csvValues + ("1");
						}
						if(cursor.getInt(31)==1){ // flip boolean
							csvValues = csvValues + ("0");
						}
						if(cursor.getInt(31)==-8){
							csvValues = csvValues + ("-8");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(32) + "\",";
						if(cursor.getInt(31)==0){
							csvValues = csvValues + ("0");
						}
						else{
							if (cursor.getInt(31)==1){
								csvValues = csvValues + (Integer.toString(hope_COEFFICIENT));
							}
							if (cursor.getInt(31)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Columns 33 and 34 are skipped here and written later with the child
						// items, so the next raw item read is column 35.
						csvValues = csvValues + Integer.toString(cursor.getInt(35)) + "," + "\"" + cursor.getString(36) + "\",";
						if(cursor.getInt(35)==1){ // Positive
							csvValues = csvValues + (Integer.toString(substance_COEFFICIENT));
						}
						else{
							if (cursor.getInt(35)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(35)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(37)) + "," + "\"" + cursor.getString(38) + "\",";
						if(cursor.getInt(37)==1){ // Positive
							csvValues = csvValues + (Integer.toString(sbx_COEFFICIENT));
						}
						else{
							if (cursor.getInt(37)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(37)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Column 39 is shown inverted like columns 29 and 31, and its weight again
						// comes from the stored 1.
						if(cursor.getInt(39)==0){ // Flip boolean
							csvValues = csvValues + ("1");
						}
						if(cursor.getInt(39)==1){ // Flip boolean
							csvValues = csvValues + ("0");
						}
						if(cursor.getInt(39)==-8){ // no response
							csvValues = csvValues + ("-8");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(40) + "\",";
						if(cursor.getInt(39)==1){ // Positive
							csvValues = csvValues + (Integer.toString(religious_COEFFICIENT));
						}
						else{
							if (cursor.getInt(39)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(39)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(41)) + "," + "\"" + cursor.getString(42) + "\",";
						if(cursor.getInt(41)==1){ // Positive
							csvValues = csvValues + (Integer.toString(rejection_COEFFICIENT));
						}
						else{
							if (cursor.getInt(41)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(41)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Poor relationships (column 43) and social isolation (column 45) share
						// one weighted cell.
						csvValues = csvValues + Integer.toString(cursor.getInt(43)) + "," + "\"" + cursor.getString(44) + "\",";
						csvValues = csvValues + Integer.toString(cursor.getInt(45)) + "," + "\"" + cursor.getString(46) + "\",";
						// A 1 in either column earns isolation_COEFFICIENT, with column 45 checked
						// first. Both -8 give -8. Any other combination, including a mix of 0 and
						// -8, falls to the else branch and writes 0 instead of leaving the cell
						// empty.
						if(cursor.getInt(45)==1){ // Positive
							csvValues = csvValues + (Integer.toString(isolation_COEFFICIENT));
						}
						else if(cursor.getInt(43)==1){
							csvValues = csvValues + (isolation_COEFFICIENT);
						}
						else if((cursor.getInt(43)==-8) && (cursor.getInt(45)==-8)){
							csvValues = csvValues + ("-8");
						}
						else{
							csvValues = csvValues + ("0");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(47)) + "," + "\"" + cursor.getString(48) + "\",";
						if(cursor.getInt(47)==1){ // Positive
							csvValues = csvValues + (Integer.toString(impulsivity_COEFFICIENT));
						}
						else{
							if (cursor.getInt(47)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(47)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Column 49 is shown inverted, and a stored 1 earns cope_COEFFICIENT after
						// the comment.
						if(cursor.getInt(49)==0){ // flip boolean
							csvValues = csvValues + ("1");
						}
						if(cursor.getInt(49)==1){ // flip boolean
							csvValues = csvValues + ("0");
						}
						if(cursor.getInt(49)==-8){
							csvValues = csvValues + ("-8");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(50) + "\",";
						if(cursor.getInt(49)==0){
							csvValues = csvValues + ("0");
						}
						else{
							if (cursor.getInt(49)==1){
								csvValues = csvValues + (Integer.toString(cope_COEFFICIENT));
							}
							if (cursor.getInt(49)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// The three child items are written from cursor columns 51, 53 and 33 in
						// that order, each inverted. This order differs from the cursor's own
						// column order.
						if(cursor.getInt(51)==0){ // flip boolean
							csvValues = csvValues + ("1");
						}
						if(cursor.getInt(51)==1){ // flip boolean
							csvValues = csvValues + ("0");
						}
						if(cursor.getInt(51)==-8){
							csvValues = csvValues + ("-8");
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(52) + "\",";
						
						if(cursor.getInt(53)==0){ // flip boolean
							csvValues = csvValues + ("1");
						}
						else{
							if (cursor.getInt(53)==1){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(53)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(54) + "\",";
						
						// Columns 33 and 34 fill the third child slot in the header, after the two
						// read from columns 51 to 54.
						if(cursor.getInt(33)==0){ // flip boolean
							csvValues = csvValues + ("1");
						}
						else{
							if (cursor.getInt(33)==1){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(33)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(34) + "\",";
						
						// Only column 51 feeds the child weight. A stored 1 gives
						// children_COEFFICIENT whatever columns 53 and 33 hold.
						if(cursor.getInt(51)==0){
							csvValues = csvValues + ("0");
						}
						else{
							if (cursor.getInt(51)==1){
								csvValues = csvValues + (Integer.toString(children_COEFFICIENT));
							}
							if (cursor.getInt(51)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(55)) + "," + "\"" + cursor.getString(56) + "\",";
						if(cursor.getInt(55)==1){ // Positive
							csvValues = csvValues + (Integer.toString(hx_COEFFICIENT));
						}
						else{
							if (cursor.getInt(55)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(55)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + Integer.toString(cursor.getInt(57)) + "," + "\"" + cursor.getString(58) + "\",";
						if(cursor.getInt(57)==1){ // Positive
							csvValues = csvValues + (Integer.toString(age_COEFFICIENT));
						}
						else{
							if (cursor.getInt(57)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(57)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Male writes its raw value and weight with no comment column, which keeps
						// the row aligned with the header's "21,Male," entry.
						csvValues = csvValues + Integer.toString(cursor.getInt(59)) + ",";
						if(cursor.getInt(59)==1){ // Positive
							csvValues = csvValues + (Integer.toString(male_COEFFICIENT));
						}
						else{
							if (cursor.getInt(59)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(59)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						
						// Column 60 is written as stored rather than inverted (1, 0 or -8), then
						// its comment, then sleep_COEFFICIENT for a stored 1.
						if(cursor.getInt(60)==1){
							csvValues = csvValues + ("1");
						}
						else{
							if (cursor.getInt(60)==0){
								csvValues = csvValues + ("0");
							}
						
							if (cursor.getInt(60)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(61) + "\",";
						if(cursor.getInt(60)==1){
							csvValues = csvValues + (Integer.toString(sleep_COEFFICIENT));
						}
						else{
							if (cursor.getInt(60)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(60)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						// Column 62 uses the same as-stored pattern as column 60, with
						// tbi_COEFFICIENT.
						if(cursor.getInt(62)==1){
							csvValues = csvValues + ("1");
						}
						else{
							if (cursor.getInt(62)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(62)==-8){
								csvValues = csvValues + ("-8");
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(63) + "\",";
						if(cursor.getInt(62)==1){
							csvValues = csvValues + (Integer.toString(tbi_COEFFICIENT));
						}
						else{
							if (cursor.getInt(62)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(62)==-8){
								csvValues = csvValues + ("-8"); // replace missing data with no response
							}
						}
						csvValues = csvValues + ",";
						if(cursor.getInt(64)==1){ // Guns in the home
							csvValues = csvValues + ("1");
						}
						else{
							if (cursor.getInt(64)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(64)==-8){
								csvValues = csvValues + ("-8"); // replace missing data with no response
							}
						}
						csvValues = csvValues + ",";
						csvValues = csvValues + "\"" + cursor.getString(65) + "\",";
						// Column 64 follows the same as-stored mapping as sleep and TBI, with
						// guns_COEFFICIENT as the weight.
						if(cursor.getInt(64)==1){
							csvValues = csvValues + (Integer.toString(guns_COEFFICIENT));
						}
						else{
							if (cursor.getInt(64)==0){
								csvValues = csvValues + ("0");
							}
							if (cursor.getInt(64)==-8){
								csvValues = csvValues + ("-8"); // replace missing data with no response
							}
						}
						csvValues = csvValues + ",";
						// Columns 66 and 67 are copied as stored integers. Nothing in this loop
						// adds up the weights written above.
						csvValues = csvValues + Integer.toString(cursor.getInt(66)) + ","; // * these columns have values but not comments
						csvValues = csvValues + Integer.toString(cursor.getInt(67)) + ",";
						// The cast makes this a float division. For example, 12 and 40 give 0.3. A
						// zero in column 67 gives Infinity, or NaN when column 66 is also zero,
						// instead of throwing.
						float adjustedCFIScore = ((float)cursor.getInt(66) /cursor.getInt(67));
						csvValues = csvValues + Float.toString(adjustedCFIScore) + "\n";
						// Prints the same path once per row to standard output.
						System.out.println("File: " + outFile.getAbsolutePath());
					}
					cursor.close();
				}
				// The whole file is built in memory first and written in a single call, so an
				// exception raised while building rows leaves the new file empty.
				out.write(csvValues);
				out.flush();
				out.close();
			} catch (IOException e) {
				// Only IOException is caught. The toast reports the failure, but the File is still
				// returned to the caller.
				Toast.makeText(getApplicationContext(), "Unable to export data", Toast.LENGTH_SHORT).show();
			}
		}
		return outFile;
	}
	
//***************************************************************************************************************************
	
	public void exportResponses(View view){
		// The cached count gates both formats. The success toast is shown only for a non-null
		// file, which createCSV can still return after a write failure.
		if(numberOfResponses<1){
			Toast.makeText(getApplicationContext(), "No scores to export", Toast.LENGTH_LONG).show();
		}
		else if(encrypted){
			File outfile = exportEncryptedResponses();
			if(outfile != null) {
				Toast.makeText(getApplicationContext(), "Encrypted data exported to file: " + outfile.getAbsolutePath(), Toast.LENGTH_LONG).show();
			}
			} else {
				File outFile = createCSV();
				if(outFile != null) {
						Toast.makeText(getApplicationContext(), "Unencrypted data exported to file: " + outFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
						}
				}
		}
	
//***************************************************************************************************************************

	public void sendMail(View view){
		// The file is chosen by the same cached preference as in exportResponses, so the
		// attachment matches whatever format that setting selects.
		if(numberOfResponses<1){
			Toast.makeText(getApplicationContext(), "No scores to export", Toast.LENGTH_SHORT).show();
		} else{
			File outFile;
			if(encrypted){
				outFile = exportEncryptedResponses();
			}else{
				outFile = createCSV();
			}
			if(outFile != null){
				// The attachment is passed as a file scheme Uri that points into the app's
				// external files directory.
				Uri fileUri = Uri.fromFile(outFile);
				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CFI-S data");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Autogenerated email. CFI-S data are attached.");
				sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
				// The MIME type follows the format: a CSV for plain exports and text for the
				// encrypted file.
				if(!encrypted){
					sendIntent.setType("text/csv");
				} else{
					sendIntent.setType("text/plain");
				}
				// Starts the send action directly, without a chooser, so the platform's default
				// resolution picks the handling app.
				startActivity(sendIntent);
			}
		}
	}
	// ***************************************************************************************************

	public File exportEncryptedResponses(){
		// Stays null only if an exception occurs before the File is created. After that point the
		// File is returned even if later steps fail. Callers check the response count before
		// calling this.
		File file = null;
			String fileName = "CFIDataEncrypted.txt";
			ResponseSubmission responseSubmission = datasource.getResponseSubmission();
			try {
				String submissionText = responseSubmission.toString();
				// The RSA public key is loaded from the asset named public-key on every export.
				// The text form of the submission is then passed with it to Encrypt.encode.
				PublicKey publicKey = RSAKeys.loadPublicKey(getAssets().open("public-key"));
				submissionText = Encrypt.encode(submissionText, publicKey);
				file = new File(getExternalFilesDir(null), fileName);
				Log.i(getClass().getName(), "File: " + file.getAbsolutePath());
				// FileWriter without an append flag truncates any earlier CFIDataEncrypted.txt, so
				// each export replaces the previous one.
				PrintWriter pw = new PrintWriter(new FileWriter(file));
				// By the time this check runs, the file has already been opened for writing. The
				// dialog only informs the user, and the print and close below still run.
				if(!file.canWrite()){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle("Cannot Write to File");
					alertDialog.setMessage("The specified file cannot be written to.");
					alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
				}
				// PrintWriter does not throw on write errors; it records them internally, so a
				// failed write here never reaches the catch.
				pw.print(submissionText);
					pw.close();
			} catch (Exception e) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Export Error");
				alertDialog.setMessage("Unable to export data. The following error occurred: " + e.getMessage());
				alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			}
			return file;
	}
	
	// *************************************************************************************************
		
	@Override
	protected void onStop(){
		super.onStop();
		// Pairs with the open call in onResume. The same DataSource object is reopened on the next
		// resume instead of being recreated.
		datasource.close();
	}
}
