/*
 * Keeps a bounded first-in-first-out list of float samples: once it holds mMaxSize values, each
 * add drops the oldest before appending. toString lists the values in order with a comma after
 * each one.
 */
package com.lge.heart.ui.graph;

import java.util.ArrayList;

public class ChartDataList {
    ArrayList<Float> mArrayList;
    int mMaxSize;

    public ChartDataList(int size) {
        mMaxSize = size;
        mArrayList = new ArrayList<Float>();
    }

    public boolean add(Float object) {

        if (isFull()) {
            remove();
        }

        mArrayList.add(object);

        return false;
    }

    /**
     * Drops the oldest value at index 0; on an empty list ArrayList.remove(0) throws
     * IndexOutOfBoundsException.
     */
    public void remove() {
        mArrayList.remove(0);
    }

    public boolean isEmpty() {
        if (mArrayList == null || mArrayList.size() == 0) {
            return true;
        }

        return false;
    }

    public boolean isFull() {
        if (mArrayList != null && mArrayList.size() == mMaxSize) {
            return true;
        }

        return false;
    }

    public ArrayList<Float> getList() {
        return mArrayList;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Float flo : mArrayList) {
            sb.append(flo.floatValue() + ",");
        }

        return sb.toString();
    }

}
