/*
 * Stateless singleton that routes NondailyAdder calls for MotionCountData to an AgentModule static
 * method, casting the untyped arguments to HealthDataProvider and MotionCountData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.MotionCountData;

public final class AgentModuleMotionCountAdder implements NondailyAdder {
    /**
     * Single shared instance, reachable only through this field since the constructor is private.
     */
    public static final AgentModuleMotionCountAdder INSTANCE = new AgentModuleMotionCountAdder();

    private AgentModuleMotionCountAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$motionCountAdder$57((HealthDataProvider) provider, (MotionCountData) input);
        // the callee never returns normally
        throw null;
    }
}
