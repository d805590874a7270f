/*
 * Dagger-style implementation of HeartComponent: the builder must receive an ApplicationModule
 * before build, and the component keeps nothing from it, since the interface declares no members
 * to supply.
 */
package com.lge.heart;

import dagger.internal.Preconditions;

/**
 * Builds the application graph from its ApplicationModule.
 */
public final class DaggerHeartComponent implements HeartComponent {
    private DaggerHeartComponent(Builder builder) {
        // Runs only with JVM assertions enabled; the builder is not otherwise read.
        assert builder != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HeartComponent.ApplicationModule applicationModule;

        private Builder() {}

        /**
         * The module is required; build fails with IllegalStateException when it was never set.
         */
        public HeartComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(HeartComponent.ApplicationModule.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerHeartComponent(this);
        }

        public Builder applicationModule(HeartComponent.ApplicationModule applicationModule) {
            // Throws NullPointerException on null at once instead of leaving the field unset.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
