/*
 * Converts goals between the SDK Goal object and the repository's GoalData in both directions. The
 * goal type is an integer code on the SDK side and a MovementData.Type in the app, translated
 * through one bimap. Calories cross the boundary in CAL and distance in metres.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;

import org.joda.time.DateTime;

public class GoalConverter {

    /**
     * Codes 1, 2 and 3 stand for step, calorie and distance goals. The public overload reads this
     * table inverted and the private overload reads it forward.
     */
    private final static ImmutableBiMap<Integer, MovementData.Type> GOAL_TYPE_BI_MAP =
            ImmutableBiMap.<Integer, MovementData.Type>builder()
                    .put(1, MovementData.Type.STEP)
                    .put(2, MovementData.Type.CALORIE)
                    .put(3, MovementData.Type.DISTANCE)
                    .build();

    public static int getGoalType(MovementData.Type enumType) {
        // Unboxes the inverse lookup, so a type outside these three, or null, throws
        // NullPointerException.
        return GOAL_TYPE_BI_MAP.inverse().get(enumType);
    }

    private static MovementData.Type getGoalType(int type) {
        // Any other code, such as 0 or 4, falls back to a step goal.
        return GOAL_TYPE_BI_MAP.containsKey(type) ?
                GOAL_TYPE_BI_MAP.get(type) : MovementData.Type.STEP;
    }


    public static Goal convert(GoalData goalData) {
        Goal convertedGoal = new Goal();

        MovementData movementData = goalData.goal();

        final double calorieInCAL = movementData.calorie().convert(EnergyUnit.CAL).value();
        final double distanceInM = movementData.distance().convert(LengthUnit.M).value();
        final MovementData.Type goalType = goalData.type();

        convertedGoal.setCalories(calorieInCAL);
        convertedGoal.setDistance(distanceInM);
        convertedGoal.setStep(movementData.step().value());
        convertedGoal.setGoalType(getGoalType(goalType));
        // The start time is the moment of conversion, not the date held in goalData.
        convertedGoal.setFromWhen(DateTime.now().getMillis());

        return convertedGoal;
    }

    /**
     * Reads calories as CAL and stores them in KCAL. Distance is read in metres, and then the
     * whole movement is converted to the caller's distance unit. The date comes from the SDK's
     * fromWhen value.
     */
    public static GoalData convert(Goal data, LengthUnit distanceUnit) {
        return GoalData.builder()
                .dateTime(new DateTime(data.getFromWhen()))
                .goal(MovementData.movement(
                        Data.count(data.getStep()),
                        Data.energy(data.getCalories(), EnergyUnit.CAL).convert(EnergyUnit.KCAL),
                        Data.length(data.getDistance(), LengthUnit.M))
                        .convert(distanceUnit)
                )
                .type(getGoalType(data.getGoalType()))
                .build();
    }
}
