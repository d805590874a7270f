/*
 * Builds the repository's observables by hand through their generated factories and members
 * injectors, passing lambdas as providers, over one shared source whose connection is a plain map.
 * The singleton test reads a value, updates it, and expects the read stream to show the new value
 * and the map to hold it. The nondaily test asks for a week from a Wednesday and checks the
 * Monday-to-Sunday range handed to the reader. It then fires the date-changed subject so the
 * refresher reads again.
 */
package com.lge.lifetracker.repository;

import static org.junit.Assert.assertEquals;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/** The repository's observables, built through their Dagger companions as the component builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryObservablesTest {

    /** The data source: a map of stored values, connected on a background scheduler. */
    private final Map<String, Object> store = new HashMap<>();
    /**
     * Both loggers ignore whatever they are given.
     */
    private final DebugLogger logger = o -> { };
    private final ErrorLogger errorLogger = (o, e) -> { };
    /**
     * The source gets a check that always passes and the no-op logger; its connection always emits
     * the same map, on the io scheduler.
     */
    private final DataSourceObservable<Map<String, Object>> source = DataSourceObservable_Factory.create(
            DataSourceObservable_MembersInjector.create(() -> con -> true, () -> logger),
            () -> () -> Observable.just(store),
            () -> new DataSourceObservable.ConnectionSchedulerHolder(Schedulers.io())).get();
    /**
     * Emitting on this subject is what the refresher receives as a date change.
     */
    private final PublishSubject<Void> dateChanged = PublishSubject.create();
    private final RefreshObservable refresher = RefreshObservable_Factory.create(
            RefreshObservable_MembersInjector.create(() -> logger, () -> () -> dateChanged)).get();

    @Test
    public void singletonReadsAgainAfterAnUpdate() {
        store.put("goal", 8000);
        // The reader takes "goal" from the map and the writer puts it back, so the map is both
        // what is read and what is written.
        SingletonObservable<Integer, Map<String, Object>> goal = SingletonObservable_Factory.create(
                SingletonObservable_MembersInjector.create(
                        () -> con -> (Integer) con.get("goal"),
                        () -> (con, value) -> con.put("goal", value),
                        () -> source),
                () -> source).get();

        // timeout makes a stalled read fail after five seconds instead of blocking the test.
        assertEquals(8000, (int) goal.read().timeout(5, TimeUnit.SECONDS).toBlocking().first());

        List<Integer> seen = new ArrayList<>();
        // This subscription stays open while the update runs.
        goal.read().subscribe(seen::add);
        goal.update(10000).timeout(5, TimeUnit.SECONDS).toBlocking().first();

        // filter waits for the first emission equal to 10000, so an earlier 8000 does not end the
        // wait.
        assertEquals(10000, (int) goal.read().filter(v -> v == 10000)
                .timeout(5, TimeUnit.SECONDS).toBlocking().first());
        assertEquals(10000, store.get("goal"));
    }

    @Test
    public void weekIsReadMondayToSundayAndAgainWhenTheDateChanges() {
        List<LocalDate[]> asked = new ArrayList<>();
        // The reader records each from/to pair and returns the single string "from...to"; the four
        // null dependencies are ones this test never reaches.
        NondailyObservable<String, Map<String, Object>, Map<String, Object>> steps = NondailyObservable_Factory.create(
                NondailyObservable_MembersInjector.<String, Map<String, Object>, Map<String, Object>>create(
                        () -> (con, from, to) -> {
                            asked.add(new LocalDate[] {from, to});
                            return Arrays.asList(from + "..." + to);
                        },
                        () -> null, () -> null, () -> null, () -> null,
                        () -> source, () -> logger, () -> errorLogger),
                () -> refresher).get();

        // Wednesday 2026-12-16.
        long wednesday = new LocalDate(2026, 12, 16).toDateTimeAtStartOfDay().getMillis();
        List<String> weeks = new ArrayList<>();
        // Each emitted week is itself an observable, resolved here to its first value.
        steps.readThisWeek(wednesday)
                .subscribe(week -> weeks.add(week.timeout(5, TimeUnit.SECONDS).toBlocking().first()));

        // Wednesday 2026-12-16 gives Monday the 14th to Sunday the 20th.
        assertEquals(Arrays.asList("2026-12-14...2026-12-20"), weeks);

        // One date-change signal yields a second week and a second reader call.
        dateChanged.onNext(null);

        assertEquals(2, weeks.size());
        assertEquals(2, asked.size());
    }
}
