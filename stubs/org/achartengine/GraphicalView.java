/*
 * Stand-in for AChartEngine, a chart renderer that no package registry serves: only the members
 * that ViewResponsesActivity calls. It draws each series plainly, its points joined by lines,
 * and selects the point nearest the last touch.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	/**
	 * Fixed at 2 here; AChartEngine takes the zoom rate from the renderer, 1.5 unless it is set.
	 */
	private static final double ZOOM_RATE = 2;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The x range drawn and selected from; zoomReset brings back the data's own range. */
	private double xMin;
	private double xMax;
	private float touchX = Float.NaN;
	private float touchY = Float.NaN;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		zoomReset();
	}

	public void zoomIn() {
		zoom(1 / ZOOM_RATE);
	}

	public void zoomOut() {
		zoom(ZOOM_RATE);
	}

	public void zoomReset() {
		xMin = Double.MAX_VALUE;
		xMax = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				xMin = Math.min(xMin, series.getX(i));
				xMax = Math.max(xMax, series.getX(i));
			}
		}
		if (xMin > xMax) {
			xMin = 0;
			xMax = 1;
		}
		if (xMin == xMax) {
			// a single point sits in the middle of a one-day range
			xMin -= 43200000;
			xMax += 43200000;
		}
		invalidate();
	}

	/**
	 * The range lives only in this view; AChartEngine's zoom writes new axis limits into the
	 * renderer instead.
	 */
	private void zoom(double factor) {
		double centre = (xMin + xMax) / 2;
		double half = (xMax - xMin) / 2 * factor;
		xMin = centre - half;
		xMax = centre + half;
		invalidate();
	}

	/** Remembers where the view was touched, for getCurrentSeriesAndPoint. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		return super.onTouchEvent(event);
	}

	/** The point nearest the last touch, within the renderer's selectable buffer, or null. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		SeriesSelection nearest = null;
		double best = renderer.getSelectableBuffer();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				if (x < xMin || x > xMax) {
					continue;
				}
				double distance = Math.hypot(screenX(x) - touchX, screenY(series.getY(i)) - touchY);
				if (distance <= best) {
					best = distance;
					nearest = new SeriesSelection(s, i, x, series.getY(i));
				}
			}
		}
		return nearest;
	}

	/** Where a value is drawn across the view. */
	public float screenX(double x) {
		int[] m = renderer.getMargins();
		return (float) (m[1] + (x - xMin) / (xMax - xMin) * (getWidth() - m[1] - m[3]));
	}

	/** Where a value is drawn down the view, between the renderer's y limits (0 to 1 if unset). */
	public float screenY(double y) {
		int[] m = renderer.getMargins();
		double yMin = Double.isNaN(renderer.getYAxisMin()) ? 0 : renderer.getYAxisMin();
		double yMax = Double.isNaN(renderer.getYAxisMax()) ? 1 : renderer.getYAxisMax();
		return (float) (getHeight() - m[2] - (y - yMin) / (yMax - yMin) * (getHeight() - m[0] - m[2]));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.getMargins();
		float left = m[1];
		float top = m[0];
		float right = getWidth() - m[3];
		float bottom = getHeight() - m[2];
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		paint.setStrokeWidth(1);
		if (renderer.isShowGrid()) {
			paint.setColor(renderer.getGridColor());
			for (int i = 1; i < 4; i++) {
				float y = top + (bottom - top) * i / 4;
				canvas.drawLine(left, y, right, y, paint);
			}
		}
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = screenX(series.getX(i));
				float y = screenY(series.getY(i));
				if (i > 0) {
					canvas.drawLine(screenX(series.getX(i - 1)), screenY(series.getY(i - 1)), x, y, paint);
				}
				paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(x, y, renderer.getPointSize(), paint);
				paint.setStyle(Paint.Style.STROKE);
			}
		}
		canvas.restore();
	}
}
