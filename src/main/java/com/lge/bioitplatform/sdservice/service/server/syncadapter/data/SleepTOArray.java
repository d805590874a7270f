package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of SleepTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class SleepTOArray {

    private List<SleepTO> sleepList;

    public List<SleepTO> getSleepList() {
        return sleepList;
    }

    public void setSleepList(List<SleepTO> sleepList) {
        this.sleepList = sleepList;
    }
}
