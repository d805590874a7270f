/*
 * Dagger factory that builds an AchievementObservable by calling its constructor with the
 * scheduler holder and refresh observable, then filling its @Inject fields through the members
 * injector.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AchievementObservable_Factory<CON, EXERCISE_CON, GOAL_CON, START_CON>
		implements
		Factory<AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>> {
	private final MembersInjector<
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>>
			achievementObservableMembersInjector;
	private final Provider<DataSourceObservable.ConnectionSchedulerHolder>
			schedulerHolderProvider;
	private final Provider<RefreshObservable> refreshObservableProvider;

	public AchievementObservable_Factory(
			MembersInjector<
							AchievementObservable<
									CON, EXERCISE_CON, GOAL_CON, START_CON>>
					achievementObservableMembersInjector,
			Provider<DataSourceObservable.ConnectionSchedulerHolder>
					schedulerHolderProvider,
			Provider<RefreshObservable> refreshObservableProvider) {
		this.achievementObservableMembersInjector =
				achievementObservableMembersInjector;
		this.schedulerHolderProvider = schedulerHolderProvider;
		this.refreshObservableProvider = refreshObservableProvider;
	}

	@Override
	public AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON> get() {
		return MembersInjectors.injectMembers(
				achievementObservableMembersInjector,
				new AchievementObservable<>(
						schedulerHolderProvider.get(),
						refreshObservableProvider.get()));
	}

	/**
	 * Static entry point taking the same arguments as the constructor; the type parameters are
	 * inferred from the injector and carried over to the new factory.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			Factory<AchievementObservable<
					CON, EXERCISE_CON, GOAL_CON, START_CON>>
			create(MembersInjector<
							AchievementObservable<
									CON, EXERCISE_CON, GOAL_CON, START_CON>>
							achievementObservableMembersInjector,
					Provider<DataSourceObservable.ConnectionSchedulerHolder>
							schedulerHolderProvider,
					Provider<RefreshObservable> refreshObservableProvider) {
		return new AchievementObservable_Factory<>(
				achievementObservableMembersInjector,
				schedulerHolderProvider,
				refreshObservableProvider);
	}
}
