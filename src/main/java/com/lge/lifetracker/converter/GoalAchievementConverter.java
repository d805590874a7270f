/*
 * Copies a platform goal achievement record field by field into the app's GoalAchievementData. The
 * only change is wrapping the achievement time in a Joda DateTime.
 */
package com.lge.lifetracker.converter;

import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.lifetracker.repository.data.GoalAchievementData;

import org.joda.time.DateTime;

public class GoalAchievementConverter {

    public static GoalAchievementData getGoalAchievementData(GoalAchievement goalAchievement) {
        return GoalAchievementData.builder()
                ._id(goalAchievement.getID())
                .goalId(goalAchievement.getGoalID())
                .timestamp(new DateTime(goalAchievement.getGoalAchievementTime()))
                .notified(goalAchievement.getGoalNotified())
                .sensorId(goalAchievement.getSensorID())
                .timezone(goalAchievement.getTimezone())
                .build();
    }
}
