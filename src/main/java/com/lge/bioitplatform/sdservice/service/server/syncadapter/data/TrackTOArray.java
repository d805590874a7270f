package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of TrackTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class TrackTOArray {

    private List<TrackTO> trackList;

    public List<TrackTO> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<TrackTO> trackList) {
        this.trackList = trackList;
    }
}
