package com.example.cfisi.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class is the one access point for the responses, params and settings tables. Lint's
 * API-level check is suppressed for the whole class, which covers calls such as Cursor.getType.
 */
@SuppressLint("NewApi")
public class DataSource {
	
	// ==========================================================================
	// Class variables
	// ==========================================================================
	
	// Fields
	private SQLiteDatabase database;
	/**
	 * The helper owns the connection, and database is the handle it hands out in open().
	 */
	private SQLiteOpenHelper dbhelper;
    /**
     * The Context is kept for the package manager lookup in getResponseSubmission.
     */
    private Context context;

    
	// ==========================================================================
	// Constructors
	// ==========================================================================
	
    /** 
	 * Constructor
	 */
	public DataSource(Context context) {
		this.context = context;
		// Building the helper does not open the database; that happens in open().
		dbhelper = new DatabaseHelper(context);
	  }

  
	// ==========================================================================
	// Database management methods
	// ==========================================================================
  
	/** 
	 * Opens database
	 */
	public void open() {
		
		// Write method name to log
		Log.i(getClass().getName(), "Database opened");
	    // The database field stays null until this runs, and every query method uses it. So open()
	    // must come before any other call. The first call may make the helper create or upgrade
	    // the schema.
	    database = dbhelper.getWritableDatabase();
	}
  
	/** 
	 * Closes database
	 */
	public void close() {
		
		// Write method name to log
		Log.i(getClass().getName(), "Database closed");
		// Closing the helper closes the database that the field refers to. open() must be called
		// again before the next query.
		dbhelper.close();
	}
  

	// ==========================================================================
	// Response management methods
	// ==========================================================================
	
	/** 
	 * Inserts a response into the local sqlite3 database on the phone
	 * 
	 * @param r Response object to be inserted into the sqlite3 database
	 * @return r Response object which has been updated to hold its id
	 */
	public Response addResponse(Response r) {
		
		// Write method name to log
		Log.i(getClass().getName(), "addResponse called");
		
		// Declare ContentValues
		ContentValues insertValues = new ContentValues();

		// Stuff responses into ContentValues
		insertValues.put("subjectId", r.getSubjectId());
		insertValues.put("affective_dx", r.getAffectiveDx());
		insertValues.put("affective_dx_comments", r.getAffectiveDxComments());
		insertValues.put("treatment", r.getTreatment());
		insertValues.put("treatment_comments", r.getTreatmentComments());
		insertValues.put("other_dx", r.getOtherDx());
		insertValues.put("other_dx_comments", r.getOtherDxComments());
		insertValues.put("tx_compliance", r.getTxCompliance());
		insertValues.put("tx_compliance_comments", r.getTxComplianceComments());
		insertValues.put("relative_suicide", r.getRelativeSuicide());
		insertValues.put("relative_suicide_comments", r.getRelativeSuicideComments());
		insertValues.put("acquaintance_suicide", r.getAcquaintanceSuicide());
		insertValues.put("acquaintance_suicide_comments", r.getAcquaintanceSuicideComments());
		insertValues.put("abuse", r.getAbuse());
		insertValues.put("abuse_comments", r.getAbuseComments());
		insertValues.put("hospital", r.getHospital());
		insertValues.put("hospital_comments", r.getHospitalComments());
		insertValues.put("pain", r.getPain());
		insertValues.put("pain_comments", r.getPainComments());
		insertValues.put("grief", r.getGrief());
		insertValues.put("grief_comments", r.getGriefComments());
		insertValues.put("burden", r.getBurden());
		insertValues.put("burden_comments", r.getBurdenComments());
		insertValues.put("introvert", r.getIntrovert());
		insertValues.put("introvert_comments", r.getIntrovertComments());
		insertValues.put("consc", r.getConsc());
		insertValues.put("consc_comments", r.getConscComments());
		insertValues.put("satisfied", r.getSatisfied());
		insertValues.put("satisfied_comments", r.getSatisfiedComments());
		insertValues.put("hope", r.getHope());
		insertValues.put("hope_comments", r.getHopeComments());
		insertValues.put("care", r.getCare());
		insertValues.put("care_comments", r.getCareComments());
		insertValues.put("substance", r.getSubstance());
		insertValues.put("substance_comments", r.getSubstanceComments());
		insertValues.put("sbx", r.getSbx());
		insertValues.put("sbx_comments", r.getSbxComments());
		insertValues.put("religious", r.getReligious());
		insertValues.put("religious_comments", r.getReligiousComments());
		insertValues.put("rejection", r.getRejection());
		insertValues.put("rejection_comments", r.getRejectionComments());
		insertValues.put("relationships", r.getRelationships());
		insertValues.put("relationships_comments", r.getRelationshipsComments());
		insertValues.put("isolation", r.getIsolated());
		insertValues.put("isolation_comments", r.getIsolatedComments());
		insertValues.put("impulsivity", r.getImpulsivity());
		insertValues.put("impulsivity_comments", r.getImpulsivityComments());
		insertValues.put("cope", r.getCope());
		insertValues.put("cope_comments", r.getCopeComments());
		insertValues.put("children", r.getChildren());
		insertValues.put("children_comments", r.getChildrenComments());
		insertValues.put("inTouch", r.getinTouch());
		insertValues.put("inTouch_comments", r.getinTouchComments());
		insertValues.put("hx", r.getHx());
		insertValues.put("hx_comments", r.getHxComments());
		insertValues.put("age", r.getAge());
		insertValues.put("age_comments", r.getAgeComments());
		insertValues.put("male", r.getMale());
		insertValues.put("sleep", r.getSleep());
		insertValues.put("sleep_comments", r.getSleepComments());
		insertValues.put("tbi", r.getTBI());
		insertValues.put("tbi_comments", r.getTBIComments());
		insertValues.put("guns", r.getGuns());
		insertValues.put("guns_comments", r.getGunsComments());
		insertValues.put("CFIScore", r.getCFIScore());
		insertValues.put("CFIMaxScore", r.getCFIMaxScore());

		// Create creationTime formatted nicely
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date date = new Date();
		// The time is in the device's default time zone and stores no zone, at one-second
		// resolution. Two responses saved in the same second get equal strings, which is why every
		// query also sorts by _id.
		String creationTime = sdf.format(date);

		// Stuff the creation time into ContentValues as well
		insertValues.put("creationTime", creationTime);

		// Insert ContentValues (the object) into sqlite
		long insertId = database.insert("responses", null, insertValues);
		// The insert id is the rowid of the new row, which is what later lookups by _id match
		// against.
		Log.i(getClass().getName(), "insert id: " + insertId);
		
		// Update Response object so it holds its id
		r.setResponseId(insertId);
		
		// The same object is returned, now carrying its id, so callers may keep using their own
		// reference.
		return r;
	}
	

