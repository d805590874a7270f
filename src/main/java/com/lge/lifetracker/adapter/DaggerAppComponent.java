/*
 * Builds the application component: the Builder collects the one required module, and the
 * constructor wires two factories that the exposed methods read through. Neither provider caches,
 * so every context or resources call runs the module methods again.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;
  private Provider<Resources> resourcesProvider;

  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created first because the Resources factory below uses it as its Context source.
    this.contextProvider =
        AppComponent_AppModule_ContextFactory.create(builder.appModule);

    this.resourcesProvider =
        AppComponent_AppModule_ResourcesFactory.create(builder.appModule, contextProvider);
  }


  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Resources resources() {
    return resourcesProvider.get();
  }

  public static final class Builder {
    private AppComponent.AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set; a null passed to appModule has
      // already been rejected with NullPointerException.
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppComponent.AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }


}
