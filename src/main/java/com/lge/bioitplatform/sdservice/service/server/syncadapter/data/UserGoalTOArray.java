/*
 * Wraps a list of UserGoalTO entries for transfer; the list stays null until setGoalList is
 * called.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

@SuppressWarnings("unused")
public class UserGoalTOArray {

    private List<UserGoalTO> goalList;

    public List<UserGoalTO> getGoalList() {
        return goalList;
    }

    public void setGoalList(List<UserGoalTO> goalList) {
        this.goalList = goalList;
    }
}
