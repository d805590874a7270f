// Stand-in for the chart library's org.achartengine.model.XYSeries (not served by the registry):
// one series of x,y values on a y scale, with the members that this project calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String mTitle;
    private final int mScaleNumber;
    private final List<double[]> mPoints = new ArrayList<double[]>();

    public XYSeries(String title, int scaleNumber) {
        mTitle = title;
        mScaleNumber = scaleNumber;
    }

    public void add(double x, double y) {
        mPoints.add(new double[] {x, y});
    }

    public String getTitle() {
        return mTitle;
    }

    public int getScaleNumber() {
        return mScaleNumber;
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }
}