	/** 
	 * Updates an existing response in the local sqlite3 database on the phone
	 * 
	 * @param r Response object whose row is to be updated in the sqlite3 database
	 * @return r The same Response object
	 */
	public Response updateResponse(Response r) {
		
		// Write method name to log
		Log.i(getClass().getName(), "addResponse called");
		
		// Declare ContentValues
		ContentValues insertValues = new ContentValues();

		// Stuff responses into ContentValues
		// Note: didn't do subjectId because we never want to change it here
		insertValues.put("affective_dx", r.getAffectiveDx());
		insertValues.put("affective_dx_comments", r.getAffectiveDxComments());
		insertValues.put("treatment", r.getTreatment());
		insertValues.put("treatment_comments", r.getTreatmentComments());
		insertValues.put("other_dx", r.getOtherDx());
		insertValues.put("other_dx_comments", r.getOtherDxComments());
		insertValues.put("tx_compliance", r.getTxCompliance());
		insertValues.put("tx_compliance_comments", r.getTxComplianceComments());
		insertValues.put("relative_suicide", r.getRelativeSuicide());
		insertValues.put("relative_suicide_comments", r.getRelativeSuicideComments());
		insertValues.put("acquaintance_suicide", r.getAcquaintanceSuicide());
		insertValues.put("acquaintance_suicide_comments", r.getAcquaintanceSuicideComments());
		insertValues.put("abuse", r.getAbuse());
		insertValues.put("abuse_comments", r.getAbuseComments());
		insertValues.put("hospital", r.getHospital());
		insertValues.put("hospital_comments", r.getHospitalComments());
		insertValues.put("pain", r.getPain());
		insertValues.put("pain_comments", r.getPainComments());
		insertValues.put("grief", r.getGrief());
		insertValues.put("grief_comments", r.getGriefComments());
		insertValues.put("burden", r.getBurden());
		insertValues.put("burden_comments", r.getBurdenComments());
		insertValues.put("introvert", r.getIntrovert());
		insertValues.put("introvert_comments", r.getIntrovertComments());
		insertValues.put("consc", r.getConsc());
		insertValues.put("consc_comments", r.getConscComments());
		insertValues.put("satisfied", r.getSatisfied());
		insertValues.put("satisfied_comments", r.getSatisfiedComments());
		insertValues.put("hope", r.getHope());
		insertValues.put("hope_comments", r.getHopeComments());
		insertValues.put("care", r.getCare());
		insertValues.put("care_comments", r.getCareComments());
		insertValues.put("substance", r.getSubstance());
		insertValues.put("substance_comments", r.getSubstanceComments());
		insertValues.put("sbx", r.getSbx());
		insertValues.put("sbx_comments", r.getSbxComments());
		insertValues.put("religious", r.getReligious());
		insertValues.put("religious_comments", r.getReligiousComments());
		insertValues.put("rejection", r.getRejection());
		insertValues.put("rejection_comments", r.getRejectionComments());
		insertValues.put("relationships", r.getRelationships());
		insertValues.put("relationships_comments", r.getRelationshipsComments());
		insertValues.put("isolation", r.getIsolated());
		insertValues.put("isolation_comments", r.getIsolatedComments());
		insertValues.put("impulsivity", r.getImpulsivity());
		insertValues.put("impulsivity_comments", r.getImpulsivityComments());
		insertValues.put("cope", r.getCope());
		insertValues.put("cope_comments", r.getCopeComments());
		insertValues.put("children", r.getChildren());
		insertValues.put("children_comments", r.getChildrenComments());
		insertValues.put("inTouch", r.getinTouch());
		insertValues.put("inTouch_comments", r.getinTouchComments());
		insertValues.put("hx", r.getHx());
		insertValues.put("hx_comments", r.getHxComments());
		insertValues.put("age", r.getAge());
		insertValues.put("age_comments", r.getAgeComments());
		insertValues.put("sleep", r.getSleep());
		insertValues.put("sleep_comments", r.getSleepComments());
		insertValues.put("tbi", r.getTBI());
		insertValues.put("tbi_comments", r.getTBIComments());
		insertValues.put("guns", r.getGuns());
		insertValues.put("guns_comments", r.getGunsComments());
		insertValues.put("male", r.getMale());
		insertValues.put("CFIScore", r.getCFIScore());
		insertValues.put("CFIMaxScore", r.getCFIMaxScore());

		// Update the row in sqlite with the ContentValues
		database.update("responses", insertValues, "_id="+r.getResponseId(), null);
		
		// Nothing signals whether a row with this id existed, because the affected-row count from
		// update is not checked. creationTime is left out of the values, so the original save time
		// is kept.
		return r;
	}
	

