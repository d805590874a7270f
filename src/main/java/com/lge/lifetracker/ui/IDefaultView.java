package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;

import java.util.List;

/**
 * Display operations for the default summary view. Callers pass values ready to show: totalValue
 * as a display string, and images as resource ids.
 */
public interface IDefaultView {

    /**
     * set total value
     * @param totalValue Total value
     */
    void setTotalValue(String totalValue);

    /**
     * set total value alpha
     * @param alpha total value alpha
     */
    void setTotalValueAlpha(float alpha);

    /**
     * set watch image
     * @param id watch image resource
     */
    void setWatchImage(int id);

    /**
     * set wearable device image
     * @param id wearable device image resource
     */
    void setWearableDeviceImage(int id);

    /**
     * set activity data to circle chart
     * @param activityDataList activity data
     */
    void setCircleActivityData(List<ActivityData> activityDataList);

    /**
     * set recording status of the circle chart
     * @param isRecording is Recording or not
     */
    void setCircleRecordingStatus(boolean isRecording);

    /**
     * set activity pattern
     * @param num pattern number
     */
    void setPattern(int num);
}
