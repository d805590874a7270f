package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of ActivityAlarmTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class ActivityAlarmTOArray {

    private List<ActivityAlarmTO> activityAlarmList;

    public List<ActivityAlarmTO> getActivityAlarmList() {
        return activityAlarmList;
    }

    public void setActivityAlarmList(List<ActivityAlarmTO> activityAlarmList) {
        this.activityAlarmList = activityAlarmList;
    }
}
