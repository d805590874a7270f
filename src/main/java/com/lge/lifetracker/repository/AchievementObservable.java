/*
 * Publishes achievements for the connected data source as a stream of streams, re-reading whenever
 * a refresh is pushed or the start date changes and pairing each achievement with exercise and
 * goal data. The constructor ties date changes to refreshFirst, read builds the combined stream,
 * and readRemainingTime queries one exercise type's remaining duration for each connection.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.AchievementReader;
import com.lge.lifetracker.repository.adapter.AchievementRemainingTimeReader;
import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.data.AchievementData;
import com.lge.lifetracker.repository.data.TrackData;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.Duration;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

@Singleton public class AchievementObservable<CON, EXERCISE_CON, GOAL_CON, START_CON> {
	@Inject DataSourceObservable<CON> source;
	@Inject ExerciseObservable<EXERCISE_CON, START_CON> exercise;
	@Inject GoalObservable<GOAL_CON, START_CON> goal;
	@Inject AchievementReader<CON> provider;
	@Inject AchievementRemainingTimeReader<CON> timeReader;
	@Inject StartDateObservable<START_CON> startDateObs;
	@Inject DebugLogger logger;
	@Inject ErrorLogger errorLogger;
	final private Scheduler scheduler;

	/**
	 * Seeded with a value so that combineLatest in read emits as soon as the start date emits,
	 * without waiting for a first refresh; only the arrival of a value matters, never its content.
	 */
	Subject<Object, Object> subject = BehaviorSubject.create(new Object());

	@Inject
	public AchievementObservable(DataSourceObservable.ConnectionSchedulerHolder schedulerHolder, RefreshObservable refreshObservable) {
		scheduler = schedulerHolder.scheduler;

		refreshObservable.isDateChanged()
			.doOnNext(n -> logger.call("AchievementObservable refresh, dateChanged"))
			.subscribe(c -> {
					refreshFirst();
			}, e -> errorLogger.call("isDateChanged onError", e));
	}

	public Observable<Observable<AchievementData>> read() {
		// each refresh or start date change reads the achievements of the connected source
		Observable<Observable<AchievementData>> achievementObs = Observable.combineLatest(subject.asObservable(), startDateObs.read(), (Object t, LocalDate date) -> {
			return source.connect()
				.map(con -> provider.call(con, date, LocalDate.now()))
				.concatMap(list -> Observable.from(list));
		});

		Observable<Observable<AchievementData>> result = Observable.combineLatest(achievementObs, this.exercise.read(), this.goal.read(), (dateObs, ex, go) -> {
			// Zip pairs items by position, so the nth achievement gets the nth exercise and goal
			// value, and the inner stream ends with the shortest of the three.
			return Observable.zip(dateObs, ex, go, (achievement, e, g) -> {
				return achievement.cloneBuilder().exercise(e).goal(g).build();
			});
		});

		// If a refresh and a start date change produce outer emissions 10 ms apart, only the later
		// inner stream passes through.
		return result.debounce(30L, TimeUnit.MILLISECONDS, scheduler);
	}

	public Observable<Duration> readRemainingTime(TrackData.ExerciseType type) {
		return source.connect().map(con -> timeReader.call(con, type));
	}

	public void refreshFirst() {
		subject.onNext(null);
	}
}
