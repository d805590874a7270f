/*
 * Compares two goals and tests activity data against a goal. The quantity is picked by goal type:
 * calories for 2, distance for 3, and steps for 1 or any other value.
 */
package com.lge.bioitplatform.sdservice.algorithm.goal;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.Goal;

public class GoalUtils {

  // goal types: 1 = step, 2 = calories, 3 = distance, others fall back to step
  public static int compareGoal(Goal oldGoal, Goal newGoal) {

    // A missing old goal always compares as smaller, so callers see the new goal as an increase.
    if (oldGoal == null) {
      return -1;
    }

    // The type comes from newGoal, which must be non-null; an old goal of another type is compared
    // on the new goal's quantity.
    int goalType = newGoal.getGoalType();

    switch (goalType) {
      case 2:
        return Double.compare(oldGoal.getCalories(), newGoal.getCalories());
      case 3:
        return Double.compare(oldGoal.getDistance(), newGoal.getDistance());
      case 1:
        return Integer.compare(oldGoal.getStep(), newGoal.getStep());
    }

    return Integer.compare(oldGoal.getStep(), newGoal.getStep());
  }

  public static boolean isAchieveGoal(Goal goal, ActivityViewData data) {

    int goalType = goal.getGoalType();

    switch (goalType) {
      case 2:
        // Reaching the goal exactly counts as achieved.
        return (goal.getCalories() <= data.getCalories()) ? true : false;

      case 3:
        return (goal.getDistance() <= data.getDistance()) ? true : false;

      case 1:
        return (goal.getStep() <= data.getStep()) ? true : false;
    }

    return (goal.getStep() <= data.getStep()) ? true : false;
  }
}
