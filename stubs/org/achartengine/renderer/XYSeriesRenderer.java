/*
 * Stand-in for AChartEngine, a chart renderer that no package registry serves: only the members
 * that ViewResponsesActivity calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** How one series is drawn: its colour, line width, and whether its circles are filled. */
public class XYSeriesRenderer {

	private int color = Color.BLUE;
	private float lineWidth = 1;
	private boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** Points are always drawn as circles. */
	public void setPointStyle(PointStyle style) {
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}
}
