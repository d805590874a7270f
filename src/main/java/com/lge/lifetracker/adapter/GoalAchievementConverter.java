/*
 * Copies an SDK goal achievement record field by field into the repository's GoalAchievementData
 * and wraps the achievement time in a Joda DateTime. The class is package-private, so only code in
 * this package can call it.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.lifetracker.repository.data.GoalAchievementData;

import org.joda.time.DateTime;

class GoalAchievementConverter {

    public static GoalAchievementData getGoalAchievementData(GoalAchievement data) {
        return GoalAchievementData.builder()
                ._id(data.getID())
                .goalId(data.getGoalID())
                .timestamp(new DateTime(data.getGoalAchievementTime()))
                .notified(data.getGoalNotified())
                .sensorId(data.getSensorID())
                .timezone(data.getTimezone())
                .build();
    }
}
