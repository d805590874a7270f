package com.lge.lifetracker.ui;

/**
 * Listener notified when a controller's data has changed, so the UI can be updated.
 */
interface ControllerDataChangedListener {
    /**
     * Receives the controller whose data changed, so the caller can refresh only that item.
     */
    void onDataChanged(ItemController controller);
}
