package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of ActivityTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class ActivityTOArray {

    private List<ActivityTO> activityList;

    public List<ActivityTO> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityTO> activityList) {
        this.activityList = activityList;
    }
}
