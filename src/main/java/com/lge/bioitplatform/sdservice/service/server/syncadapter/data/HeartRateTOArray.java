package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of HeartRateTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class HeartRateTOArray {

    private List<HeartRateTO> heartRateList;

    public List<HeartRateTO> getHeartRateList() {
        return heartRateList;
    }

    public void setHeartRateList(List<HeartRateTO> heartRateList) {
        this.heartRateList = heartRateList;
    }
}
