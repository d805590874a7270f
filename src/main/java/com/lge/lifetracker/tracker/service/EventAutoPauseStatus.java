/*
 * Immutable wrapper that carries one auto-pause Status as an EventBus event.
 */
package com.lge.lifetracker.tracker.service;

class EventAutoPauseStatus {

    private final AutoPauseController.Status status;

    public EventAutoPauseStatus(AutoPauseController.Status status) {
        this.status = status;
    }

    public AutoPauseController.Status getStatus() {
        return status;
    }
}
