/*
 * Adapts a PublishSubject to the DateRefresher interface; each call passes the subject to an
 * AgentModule static hook and then returns that same subject.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.DateRefresher;

import rx.subjects.PublishSubject;

public final class AgentModuleDateRefresher implements DateRefresher {
    private final PublishSubject subject;

    public AgentModuleDateRefresher(final PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public final Object call() {
        AgentModule._lambda$dateRefresher$20(subject);
        return subject;
    }
}
