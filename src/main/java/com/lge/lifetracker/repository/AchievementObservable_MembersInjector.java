/*
 * Dagger members injector that fills the eight @Inject fields of AchievementObservable from one
 * provider each. injectMembers sets all of them in one pass and is what the factory calls after
 * construction, while each static inject method sets a single field from a given provider. Every
 * assignment calls the provider's get at injection time, so the instance holds whatever that
 * provider returns then, not the provider itself.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.AchievementReader;
import com.lge.lifetracker.repository.adapter.AchievementRemainingTimeReader;
import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementObservable_MembersInjector<
				CON,
				EXERCISE_CON,
				GOAL_CON,
				START_CON>
		implements MembersInjector<
				AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>> {
	/**
	 * Provider fields map one to one onto the target's fields; providerProvider feeds the field
	 * named provider, which holds the AchievementReader.
	 */
	private final Provider<DataSourceObservable<CON>> sourceProvider;
	private final Provider<ExerciseObservable<EXERCISE_CON, START_CON>>
			exerciseProvider;
	private final Provider<GoalObservable<GOAL_CON, START_CON>> goalProvider;
	private final Provider<AchievementRemainingTimeReader<CON>>
			timeReaderProvider;
	private final Provider<AchievementReader<CON>> providerProvider;
	private final Provider<StartDateObservable<START_CON>>
			startDateObsProvider;
	private final Provider<DebugLogger> loggerProvider;
	private final Provider<ErrorLogger> errorLoggerProvider;

	/**
	 * Parameters put timeReaderProvider before providerProvider, unlike the field order in
	 * AchievementObservable; since the two provider types differ, passing them swapped fails to
	 * compile.
	 */
	public AchievementObservable_MembersInjector(
			Provider<DataSourceObservable<CON>> sourceProvider,
			Provider<ExerciseObservable<EXERCISE_CON, START_CON>>
					exerciseProvider,
			Provider<GoalObservable<GOAL_CON, START_CON>> goalProvider,
			Provider<AchievementRemainingTimeReader<CON>> timeReaderProvider,
			Provider<AchievementReader<CON>> providerProvider,
			Provider<StartDateObservable<START_CON>> startDateObsProvider,
			Provider<DebugLogger> loggerProvider,
			Provider<ErrorLogger> errorLoggerProvider) {
		this.sourceProvider = sourceProvider;
		this.exerciseProvider = exerciseProvider;
		this.goalProvider = goalProvider;
		this.timeReaderProvider = timeReaderProvider;
		this.providerProvider = providerProvider;
		this.startDateObsProvider = startDateObsProvider;
		this.loggerProvider = loggerProvider;
		this.errorLoggerProvider = errorLoggerProvider;
	}

	/**
	 * Static counterpart to the constructor, taking the same eight providers in the same order so
	 * callers need not spell out the four type parameters.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			MembersInjector<AchievementObservable<
					CON, EXERCISE_CON, GOAL_CON, START_CON>>
			create(Provider<DataSourceObservable<CON>> sourceProvider,
					Provider<ExerciseObservable<EXERCISE_CON, START_CON>>
							exerciseProvider,
					Provider<GoalObservable<GOAL_CON, START_CON>> goalProvider,
					Provider<AchievementRemainingTimeReader<CON>>
							timeReaderProvider,
					Provider<AchievementReader<CON>> providerProvider,
					Provider<StartDateObservable<START_CON>>
							startDateObsProvider,
					Provider<DebugLogger> loggerProvider,
					Provider<ErrorLogger> errorLoggerProvider) {
		return new AchievementObservable_MembersInjector<>(
				sourceProvider,
				exerciseProvider,
				goalProvider,
				timeReaderProvider,
				providerProvider,
				startDateObsProvider,
				loggerProvider,
				errorLoggerProvider);
	}

	@Override
	public void injectMembers(
			AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
					instance) {
		// A null target is rejected up front with a NullPointerException, before any provider is
		// asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null "
						+ "reference");
		}
		// None of these assignments reads another field, so their order does not change the
		// result, but a provider that throws leaves every later field unset.
		instance.source = sourceProvider.get();
		instance.exercise = exerciseProvider.get();
		instance.goal = goalProvider.get();
		instance.timeReader = timeReaderProvider.get();
		instance.provider = providerProvider.get();
		instance.startDateObs = startDateObsProvider.get();
		instance.logger = loggerProvider.get();
		instance.errorLogger = errorLoggerProvider.get();
	}

	/**
	 * The single-field setters skip the null check, so a null instance fails with a plain
	 * NullPointerException on assignment, after the provider's get has already run.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectSource(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<DataSourceObservable<CON>> sourceProvider) {
		instance.source = sourceProvider.get();
	}

	/**
	 * Like the other single-field setters, this replaces only exercise and leaves the remaining
	 * fields as they were.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectExercise(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<ExerciseObservable<EXERCISE_CON, START_CON>>
							exerciseProvider) {
		instance.exercise = exerciseProvider.get();
	}

	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectGoal(AchievementObservable<CON, EXERCISE_CON, GOAL_CON,
					START_CON> instance,
					Provider<GoalObservable<GOAL_CON, START_CON>>
							goalProvider) {
		instance.goal = goalProvider.get();
	}

	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectTimeReader(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<AchievementRemainingTimeReader<CON>>
							timeReaderProvider) {
		instance.timeReader = timeReaderProvider.get();
	}

	/**
	 * Sets the field named provider, which holds the achievement reader, not a provider object.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectProvider(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<AchievementReader<CON>> providerProvider) {
		instance.provider = providerProvider.get();
	}

	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectStartDateObs(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<StartDateObservable<START_CON>>
							startDateObsProvider) {
		instance.startDateObs = startDateObsProvider.get();
	}

	/**
	 * The logger and error logger reach the instance only through these setters or injectMembers,
	 * since the AchievementObservable constructor never receives them.
	 */
	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectLogger(AchievementObservable<CON, EXERCISE_CON, GOAL_CON,
					START_CON> instance,
					Provider<DebugLogger> loggerProvider) {
		instance.logger = loggerProvider.get();
	}

	public static <CON, EXERCISE_CON, GOAL_CON, START_CON>
			void injectErrorLogger(
					AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON>
							instance,
					Provider<ErrorLogger> errorLoggerProvider) {
		instance.errorLogger = errorLoggerProvider.get();
	}
}