	/** 
	 * Gets all columns from a table of column names
	 * 
	 * @return String[] array of column names 
	 */
	private String[] getResponsesColumns() {    	
		// Get columns of tables - need to update when columns are added or removed!
		String[] allColumns = { 
				"_id",
				"creationTime",
				"subjectId",
				"affective_dx",
				"affective_dx_comments",
				"treatment",
				"treatment_comments",
				"other_dx",
				"other_dx_comments",
				"tx_compliance",
				"tx_compliance_comments",
				"relative_suicide",
				"relative_suicide_comments",
				"acquaintance_suicide",
				"acquaintance_suicide_comments",
				"abuse",
				"abuse_comments",
				"hospital",
				"hospital_comments",
				"pain",
				"pain_comments",
				"grief",
				"grief_comments",
				"burden",
				"burden_comments",
				"introvert",
				"introvert_comments",
				"consc",
				"consc_comments",
				"satisfied",
				"satisfied_comments",
				"hope",
				"hope_comments",
				"care",
				"care_comments",
				"substance",
				"substance_comments",
				"sbx",
				"sbx_comments",
				"religious",
				"religious_comments",
				"rejection",
				"rejection_comments",
				"relationships",
				"relationships_comments",
				"isolation",
				"isolation_comments",
				"impulsivity",
				"impulsivity_comments",
				"cope",
				"cope_comments",
				"children",
				"children_comments",
				"inTouch",
				"inTouch_comments",
				"hx",
				"hx_comments",
				"age",
				"age_comments",
				"male",
				"sleep",
				"sleep_comments",
				"tbi",
				"tbi_comments",
				"guns",
				"guns_comments",
				"CFIScore",
				"CFIMaxScore"
		};
		
		// Every name that getResponseFromCursor looks up with getColumnIndex must be in this list.
		// The query returns only these columns, so the list and the reader must be changed
		// together.
		return allColumns;
	}
	

