/*
 * Groups an AchievementData with its ExercisePresentation and GoalPresentation, and is built
 * through an abstract Builder implemented by AutoParcel_AchievementPresentation. Its builder
 * starts empty, so all three parts must be set before build().
 */
package com.lge.lifetracker.repository.data;

public abstract class AchievementPresentation {

    public abstract AchievementData data();

    public abstract ExercisePresentation exercise();

    public abstract GoalPresentation goal();

    public static Builder builder() {
        return new AutoParcel_AchievementPresentation.Builder();
    }

    public abstract static class Builder {

        public abstract Builder data(AchievementData data);

        public abstract Builder exercise(ExercisePresentation exercise);

        public abstract Builder goal(GoalPresentation goal);

        public abstract AchievementPresentation build();
    }
}
