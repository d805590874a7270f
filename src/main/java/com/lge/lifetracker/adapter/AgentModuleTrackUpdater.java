/*
 * Stateless singleton forwarding NondailyUpdater calls for TrackData to an AgentModule static
 * method, casting provider and input to their concrete types.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.TrackData;

public final class AgentModuleTrackUpdater implements NondailyUpdater {
    public static final AgentModuleTrackUpdater INSTANCE = new AgentModuleTrackUpdater();

    private AgentModuleTrackUpdater() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        // A non-TrackData input throws ClassCastException before AgentModule runs.
        AgentModule._lambda$trackUpdater$62((HealthDataProvider) provider, (TrackData) input);
        // the callee never returns normally
        throw null;
    }
}
