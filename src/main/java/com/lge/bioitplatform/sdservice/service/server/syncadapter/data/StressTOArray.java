package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of StressTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class StressTOArray {

    private List<StressTO> stressList;

    public List<StressTO> getStressList() {
        return stressList;
    }

    public void setStressList(List<StressTO> stressList) {
        this.stressList = stressList;
    }
}
