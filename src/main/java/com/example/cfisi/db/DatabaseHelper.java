/*
 * Defines and maintains the local SQLite schema through Android's SQLiteOpenHelper. There are
 * three tables: a responses table with one integer column and one text comment column per question
 * plus two score columns, a params table and a settings table. When no database file exists, the
 * framework calls onCreate, which creates all three tables and seeds params with a random
 * application id and settings with an all-null row. When an older file is opened, onUpgrade adds
 * the six newer response columns if the stored version is below 3 and makes sure the settings
 * table exists.
 */
package com.example.cfisi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * The public constants are the only place the table and column names are spelled out, so other
 * code should build its queries from them rather than from literal strings.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //General database defaults
    public static final String DATABASE_NAME = "cfisilab";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file and calls
     * onUpgrade with both values when the stored one is lower, so any schema change needs both a
     * higher number here and a matching guarded branch in onUpgrade.
     */
    public static final int DATABASE_VERSION = 3;

    public static final String TABLE_RESPONSES = "responses";
    public static final String TABLE_PARAMS = "params";
    /**
     * The SQL table name is "settings" even though the constant is called participant settings;
     * queries must use the constant.
     */
    public static final String TABLE_PARTICIPANT_SETTINGS = "settings";

    /**
     * Every table shares this primary key name; Android's CursorAdapter requires a column called
     * _id, so the name should stay.
     */
    public static final String _id = "_id";

    /**
     * When an insert omits this column, SQLite fills it with CURRENT_TIMESTAMP, which is UTC text
     * in the form YYYY-MM-DD HH:MM:SS, so the column is never null.
     */
    public static final String COLUMN_RESPONSES_CREATION_TIME = "creationTime";
    /**
     * The same string "subjectId" is also used as a column name in the params and settings tables,
     * so a rename here alone would not rename those columns.
     */
    public static final String COLUMN_RESPONSES_SUBJECT_ID = "subjectId";
    /**
     * Each question has an INTEGER answer column and a TEXT column whose name ends in _comments;
     * in onCreate both default to NULL, so a row can be saved with only some questions answered.
     */
    public static final String COLUMN_RESPONSES_AFFECTIVE_DX = "affective_dx";
    public static final String COLUMN_RESPONSES_AFFECTIVE_DX_COMMENTS = "affective_dx_comments";
    public static final String COLUMN_RESPONSES_TREATMENT = "treatment";
    public static final String COLUMN_RESPONSES_TREATMENT_COMMENTS = "treatment_comments";
    public static final String COLUMN_RESPONSES_OTHER_DX = "other_dx";
    public static final String COLUMN_RESPONSES_OTHER_DX_COMMENTS = "other_dx_comments";
    public static final String COLUMN_RESPONSES_TX_COMPLIANCE = "tx_compliance";
    public static final String COLUMN_RESPONSES_TX_COMPLIANCE_COMMENTS = "tx_compliance_comments";
    public static final String COLUMN_RESPONSES_RELATIVE_SUICIDE = "relative_suicide";
    public static final String COLUMN_RESPONSES_RELATIVE_SUICIDE_COMMENTS = "relative_suicide_comments";
    public static final String COLUMN_RESPONSES_ACQUAINTANCE_SUICIDE = "acquaintance_suicide";
    public static final String COLUMN_RESPONSES_ACQUAINTANCE_SUICIDE_COMMENTS = "acquaintance_suicide_comments";
    public static final String COLUMN_RESPONSES_ABUSE = "abuse";
    public static final String COLUMN_RESPONSES_ABUSE_COMMENTS = "abuse_comments";
    public static final String COLUMN_RESPONSES_HOSPITAL = "hospital";
    public static final String COLUMN_RESPONSES_HOSPITAL_COMMENTS = "hospital_comments";
    public static final String COLUMN_RESPONSES_PAIN = "pain";
    public static final String COLUMN_RESPONSES_PAIN_COMMENTS = "pain_comments";
    public static final String COLUMN_RESPONSES_GRIEF = "grief";
    public static final String COLUMN_RESPONSES_GRIEF_COMMENTS = "grief_comments";
    public static final String COLUMN_RESPONSES_BURDEN = "burden";
    public static final String COLUMN_RESPONSES_BURDEN_COMMENTS = "burden_comments";
    public static final String COLUMN_RESPONSES_INTROVERT = "introvert";
    public static final String COLUMN_RESPONSES_INTROVERT_COMMENTS = "introvert_comments";
    public static final String COLUMN_RESPONSES_CONSC = "consc";
    public static final String COLUMN_RESPONSES_CONSC_COMMENTS = "consc_comments";
    public static final String COLUMN_RESPONSES_SATISFIED = "satisfied";
    public static final String COLUMN_RESPONSES_SATISFIED_COMMENTS = "satisfied_comments";
    public static final String COLUMN_RESPONSES_HOPE = "hope";
    public static final String COLUMN_RESPONSES_HOPE_COMMENTS = "hope_comments";
    public static final String COLUMN_RESPONSES_CARE = "care";
    public static final String COLUMN_RESPONSES_CARE_COMMENTS = "care_comments";
    public static final String COLUMN_RESPONSES_SUBSTANCE = "substance";
    public static final String COLUMN_RESPONSES_SUBSTANCE_COMMENTS = "substance_comments";
    public static final String COLUMN_RESPONSES_SBX = "sbx";
    public static final String COLUMN_RESPONSES_SBX_COMMENTS = "sbx_comments";
    public static final String COLUMN_RESPONSES_RELIGIOUS = "religious";
    public static final String COLUMN_RESPONSES_RELIGIOUS_COMMENTS = "religious_comments";
    public static final String COLUMN_RESPONSES_REJECTION = "rejection";
    public static final String COLUMN_RESPONSES_REJECTION_COMMENTS = "rejection_comments";
    public static final String COLUMN_RESPONSES_RELATIONSHIPS = "relationships";
    public static final String COLUMN_RESPONSES_RELATIONSHIPS_COMMENTS = "relationships_comments";
    public static final String COLUMN_RESPONSES_ISOLATION = "isolation";
    public static final String COLUMN_RESPONSES_ISOLATION_COMMENTS = "isolation_comments";
    public static final String COLUMN_RESPONSES_IMPULSIVITY = "impulsivity";
    public static final String COLUMN_RESPONSES_IMPULSIVITY_COMMENTS= "impulsivity_comments";
    public static final String COLUMN_RESPONSES_COPE = "cope";
    public static final String COLUMN_RESPONSES_COPE_COMMENTS= "cope_comments";
    public static final String COLUMN_RESPONSES_CHILDREN = "children";
    public static final String COLUMN_RESPONSES_CHILDREN_COMMENTS= "children_comments";
    public static final String COLUMN_RESPONSES_INTOUCH = "inTouch";
    public static final String COLUMN_RESPONSES_INTOUCH_COMMENTS= "inTouch_comments";
    public static final String COLUMN_RESPONSES_HX = "hx";
    public static final String COLUMN_RESPONSES_HX_COMMENTS= "hx_comments";
    public static final String COLUMN_RESPONSES_AGE = "age";
    public static final String COLUMN_RESPONSES_AGE_COMMENTS= "age_comments";
    /**
     * Male is the only question with no matching comments column, so code that walks the answer
     * and comment columns in pairs must handle it separately.
     */
    public static final String COLUMN_RESPONSES_MALE = "male";
    /**
     * Sleep, tbi and guns, with their comment columns, arrived in version 3; older databases gain
     * them only through the guarded ALTERs in onUpgrade.
     */
    public static final String COLUMN_RESPONSES_SLEEP = "sleep";
    public static final String COLUMN_RESPONSES_SLEEP_COMMENTS= "sleep_comments";
    public static final String COLUMN_RESPONSES_TBI = "tbi";
    public static final String COLUMN_RESPONSES_TBI_COMMENTS= "tbi_comments";
    public static final String COLUMN_RESPONSES_GUNS = "guns";
    public static final String COLUMN_RESPONSES_GUNS_COMMENTS= "guns_comments";
    /**
     * The two score columns are plain nullable integers stored beside the answers; the schema does
     * not tie them to the answer columns.
     */
    public static final String COLUMN_CFI_SCORE = "CFIScore";
    public static final String COLUMN_CFI_MAX_SCORE = "CFIMaxScore";

    /**
     * The applicationId column is NOT NULL, so any insert into params has to supply it; onCreate
     * supplies a random UUID.
     */
    public static final String COLUMN_PARAMS_APPLICATION_ID = "applicationId";
    public static final String COLUMN_PARAMS_SUBJECT_ID = "subjectId";

    public static final String COLUMN_PARTICIPANT_SETTINGS_SUBJECT_ID = "subjectId";
    /**
     * The diagnosis column is free TEXT with no default and no constraint, so it stays NULL until
     * something writes it.
     */
    public static final String COLUMN_PARTICIPANT_SETTINGS_DIAGNOSIS = "diagnosis";


    //Create new DBHelper
    public DatabaseHelper(Context context){
        // A null CursorFactory means standard cursors. SQLiteOpenHelper does not open the file
        // here; onCreate or onUpgrade runs only on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * The framework runs this once per new database file, inside a transaction, so if any
     * statement throws, the whole creation rolls back. IF NOT EXISTS turns each CREATE into a
     * no-op when the table is already there.
     */
    @Override
    //Creates all tables necessary for the application in the database
    //the first time the application is run.
    public void onCreate(SQLiteDatabase db) {
        //The data table that stores the answers to the questions and the
        //CFI score and maximum CFI score.
        String dataTableQuery =
                "CREATE TABLE IF NOT EXISTS " + TABLE_RESPONSES + " ("
                        + _id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_RESPONSES_CREATION_TIME + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                        + COLUMN_RESPONSES_SUBJECT_ID + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_AFFECTIVE_DX + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_AFFECTIVE_DX_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_TREATMENT + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_TREATMENT_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_OTHER_DX + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_OTHER_DX_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_TX_COMPLIANCE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_TX_COMPLIANCE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELATIVE_SUICIDE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELATIVE_SUICIDE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_ACQUAINTANCE_SUICIDE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_ACQUAINTANCE_SUICIDE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_ABUSE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_ABUSE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_HOSPITAL + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_HOSPITAL_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_PAIN + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_PAIN_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_GRIEF + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_GRIEF_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_BURDEN + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_BURDEN_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_INTROVERT + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_INTROVERT_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_CONSC + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_CONSC_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_SATISFIED + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_SATISFIED_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_HOPE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_HOPE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_CARE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_CARE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_SUBSTANCE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_SUBSTANCE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_SBX + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_SBX_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELIGIOUS + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELIGIOUS_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_REJECTION + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_REJECTION_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELATIONSHIPS + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_RELATIONSHIPS_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_ISOLATION + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_ISOLATION_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_IMPULSIVITY + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_IMPULSIVITY_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_COPE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_COPE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_CHILDREN + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_CHILDREN_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_INTOUCH + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_INTOUCH_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_HX + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_HX_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_AGE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_AGE_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_MALE + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_SLEEP + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_SLEEP_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_TBI + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_TBI_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_RESPONSES_GUNS + " INTEGER DEFAULT NULL, "
                        + COLUMN_RESPONSES_GUNS_COMMENTS + " TEXT DEFAULT NULL, "
                        + COLUMN_CFI_SCORE + " INTEGER DEFAULT NULL, "
                        + COLUMN_CFI_MAX_SCORE + " INTEGER DEFAULT NULL)";


        //The parameter table that stores application associated data
        String paramsTableQuery =
                "CREATE TABLE IF NOT EXISTS " + TABLE_PARAMS + " ("
                        + _id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_PARAMS_APPLICATION_ID + " TEXT NOT NULL, "
                        + COLUMN_PARAMS_SUBJECT_ID + " TEXT)";

        //The settings table that stores persistant participant associated data
        String participantSettingsTableQuery =
                "CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_SETTINGS + " ("
                        + _id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_PARTICIPANT_SETTINGS_DIAGNOSIS + " TEXT, "
                        + COLUMN_PARTICIPANT_SETTINGS_SUBJECT_ID + " TEXT)";


        //Create the tables
        db.execSQL(dataTableQuery);
        // The tables have no foreign keys between them, so the order of these three CREATE
        // statements does not matter.
        db.execSQL(participantSettingsTableQuery);
        db.execSQL(paramsTableQuery);

        //Insert an application ID that will uniquely identify this application for
        //this user
        String applicationId= UUID.randomUUID().toString();

        // The UUID string is placed between single quotes as a SQL text literal. Its form is 36
        // characters, 8-4-4-4-12 hexadecimal digits separated by hyphens. The subjectId column
        // starts as NULL.
        String insertParamsQuery =
                "INSERT INTO " + TABLE_PARAMS + " (" +
                        COLUMN_PARAMS_APPLICATION_ID + "," +
                        COLUMN_PARAMS_SUBJECT_ID +
                        ") VALUES (" +
                        "'" + applicationId + "', NULL)";

        // Since this runs only in onCreate, params gets exactly one seeded row per database file,
        // and AUTOINCREMENT on an empty table gives it _id 1. A new file, for example after the
        // app's data is cleared, gets a different random id.
        db.execSQL(insertParamsQuery);

        //Insert data into the settings table
        String insertParticipantSettingsQuery =
                "INSERT INTO " + TABLE_PARTICIPANT_SETTINGS + " (" +
                        COLUMN_PARTICIPANT_SETTINGS_DIAGNOSIS + "," +
                        COLUMN_PARTICIPANT_SETTINGS_SUBJECT_ID +

                        ") VALUES (" +
                        "NULL, NULL)";

        // Seeding an all-NULL settings row at creation means readers of a freshly created database
        // find one row, with _id 1, to update instead of an empty table.
        db.execSQL(insertParticipantSettingsQuery);


    }

    /**
     * The framework calls this inside a transaction when the stored version is below
     * DATABASE_VERSION. If any statement throws, the schema changes and the version bump roll back
     * together, and the next open tries the upgrade again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This is the same DDL as the settings table in onCreate and has to be kept identical to
        // it. Unlike onCreate, onUpgrade inserts no seed row, so a database that first gains this
        // table through an upgrade has it empty.
        String participantSettingsTableQuery =
                "CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_SETTINGS + " ("
                        + _id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_PARTICIPANT_SETTINGS_DIAGNOSIS + " TEXT, "
                        + COLUMN_PARTICIPANT_SETTINGS_SUBJECT_ID + " TEXT)";

        // Upgraded databases give sleep, tbi and guns a default of -8, while onCreate gives them
        // NULL. For example, a version 2 row reads sleep = -8 after the upgrade, and so does any
        // later insert that omits sleep. On a fresh install, the same omitted value reads NULL.
        String sleepQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_SLEEP + " INTEGER DEFAULT -8";
        String tbiQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_TBI + " INTEGER DEFAULT -8";
        String gunsQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_GUNS + " INTEGER DEFAULT -8";
        // The three new comment columns default to NULL on both the upgrade path and the create
        // path, so only the answer columns differ between the two.
        String sleepComQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_SLEEP_COMMENTS + " TEXT DEFAULT NULL";
        String tbiComQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_TBI_COMMENTS + " TEXT DEFAULT NULL";
        String gunsComQuery = "ALTER TABLE " + TABLE_RESPONSES + " ADD COLUMN " + COLUMN_RESPONSES_GUNS_COMMENTS + " TEXT DEFAULT NULL";

        // The six columns came with version 3, so only an older database gains them. SQLite
        // rejects ADD COLUMN for a column that already exists. The CREATE below runs on every
        // call to onUpgrade and keeps an existing table.
        if (oldVersion < 3) {
            // The six ALTERs each add one column and run in sequence. A failure partway through
            // throws out of onUpgrade and rolls back the columns already added, so none of the six
            // are left half-applied.
            db.execSQL(sleepQuery);
            db.execSQL(tbiQuery);
            db.execSQL(gunsQuery);
            db.execSQL(sleepComQuery);
            db.execSQL(tbiComQuery);
            db.execSQL(gunsComQuery);
        }
        // This runs for every stored version below DATABASE_VERSION, both after the ALTERs and on
        // its own. Where the settings table already exists it keeps that table and its rows
        // unchanged.
        db.execSQL(participantSettingsTableQuery);





    }
}
