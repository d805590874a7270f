/*
 * Func0 that takes no arguments and returns a raw RxJava Subject.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Func0;
import rx.subjects.Subject;

public interface DateRefresher extends Func0<Subject> {

}
