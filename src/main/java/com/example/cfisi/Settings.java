/*
 * Shows the preference screen from the preferences XML resource; PreferenceActivity itself saves
 * each edited value under its key in the default shared preferences.
 */
package com.example.cfisi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The weight of each item and the encryption switch, kept in the default shared preferences
 * where the checklist, the response screens and MainActivity read them.
 */
public class Settings extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