	/** 
	 * Gets a response out of a cursor and places it in a Response object
	 * 
	 * @param cursor A cursor positioned on one row from a database
	 * @return Response Response object holding the row's data, or null if the cursor is null
	 */
	private Response getResponseFromCursor(Cursor cursor) {	
        // This returns null only when the cursor itself is null. The cursor is not moved here, so
        // the caller must already have positioned it on a row.
        Response r = null;
    	if (cursor != null) {
	    	r = new Response();
	    	r.setResponseId(cursor.getLong(cursor.getColumnIndex("_id")));
	    	r.setCreationTime(cursor.getString(cursor.getColumnIndex("creationTime")));
	    	r.setSubjectId(cursor.getString(cursor.getColumnIndex("subjectId")));
	    	r.setAffectiveDx(cursor.getInt(cursor.getColumnIndex("affective_dx")));
	    	r.setAffectiveDxComments(cursor.getString(cursor.getColumnIndex("affective_dx_comments")));
	    	r.setTreatment(cursor.getInt(cursor.getColumnIndex("treatment")));
	    	r.setTreatmentComments(cursor.getString(cursor.getColumnIndex("treatment_comments")));
	    	r.setOtherDx(cursor.getInt(cursor.getColumnIndex("other_dx")));
	    	r.setOtherDxComments(cursor.getString(cursor.getColumnIndex("other_dx_comments")));
	    	r.setTxCompliance(cursor.getInt(cursor.getColumnIndex("tx_compliance")));
	    	r.setTxComplianceComments(cursor.getString(cursor.getColumnIndex("tx_compliance_comments")));
	    	r.setRelativeSuicide(cursor.getInt(cursor.getColumnIndex("relative_suicide")));
	    	r.setRelativeSuicideComments(cursor.getString(cursor.getColumnIndex("relative_suicide_comments")));
	    	r.setAcquaintanceSuicide(cursor.getInt(cursor.getColumnIndex("acquaintance_suicide")));
	    	r.setAcquaintanceSuicideComments(cursor.getString(cursor.getColumnIndex("acquaintance_suicide_comments")));
	    	r.setAbuse(cursor.getInt(cursor.getColumnIndex("abuse")));
	    	r.setAbuseComments(cursor.getString(cursor.getColumnIndex("abuse_comments")));
	    	r.setHospital(cursor.getInt(cursor.getColumnIndex("hospital")));
	    	r.setHospitalComments(cursor.getString(cursor.getColumnIndex("hospital_comments")));
	    	r.setPain(cursor.getInt(cursor.getColumnIndex("pain")));
	    	r.setPainComments(cursor.getString(cursor.getColumnIndex("pain_comments")));
	    	r.setGrief(cursor.getInt(cursor.getColumnIndex("grief")));
	    	r.setGriefComments(cursor.getString(cursor.getColumnIndex("grief_comments")));
	    	r.setBurden(cursor.getInt(cursor.getColumnIndex("burden")));
	    	r.setBurdenComments(cursor.getString(cursor.getColumnIndex("burden_comments")));
	    	r.setIntrovert(cursor.getInt(cursor.getColumnIndex("introvert")));
	    	r.setIntrovertComments(cursor.getString(cursor.getColumnIndex("introvert_comments")));
	    	r.setConsc(cursor.getInt(cursor.getColumnIndex("consc")));
	    	r.setConscComments(cursor.getString(cursor.getColumnIndex("consc_comments")));
	    	r.setSatisfied(cursor.getInt(cursor.getColumnIndex("satisfied")));
	    	r.setSatisfiedComments(cursor.getString(cursor.getColumnIndex("satisfied_comments")));
	    	r.setHope(cursor.getInt(cursor.getColumnIndex("hope")));
	    	r.setHopeComments(cursor.getString(cursor.getColumnIndex("hope_comments")));
	    	r.setSubstance(cursor.getInt(cursor.getColumnIndex("substance")));
	    	r.setSubstanceComments(cursor.getString(cursor.getColumnIndex("substance_comments")));
	    	r.setSbx(cursor.getInt(cursor.getColumnIndex("sbx")));
	    	r.setSbxComments(cursor.getString(cursor.getColumnIndex("sbx_comments")));
	    	r.setReligious(cursor.getInt(cursor.getColumnIndex("religious")));
	    	r.setReligiousComments(cursor.getString(cursor.getColumnIndex("religious_comments")));
	    	r.setRejection(cursor.getInt(cursor.getColumnIndex("rejection")));
	    	r.setRejectionComments(cursor.getString(cursor.getColumnIndex("rejection_comments")));
	    	r.setRelationships(cursor.getInt(cursor.getColumnIndex("relationships")));
	    	r.setRelationshipsComments(cursor.getString(cursor.getColumnIndex("relationships_comments")));
	    	r.setIsolated(cursor.getInt(cursor.getColumnIndex("isolation")));
	    	r.setIsolatedComments(cursor.getString(cursor.getColumnIndex("isolation_comments")));
	    	r.setImpulsivity(cursor.getInt(cursor.getColumnIndex("impulsivity")));
	    	r.setImpulsivityComments(cursor.getString(cursor.getColumnIndex("impulsivity_comments")));
	    	r.setCope(cursor.getInt(cursor.getColumnIndex("cope")));
	    	r.setCopeComments(cursor.getString(cursor.getColumnIndex("cope_comments")));
	    	r.setCare(cursor.getInt(cursor.getColumnIndex("care")));
	    	r.setCareComments(cursor.getString(cursor.getColumnIndex("care_comments")));
	    	r.setChildren(cursor.getInt(cursor.getColumnIndex("children")));
	    	r.setChildrenComments(cursor.getString(cursor.getColumnIndex("children_comments")));
	    	r.setinTouch(cursor.getInt(cursor.getColumnIndex("inTouch")));
	    	r.setinTouchComments(cursor.getString(cursor.getColumnIndex("inTouch_comments")));
	    	r.setHx(cursor.getInt(cursor.getColumnIndex("hx")));
	    	r.setHxComments(cursor.getString(cursor.getColumnIndex("hx_comments")));
	    	r.setAge(cursor.getInt(cursor.getColumnIndex("age")));
	    	r.setAgeComments(cursor.getString(cursor.getColumnIndex("age_comments")));
	    	r.setMale(cursor.getInt(cursor.getColumnIndex("male")));
	    	r.setSleep(cursor.getInt(cursor.getColumnIndex("sleep")));
	    	r.setSleepComments(cursor.getString(cursor.getColumnIndex("sleep_comments")));
	    	r.setTBI(cursor.getInt(cursor.getColumnIndex("tbi")));
	    	r.setTBIComments(cursor.getString(cursor.getColumnIndex("tbi_comments")));
	    	r.setGuns(cursor.getInt(cursor.getColumnIndex("guns")));
	    	r.setGunsComments(cursor.getString(cursor.getColumnIndex("guns_comments")));
	    	r.setCFIScore(cursor.getInt(cursor.getColumnIndex("CFIScore")));
	    	r.setCFIMaxScore(cursor.getInt(cursor.getColumnIndex("CFIMaxScore")));
    	}
        return r;
	}
	
