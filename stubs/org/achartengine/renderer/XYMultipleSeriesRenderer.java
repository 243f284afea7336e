/*
 * Stand-in for AChartEngine, a chart renderer that no package registry serves: only the members
 * that ViewResponsesActivity calls. Setters of styles that the plain drawing does not use do
 * nothing.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Chart-wide settings: axis limits, margins, colours, and the renderer of each series. */
public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	/** NaN until set: the chart then fits the axis to the data. */
	private double xMin = Double.NaN;
	private double xMax = Double.NaN;
	private double yMin = Double.NaN;
	private double yMax = Double.NaN;
	/** Top, left, bottom, right. */
	private int[] margins = { 20, 30, 10, 20 };
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor;
	private int axesColor = Color.LTGRAY;
	private int gridColor = Color.GRAY;
	private boolean showGrid;
	private float pointSize = 3;
	private int selectableBuffer = 15;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	/**
	 * With no setter here this stays NaN; in AChartEngine, setXAxisMin and zooming change it.
	 */
	public double getXAxisMin() {
		return xMin;
	}

	public double getXAxisMax() {
		return xMax;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public double getYAxisMin() {
		return yMin;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public double getYAxisMax() {
		return yMax;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setSelectableBuffer(int buffer) {
		selectableBuffer = buffer;
	}

	public int getSelectableBuffer() {
		return selectableBuffer;
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	/**
	 * Ignored here; in AChartEngine this shows zoom buttons over the chart.
	 */
	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setExternalZoomEnabled(boolean enabled) {
	}

	/**
	 * Ignored: GraphicalView here selects points whether or not clicks are enabled, while
	 * AChartEngine needs this on for chart clicks.
	 */
	public void setClickEnabled(boolean enabled) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setLegendTextSize(float size) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setMarginsColor(int color) {
	}

	public void setLabelsColor(int color) {
	}

	public void setXLabelsColor(int color) {
	}

	public void setYLabelsColor(int axis, int color) {
	}
}
