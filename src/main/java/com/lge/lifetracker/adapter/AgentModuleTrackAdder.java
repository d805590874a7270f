/*
 * Stateless singleton forwarding NondailyAdder calls for TrackData to an AgentModule static
 * method, casting the untyped arguments to HealthDataProvider and TrackData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.TrackData;

public final class AgentModuleTrackAdder implements NondailyAdder {
    /**
     * The only instance, since the constructor is private.
     */
    public static final AgentModuleTrackAdder INSTANCE = new AgentModuleTrackAdder();

    private AgentModuleTrackAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$trackAdder$61((HealthDataProvider) provider, (TrackData) input);
        // the callee never returns normally
        throw null;
    }
}