	/** 
	 * Gets a response from the local sqlite3 database on the phone
	 * 
	 * @param responseId The id of the response to fetch
	 * @return r Response object from the sqlite3 database; if none is found, a new empty Response is returned
	 */
	public Response getResponse(long responseId) {
		
		// Create a Response that we're going to fill in with data in the cursor
        Response r = new Response();
        
        // Get all the column names that we're going to display
		String[] allColumns = getResponsesColumns();

		// Sort by creation time, then lowest _id first
		String orderBy = "creationTime ASC, _id ASC";
		
		// Build and execute query
		Cursor cursor = database.query("responses", allColumns, "_id = "+responseId, null, null, null, orderBy);

		// If there's anything in the cursor, get it out and put it in the Response object
        if (cursor != null && cursor.getCount()>0) {
        	// Query cursors start before the first row, so the move is needed before any value can
        	// be read.
        	cursor.moveToFirst();
        	// At most the first matching row is read. When no row has this id, the empty Response
        	// built above is returned instead of null.
        	r = getResponseFromCursor(cursor);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return r;
	}
	
	
	/** 
	 * Gets a list of responses from the local sqlite3 database on the phone
	 * 
	 * @return List<Response> List of responses from the sqlite3 database 
	 */
	public List<Response> getAllResponses() {
		
		// Build an empty list of responses
		List<Response> responses = new ArrayList<Response>();
        
        // Get all the column names that we're going to display
		String[] allColumns = getResponsesColumns();

		// Sort by creation time, then lowest _id first
		String orderBy = "creationTime ASC, _id ASC";
		
		// Build and execute query
		Cursor cursor = database.query("responses", allColumns, null, null, null, null, orderBy);

		// If there's anything in the cursor, get it out and put it in the list of responses
        if (cursor != null && cursor.getCount()>0) {
        	// The getCount check guarantees a first row exists, so the do-while reads it before
        	// advancing. An empty table yields an empty list, never null.
        	cursor.moveToFirst();
        	do {
        		Response response = getResponseFromCursor(cursor);
        		responses.add(response);
        	} while (cursor.moveToNext());
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return responses;
	}
	
	
	/** 
	 * Gets a ResponseSubmission holding all responses from the local sqlite3 database on the phone.
	 * 
	 * @return ResponseSubmission ResponseSubmission from the sqlite3 database 
	 */
	public ResponseSubmission getResponseSubmission() {
		
		// Build an empty ResponseSubmission
		ResponseSubmission responseSubmission = new ResponseSubmission();
		
		// Read app version
		try {
	        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        Integer appVersion = pInfo.versionCode;
	    } catch (Exception e) { }
		
		// Build an empty list of responses
		List<Response> responses = new ArrayList<Response>();
        
        // Get all the column names that we're going to display
		String[] allColumns = getResponsesColumns();

		// Sort by creation time, then lowest _id first
		String orderBy = "creationTime ASC, _id ASC";
		
		// Build and execute query
		Cursor cursor = database.query("responses", allColumns, null, null, null, null, orderBy);

		// If there's anything in the cursor, get it out and put it in the list of responses
        if (cursor != null && cursor.getCount()>0) {
        	// The row loop matches getAllResponses, so the submission holds responses in the same
        	// order.
        	cursor.moveToFirst();
        	do {
        		Response response = getResponseFromCursor(cursor);
        		responses.add(response);
        	} while (cursor.moveToNext());
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		// When the table is empty, the submission carries an empty list rather than null.
		responseSubmission.setResponses(responses);
		
		return responseSubmission;
	}
	
	
	/** 
	 * Gets all responses from the local sqlite3 database on the phone for the subject ID currently stored in params
	 * 
	 * @return List<Response> List of responses from the sqlite3 database 
	 */
	public List<Response> getAllResponsesForCurrentSubjectId() {
		
		// Build an empty list of responses
		List<Response> responses = new ArrayList<Response>();
        
		// The subject comes from the params table, not from any response. It is read before the
		// query, so a change made with setSubjectId applies to the next call.
		String subjectId = getSubjectId();
		
        // Get all the column names that we're going to display
		String[] allColumns = getResponsesColumns();

		// Sort by creation time, then lowest _id first
		String orderBy = "creationTime ASC, _id ASC";
		
		// Build and execute query
		Cursor cursor = database.query("responses", allColumns, "subjectId = ?", new String[]{String.valueOf(subjectId)}, null, null, orderBy);

		// If there's anything in the cursor, get it out and put it in the list of responses
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	do {
        		Response response = getResponseFromCursor(cursor);
        		responses.add(response);
        	} while (cursor.moveToNext());
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return responses;
	}
	
	
	/** 
	 * Gets most recent response time from the local sqlite3 database on the phone
	 * 
	 * @return The most recent response time that's been saved to the local sqlite3 database on the phone 
	 */
	public String getLastResponseTime() {
		
		String lastTime = null;
		
		// On an empty table MAX gives one row holding NULL, so this method returns null rather
		// than an empty string.
		String sql = "SELECT MAX(creationTime) FROM responses";

		// Build and execute query
		Cursor cursor = database.rawQuery(sql, null);

		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	int type = cursor.getType(0);
        	// The storage type is logged so that a NULL result, returned on an empty table, can be
        	// told apart from a text value.
        	Log.i(getClass().getName(), "type: " + type);
        	lastTime = cursor.getString(0);
        	Log.i(getClass().getName(), "value: " + lastTime);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return lastTime;
	}
	

	/** 
	 * Gets total number of responses in the local sqlite3 database on the phone
	 * 
	 * @return The total number of responses that have been saved to the local sqlite3 database onthe phone 
	 */
	public int getNumberOfResponses() {
		
		int numberOfResponses = 0;
		
		// COUNT(column) counts only rows where creationTime is not NULL. addResponse always sets
		// creationTime, so every row it inserts is counted.
		String sql = "SELECT COUNT(creationTime) FROM responses";

		// Build and execute query
		Cursor cursor = database.rawQuery(sql, null);

		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	numberOfResponses = cursor.getInt(0);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return numberOfResponses;
	}
	

	/** 
	 * Gets the application Id from the local sqlite3 database on the phone
	 * 
	 * @return The application Id that's been saved to the local sqlite3 database on the phone 
	 */
	public String getApplicationId() {
		
		String applicationId = null;
		
		// params is read as a single-row table. With no row the result is null, and with several
		// rows whichever row SQLite returns first wins.
		String sql = "SELECT applicationId FROM params";

		// Build and execute query
		Cursor cursor = database.rawQuery(sql, null);

		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	applicationId = cursor.getString(0);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return applicationId;
	}
		

	/** 
	 * Gets the subject Id from the local sqlite3 database on the phone
	 * 
	 * @return The subject Id that's been saved to the local sqlite3 database onthe phone 
	 */
	public String getSubjectId() {
		
		String subjectId = null;
		
		// The same single-row rule as getApplicationId applies. This value is the filter used by
		// getAllResponsesForCurrentSubjectId.
		String sql = "SELECT subjectId FROM params";

		// Build and execute query
		Cursor cursor = database.rawQuery(sql, null);

		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	subjectId = cursor.getString(0);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return subjectId;
	}
	
	
	/** 
	 * Deletes all entries in the local sqlite3 database on the phone with a given subject id 
	 * 
	 * @param subjectId The subject Id to be deleted from the local database 
	 */
	public void deleteSubjectId(String subjectId) {
        // Only response rows are removed. The subjectId kept in params is left as it is.
        database.delete("responses", "subjectId=?", new String[]{subjectId});
			
	}
	
	
	/** 
	 * Updates the subject Id in the local sqlite3 database on the phone
	 * 
	 * @param subjectId The subject Id that's been saved to the local sqlite3 database onthe phone 
	 */
	public void setSubjectId(String subjectId) {
		ContentValues args = new ContentValues();
		args.put("subjectId", subjectId);
		// With no WHERE clause every params row is rewritten. update never inserts, so on an empty
		// params table nothing is stored.
		database.update("params", args, null, null);
	}
	
	
	/** 
	 * Updates the diagnosis in the local sqlite3 database on the phone
	 * 
	 * @param diagnosis The diagnosis that's been saved to the local sqlite3 database onthe phone 
	 */
	public void setDiagnosis(String diagnosis) {
		ContentValues args = new ContentValues();
		args.put("diagnosis", diagnosis);
		// This follows the same rule as setSubjectId, applied to the settings table. An empty
		// table stays empty.
		database.update("settings", args, null, null);
	}
		

	/** 
	 * Gets the diagnosis from the local sqlite3 database on the phone
	 * 
	 * @return The diagnosis that's been saved to the local sqlite3 database onthe phone 
	 */
	public String getDiagnosis() {
		
		String diagnosis = null;
		
		// settings is read as a single-row table, and the method returns null when it holds no
		// row.
		String sql = "SELECT diagnosis FROM settings";

		// Build and execute query
		Cursor cursor = database.rawQuery(sql, null);

		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	diagnosis = cursor.getString(0);
        }
		
		// Need to remember to close cursor when it's no longer needed
        cursor.close();
		
		return diagnosis;
	}
	
	
	
	/** 
	 * Updates the subject Id of all responses in the local sqlite3 database on the phone
	 * 
	 * @param subjectId The subject Id to be stored on every response 
	 */
	public void updateSubjectIds(String subjectId) {
		// Update the subject ID in the event it has changed
			ContentValues vals = new ContentValues();
			vals.put("subjectId", subjectId);
			// The null WHERE clause rewrites every response, whatever subject it was saved under.
			database.update(
	    			"responses",
	    			vals,
	    			null,
	    			null);
	}
	
	
	/** 
	 * Gets the id of the previous response with the same subject Id
	 * 
	 * @param responseId The id of the current response
	 * @return The previous response id, or responseId if there is none 
	 */
	public Long getPreviousResponseId(Long responseId) {
		
		// Returning the same id means there is no earlier response for this subject. Callers
		// detect the end of the list by comparing the result with what they passed.
		Long previousResponseId = responseId;
		String subjectId = "";
		
		// Build and execute query to get current subjectId
		String sql = "SELECT subjectId FROM responses WHERE _id = "+responseId;
		Cursor cursor = database.rawQuery(sql, null);
		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	subjectId = cursor.getString(0);
        	Log.i(getClass().getName(), "SUBJECT ID: " + subjectId);
        	// A subjectId that is only whitespace trims to "" and counts as missing, so no
        	// neighbour is searched for.
        	subjectId = subjectId.trim();
        }
        cursor.close();
		
        
        // If we have a valid subjectId...
        if (!subjectId.equals("")) {
			
			// Build and execute query to get previous response ID
			sql = "SELECT MAX(_id) FROM responses WHERE _id < "+responseId;
			// The subject is bound as a parameter, while responseId is a Long and is concatenated
			// as a number.
			sql += " AND subjectId = ?"; 
			Log.i(getClass().getName(), "SQL: " + sql);
			cursor = database.rawQuery(sql, new String[]{subjectId});
			// If there's anything in the cursor, get it out
	        if (cursor != null && cursor.getCount()>0) {
	        	cursor.moveToFirst();
	        	// MAX over zero matching rows still returns one row, holding NULL. getLong reads
	        	// that NULL as 0, so the check below turns "no earlier response" back into
	        	// responseId.
	        	previousResponseId = cursor.getLong(0);
	        	// It's possible for MAX to return 0, so we need to watch out for that
	        	if (previousResponseId < 1) {
	        		previousResponseId = responseId;
	        	}
	        } else {
	    		previousResponseId = responseId;
	    	}
	        cursor.close();
        }
		Log.i(getClass().getName(), "Previous Response ID: " + previousResponseId);
		
		return previousResponseId;
	}
	
	
	/** 
	 * Gets the id of the next response with the same subject Id
	 * 
	 * @param responseId The id of the current response
	 * @return The next response id, or responseId if there is none 
	 */
	public Long getNextResponseId(Long responseId) {
		
		// Returning the same id means there is no later response for this subject. A missing row
		// or a blank subjectId also gives this result.
		Long nextResponseId = responseId;
		String subjectId = "";
		
		// Build and execute query to get current subjectId
		String sql = "SELECT subjectId FROM responses WHERE _id = "+responseId;
		Cursor cursor = database.rawQuery(sql, null);
		// If there's anything in the cursor, get it out
        if (cursor != null && cursor.getCount()>0) {
        	cursor.moveToFirst();
        	subjectId = cursor.getString(0);
        	Log.i(getClass().getName(), "SUBJECT ID: " + subjectId);
        	subjectId = subjectId.trim();
        }
        cursor.close();
		
        // If we have a valid subjectId...
        if (!subjectId.equals("")) {
			
			// Build and execute query to get next response ID
			sql = "SELECT MIN(_id) FROM responses WHERE _id > "+responseId;
			sql += " AND subjectId = ?"; 
			Log.i(getClass().getName(), "SQL: " + sql);
			cursor = database.rawQuery(sql, new String[]{subjectId});
			// If there's anything in the cursor, get it out
	        if (cursor != null && cursor.getCount()>0) {
	        	cursor.moveToFirst();
	        	// MIN over zero matching rows returns NULL, read here as 0. That is below the
	        	// responseId passed in, so the check below sends back responseId. Any real match
	        	// is always greater than responseId.
	        	nextResponseId = cursor.getLong(0);
	        	// It's possible for MIN to return 0, so we need to watch out for that
	        	if (nextResponseId < responseId) {
	        		nextResponseId = responseId;
	        	}
	        } else {
	        	nextResponseId = responseId;
	    	}
	        cursor.close();
        }
		Log.i(getClass().getName(), "Next Response ID: " + nextResponseId);
        
		return nextResponseId;
	}
	
	
	/** 
	 * Gets a list of all subject Id's in the local sqlite3 database on the phone
	 * 
	 * @return A cursor of all subject Ids that have been saved to the local sqlite3 database on the phone 
	 */
	public Cursor getAllSubjectIDs(){
		dbhelper.getReadableDatabase();
		// SQLite takes _id from some row of each group, so it identifies a group rather than a
		// particular response. The query runs on the handle from open(), and the caller owns the
		// returned cursor and must close it.
		return database.rawQuery("SELECT _id, subjectId FROM responses GROUP BY subjectId", null);
	}
	
	
	/** 
	 * Gets all data in the local sqlite3 database on the phone
	 * 
	 * @return A cursor of all rows that have been saved to the local sqlite3 database on the phone 
	 */
	public Cursor getAllRows(){
		dbhelper.getReadableDatabase();
		// The query runs on the handle from open(), and the caller must close the returned cursor.
		return database.rawQuery("SELECT * FROM responses", null);
	}
	

}
