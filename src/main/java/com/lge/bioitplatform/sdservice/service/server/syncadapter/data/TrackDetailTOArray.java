package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of TrackDetailTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class TrackDetailTOArray {

    private List<TrackDetailTO> trackDetailList;

    public List<TrackDetailTO> getTrackDetailList() {
        return trackDetailList;
    }

    public void setTrackDetailList(List<TrackDetailTO> trackDetailList) {
        this.trackDetailList = trackDetailList;
    }
}
