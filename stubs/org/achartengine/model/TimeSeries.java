/*
 * Stand-in for AChartEngine, a chart renderer that no package registry serves: only the members
 * that ViewResponsesActivity calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A titled series of values over time; x is the date in epoch milliseconds. */
public class TimeSeries {

	private final String title;
	final List<double[]> points = new ArrayList<double[]>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date x, double y) {
		points.add(new double[] { x.getTime(), y });
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
