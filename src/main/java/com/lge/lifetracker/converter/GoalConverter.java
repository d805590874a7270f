/*
 * Converts movement goals between the app's GoalData and the platform's Goal, translating units
 * and a numeric goal-type code in both directions. Toward the platform, calories go out in CAL and
 * distance in M. Coming back, they are read in those units, calories are converted to KCAL, and
 * the whole movement is converted to the caller's distance unit.
 */
package com.lge.lifetracker.converter;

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
     * Platform goal-type codes: 1 is step, 2 is calorie, 3 is distance.
     */
    private static final ImmutableBiMap<Integer, MovementData.Type> GOAL_TYPE_BI_MAP =
            ImmutableBiMap.<Integer, MovementData.Type>builder()
                    .put(1, MovementData.Type.STEP)
                    .put(2, MovementData.Type.CALORIE)
                    .put(3, MovementData.Type.DISTANCE)
                    .build();

    /**
     * The type must be STEP, CALORIE or DISTANCE; any other value gives null, and unboxing that
     * null throws NullPointerException.
     */
    public static int getGoalType(MovementData.Type type) {
        return GOAL_TYPE_BI_MAP.inverse().get(type);
    }

    /**
     * Unknown codes fall back to STEP; for example, 7 gives STEP and 3 gives DISTANCE.
     */
    private static MovementData.Type getGoalType(int goalType) {
        return !GOAL_TYPE_BI_MAP.containsKey(goalType) ? MovementData.Type.STEP :
                GOAL_TYPE_BI_MAP.get(goalType);
    }

    public static Goal convert(GoalData goalData) {
        Goal goal = new Goal();
        MovementData movementData = goalData.goal();
        goal.setCalories(movementData.calorie().convert(EnergyUnit.CAL).value());
        goal.setDistance(movementData.distance().convert(LengthUnit.M).value());
        goal.setStep(movementData.step().value());
        goal.setGoalType(getGoalType(goalData.type()));
        // The start time is always the moment of conversion; goalData's own date is not sent.
        goal.setFromWhen(DateTime.now().getMillis());
        return goal;
    }

    public static GoalData convert(Goal goal, LengthUnit distanceUnit) {
        return GoalData.builder()
                .dateTime(new DateTime(goal.getFromWhen()))
                .goal(MovementData.movement(
                        Data.count(goal.getStep()),
                        Data.energy(goal.getCalories(), EnergyUnit.CAL).convert(EnergyUnit.KCAL),
                        Data.length(goal.getDistance(), LengthUnit.M))
                        .convert(distanceUnit))
                .type(getGoalType(goal.getGoalType()))
                .build();

    }
}
