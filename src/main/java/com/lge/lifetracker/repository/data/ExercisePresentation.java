/*
 * Holds one ExerciseData together with three Presentation slots named first, second and third, and
 * is built only through builder().
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

public abstract class ExercisePresentation {

    public abstract ExerciseData data();
    /**
     * The slots carry no measure type of their own; which value each one shows is decided by
     * whoever fills the builder.
     */
    public abstract Presentation first();
    public abstract Presentation second();
    public abstract Presentation third();

    public static Builder builder() {
        return new AutoParcel_ExercisePresentation.Builder();
    }

    public abstract static class Builder {
        public abstract Builder data(ExerciseData data);
        public abstract Builder first(Presentation value);
        public abstract Builder second(Presentation value);
        public abstract Builder third(Presentation value);
        public abstract ExercisePresentation build();
    }
}
