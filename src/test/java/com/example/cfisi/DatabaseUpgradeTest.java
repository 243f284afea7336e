package com.example.cfisi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.DatabaseHelper;
import com.example.cfisi.db.Response;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

	/**
	 * The item columns of the version-2 responses table, in order; sleep, TBI and guns are absent
	 * here, so the upgrade must add them.
	 */
	private static final String[] VERSION_2_ITEMS = { "affective_dx", "treatment", "other_dx", "tx_compliance",
			"relative_suicide", "acquaintance_suicide", "abuse", "hospital", "pain", "grief", "burden", "introvert",
			"consc", "satisfied", "hope", "care", "substance", "sbx", "religious", "rejection", "relationships",
			"isolation", "impulsivity", "cope", "children", "inTouch", "hx", "age" };

	@Test
	public void versionTwoDatabaseGainsTheNewColumnsAndSettingsAndStillLoads() {
		Context app = RuntimeEnvironment.getApplication();
		File path = app.getDatabasePath(DatabaseHelper.DATABASE_NAME);
		// openOrCreateDatabase fails unless the databases folder already exists, and no helper has
		// created it yet.
		path.getParentFile().mkdirs();
		StringBuilder columns = new StringBuilder();
		for (String item : VERSION_2_ITEMS) {
			// Each item gives a value column and a comments column; the trailing comma and space
			// lead into the fixed male and score columns.
			columns.append(item).append(" INTEGER, ").append(item).append("_comments TEXT, ");
		}
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE responses (_id INTEGER PRIMARY KEY AUTOINCREMENT, creationTime DATETIME NOT NULL, "
				+ "subjectId TEXT, " + columns + "male INTEGER, CFIScore INTEGER, CFIMaxScore INTEGER)");
		old.execSQL("CREATE TABLE params (_id INTEGER PRIMARY KEY AUTOINCREMENT, applicationId TEXT NOT NULL, subjectId TEXT)");
		// The params row makes V2 the current subject, which getAllResponsesForCurrentSubjectId
		// filters on.
		old.execSQL("INSERT INTO params (applicationId, subjectId) VALUES (?, ?)", new Object[] { "app", "V2" });
		old.execSQL("INSERT INTO responses (creationTime, subjectId, abuse, abuse_comments, male, CFIScore, CFIMaxScore) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] { "2013-05-01 10:00:00", "V2", 1, "old", 1, 2, 25 });
		// Stamping version 2 makes the helper run its upgrade from 2 when DataSource opens the
		// file.
		old.setVersion(2);
		old.close();

		DataSource data = new DataSource(app);
		data.open();
		List<Response> responses = data.getAllResponsesForCurrentSubjectId();
		assertEquals(1, responses.size());
		Response r = responses.get(0);
		assertEquals(Integer.valueOf(1), r.getAbuse());
		assertEquals("old", r.getAbuseComments());
		// Items added by the upgrade read as -8 for the old row, the same value a not-sure answer
		// gets.
		assertEquals(Integer.valueOf(-8), r.getSleep());
		assertEquals(Integer.valueOf(-8), r.getTBI());
		assertEquals(Integer.valueOf(-8), r.getGuns());
		assertEquals(Integer.valueOf(25), r.getCFIMaxScore());
		data.close();

		// Opening the file directly shows the schema the upgrade left behind, rather than what
		// DataSource maps.
		SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(DatabaseHelper.DATABASE_VERSION, upgraded.getVersion());
		Cursor settings = upgraded.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", DatabaseHelper.TABLE_PARTICIPANT_SETTINGS });
		assertEquals(1, settings.getCount());
		settings.close();
		Cursor guns = upgraded.rawQuery("SELECT guns_comments FROM responses", null);
		guns.moveToFirst();
		// The new comments column is left null for the old row.
		assertEquals(null, guns.getString(0));
		guns.close();
		upgraded.close();

		// a later version raised past 3 keeps the version-3 columns
		SQLiteDatabase current = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The test passes only if this call returns without throwing on a database that already
		// has the version-3 columns.
		new DatabaseHelper(app).onUpgrade(current, DatabaseHelper.DATABASE_VERSION, DatabaseHelper.DATABASE_VERSION + 1);
		current.close();
	}
}
