/*
 * Keeps the application context in a static field set in onCreate; getContext returns null until
 * the platform has created the application.
 */
package com.example.cfisi;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has none of its own (ExcelUtil's resources).
 */
public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
