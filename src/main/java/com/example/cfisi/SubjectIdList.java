package com.example.cfisi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;

/**
 * Lists stored subject IDs. A tap selects a subject and returns to the main screen, and a long
 * press offers to delete the subject and its responses.
 */
public class SubjectIdList extends Activity {

	DataSource dataSource;
	ListView listview;
	Cursor cursor;
	Response response;
	String selectedSubjectId;
	String longSelectedSubjectId;
	SimpleCursorAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_id_list);

		listview = (ListView) findViewById(android.R.id.list);

		// getActionBar exists only from API 11, so older devices skip the Up arrow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// android 3.0 or newer
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_id_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retValue = true;
	    
		switch (item.getItemId()) {
		case R.id.menu_home:
           Intent intent = new Intent(this, MainActivity.class);
           startActivity(intent);
		    break;
		default:
		    retValue = super.onOptionsItemSelected(item);
		    break;
		}
		return retValue;
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// One DataSource serves every resume and is closed in onDestroy. The list of the last
		// resume is closed before it is read again.
		if (dataSource == null) {
			dataSource = new DataSource(this);
		}
		dataSource.open();
		if (cursor != null) {
			cursor.close();
		}
		
		//Get all subject Ids and display as a simple list
		cursor = dataSource.getAllSubjectIDs();
		// The subjectId column fills text1 of each row. CursorAdapter also needs an "_id" column
		// in the cursor, which becomes the id passed to the listeners.
		String[] cols = new String[] { "subjectId" }; // create cols variable to
														// hold the columns we
														// want SubjectId
		int[] to = new int[] { android.R.id.text1, };
		// create simple cursor adapter
		adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_1, cursor, cols, to, 0);
		// add adapter to listview
		listview.setAdapter(adapter);

		//Select the clicked subject and return to the main screen
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				// The row id is the cursor's _id, narrowed to int and looked up as a response id.
				int _id = (int) id;
				if (listview.getAdapter().getCount() > 0) {
					//Figure out the Id in the response table corresponding to the id assigned to subjectId
					Response response = dataSource.getResponse(_id);
					selectedSubjectId = response.getSubjectId();								
					// The choice is stored through the data source before MainActivity starts.
					dataSource.setSubjectId(selectedSubjectId);
					Toast.makeText(getApplicationContext(),
							"Subject ID: " + selectedSubjectId,
							Toast.LENGTH_LONG).show();
	        		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	        	    startActivity(intent);

				}
			}
		});

		// Delete subject ID and all responses associated w/ that subject ID
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> l, View v,
					int position, long idLongClick) {
				int _idLongClick = (int) idLongClick;
				Response responseLongClicked = dataSource.getResponse(_idLongClick);
				longSelectedSubjectId = responseLongClicked.getSubjectId();

				AlertDialog.Builder alertbox = new AlertDialog.Builder(SubjectIdList.this);
				alertbox.setMessage("Delete subject ID " + longSelectedSubjectId + " and all their past responses?");
				// Deletion happens only on confirmation. changeCursor swaps in the refreshed list
				// and closes the old cursor.
				alertbox.setPositiveButton("Yes, I'm sure", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface arg0, int arg1) {
	    				if (listview.getAdapter().getCount() > 0) {
	    					dataSource.deleteSubjectId(longSelectedSubjectId);
	    					//Refresh the list
	    					cursor = dataSource.getAllSubjectIDs();
	    					adapter.changeCursor(cursor);
							Toast.makeText(getApplicationContext(),
									"Subject ID " + longSelectedSubjectId + " deleted",
								    Toast.LENGTH_LONG).show();

	    				}
	    			}
	    		});
	 
	    		// No only dismisses the dialog.
	    		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface arg0, int arg1) {
	    			}
	    		});
	    		alertbox.show();

				// Returning true consumes the long press, so the tap handler does not also fire.
				return true;
				
			}
		});
		
	}

		
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
		dataSource.close();

	}
	
}
