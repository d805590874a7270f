/*
 * Dagger Factory that returns a newly built DataPresenter after its members injector has set its
 * formatter fields.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DataPresenter_Factory implements Factory<DataPresenter> {
  /**
   * Sets every formatter field; DataPresenter takes no constructor arguments.
   */
  private final MembersInjector<DataPresenter> dataPresenterMembersInjector;

  public DataPresenter_Factory(MembersInjector<DataPresenter> dataPresenterMembersInjector) {
    this.dataPresenterMembersInjector = dataPresenterMembersInjector;
  }

  @Override
  public DataPresenter get() {
    // Nothing is cached here: each get returns a separate, freshly injected instance.
    return MembersInjectors.injectMembers(dataPresenterMembersInjector, new DataPresenter());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<DataPresenter> create(MembersInjector<DataPresenter> dataPresenterMembersInjector) {
    return new DataPresenter_Factory(dataPresenterMembersInjector);
  }
}
