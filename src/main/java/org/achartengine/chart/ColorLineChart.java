/*
 * Line chart whose point markers are drawn by a ColorScatterChart built on the same dataset and
 * renderer as the line.
 */
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * The line chart rendering class.
 */
public class ColorLineChart extends LineChart {

  private ColorScatterChart pointsChart;

  /**
   * Builds a new line chart instance.
   */
  ColorLineChart() {
  }

  @Override
  protected void setDatasetRenderer(XYMultipleSeriesDataset dataset,
      XYMultipleSeriesRenderer renderer) {
    super.setDatasetRenderer(dataset, renderer);
    // Recreated on each call, so the markers follow a newly set dataset or renderer.
    pointsChart = new ColorScatterChart(dataset, renderer);
  }

  @Override
  public ColorScatterChart getPointsChart() {
    return pointsChart;
  }

  @Override
  public String getChartType() {
    return "ColorLine";
  }

}
