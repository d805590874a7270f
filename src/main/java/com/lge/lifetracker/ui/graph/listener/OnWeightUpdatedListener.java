/*
 * Callback that UpdateListTask calls after a weight record has been successfully updated.
 */
package com.lge.lifetracker.ui.graph.listener;

public interface OnWeightUpdatedListener {
	void onWeightUpdated();
}
