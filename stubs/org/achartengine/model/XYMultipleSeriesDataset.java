/*
 * Stand-in for AChartEngine, a chart renderer that no package registry serves: only the members
 * that ViewResponsesActivity calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart draws, in the order they were added. */
public class XYMultipleSeriesDataset {

	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	/**
	 * Takes only TimeSeries here; AChartEngine's dataset accepts any XYSeries.
	 */
	public void addSeries(TimeSeries timeSeries) {
		series.add(timeSeries);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
