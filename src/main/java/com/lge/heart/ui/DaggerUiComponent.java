/*
 * Builds the UI object graph. UiModule supplies a FragmentManager and a Context, and these feed
 * one shared FragmentAdapter. That adapter is injected into MainActivity and, through the module's
 * FragmentChanger factory, into each ChangeableFragment. The Builder demands both a UiModule and a
 * HeartComponent before build.
 */
package com.lge.heart.ui;

import android.app.FragmentManager;
import android.content.Context;

import com.lge.heart.HeartComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUiComponent implements UiComponent {
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<FragmentAdapter> fragmentAdapterProvider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private Provider<FragmentChanger> fragmentChangerProvider;
    private MembersInjector<ChangeableFragment> changeableFragmentMembersInjector;

    private DaggerUiComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each provider is made from ones assigned above it. The adapter's
     * inputs must exist before the adapter, and the adapter before its two consumers.
     */
    private void initialize(final Builder builder) {

        this.fragmentManagerProvider =
                UiComponent_UiModule_FragmentManagerFactory.create(builder.uiModule);

        this.contextProvider = UiComponent_UiModule_ContextFactory.create(builder.uiModule);

        // DoubleCheck keeps the first adapter created, so MainActivity and every FragmentChanger
        // share one instance, and with it one set of depth state, per component.
        this.fragmentAdapterProvider =
                DoubleCheck.provider(FragmentAdapter_Factory.create(
                        MembersInjectors.<FragmentAdapter>noOp(),
                        fragmentManagerProvider,
                        contextProvider));

        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(fragmentAdapterProvider);

        // Not wrapped in DoubleCheck, so each fragment injection asks the module again, though
        // every call is handed the same cached adapter provider.
        this.fragmentChangerProvider =
                UiComponent_UiModule_FragmentChangerFactory.create(
                        builder.uiModule, fragmentAdapterProvider);

        this.changeableFragmentMembersInjector =
                ChangeableFragment_MembersInjector.create(fragmentChangerProvider);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(ChangeableFragment changeableFragment) {
        changeableFragmentMembersInjector.injectMembers(changeableFragment);
    }

    public static final class Builder {
        private UiModule uiModule;
        private HeartComponent heartComponent;

        private Builder() {}

        /**
         * Fails with the missing class's name if either part was never set; null values are
         * already refused by the setters below.
         */
        public UiComponent build() {
            if (uiModule == null) {
                throw new IllegalStateException(UiModule.class.getCanonicalName()
                        + " must be set");
            }
            if (heartComponent == null) {
                throw new IllegalStateException(HeartComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerUiComponent(this);
        }

        public Builder uiModule(UiModule uiModule) {
            this.uiModule = Preconditions.checkNotNull(uiModule);
            return this;
        }

        public Builder heartComponent(HeartComponent heartComponent) {
            this.heartComponent = Preconditions.checkNotNull(heartComponent);
            return this;
        }
    }
}
