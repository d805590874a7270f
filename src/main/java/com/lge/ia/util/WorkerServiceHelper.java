/*
 * Wraps a ScheduledExecutorService behind the WorkerService interface. The scheduler is either a
 * private single-thread one created per call or one the caller supplies. Jobs go in through
 * doWork, which does not report back, or doWorkWithResult, which returns a Result whose get blocks
 * on the job's Future for a timeout in milliseconds. A RejectedExecutionException on submission is
 * logged and swallowed, so callers never see it, and a rejected job yields a Result that reports
 * false. getResult reduces every outcome to a Boolean: true only when the job completed in time,
 * and false otherwise, with a timed-out job cancelled.
 */
package com.lge.ia.util;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WorkerServiceHelper {
	final static String TAG = WorkerServiceHelper.class.getSimpleName();

	/**
	 * Each call creates its own single-thread scheduler, so jobs given to one returned service run
	 * one at a time. The service owns that thread, so callers must call shutdown or shutdownNow to
	 * release it.
	 */
	public static WorkerService newWorkerService() {
		return new WorkerService() {
			private ScheduledExecutorService executor = Executors
					.newSingleThreadScheduledExecutor();

			@Override
			public void doWork(final Runnable job) {
				try {
					executor.submit(job);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}
			}

			@Override
			public void doWork(final Runnable job, final long delayMilliSeconds) {
				try {
					executor.schedule(job, delayMilliSeconds,
							TimeUnit.MILLISECONDS);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}
			}

			// get() waits for the timeoutMilliSeconds given here. get(long) waits for its own
			// argument instead, because that parameter shadows the captured value.
			@Override
			public Result doWorkWithResult(final Runnable job,
					final long timeoutMilliSeconds) {
				Future<?> future = null;
				try {
					future = executor.submit(job);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}

				// The copy is final so the anonymous Result below can capture it. It is null when
				// submission was rejected.
				final Future<?> fFuture = future;

				return new Result(fFuture) {

					@Override
					public Boolean get() {
						return getResult(fFuture, timeoutMilliSeconds);
					}

					@Override
					public Boolean get(long timeoutMilliSeconds) {
						return getResult(fFuture, timeoutMilliSeconds);
					}
				};
			}

			// The timeout counts from the get call, not from scheduling. With a delay of 5000 and
			// a timeout of 1000, an immediate get() times out after 1000 ms and cancels the job
			// before it ever starts.
			@Override
			public Result doWorkWithResult(final Runnable job,
					final long delayMilliSeconds,
					final long timeoutMilliSeconds) {
				ScheduledFuture<?> future = null;
				try {
					future = executor.schedule(job, delayMilliSeconds,
							TimeUnit.MILLISECONDS);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}

				final Future<?> fFuture = future;

				return new Result(fFuture) {

					@Override
					public Boolean get() {
						return getResult(fFuture, timeoutMilliSeconds);
					}

					@Override
					public Boolean get(long timeoutMilliSeconds) {
						return getResult(fFuture, timeoutMilliSeconds);
					}
				};
			}

			@Override
			public void shutdown() {
				// Already submitted and scheduled jobs may still run, but new submissions are
				// rejected, and later doWork calls only log that rejection.
				executor.shutdown();
			}

			@Override
			public List<Runnable> shutdownNow() {
				// Interrupts running jobs and returns the queued jobs that never started.
				return executor.shutdownNow();
			}

			final Boolean getResult(Future<?> future, long timeout) {
				// a rejected job has no future
				if (future == null) {
					return false;
				}

				try {
					// Futures from submit(Runnable) and schedule(Runnable, ...) yield null on
					// normal completion. This check is therefore true exactly when the job
					// finished within the timeout.
					if (future.get(timeout, TimeUnit.MILLISECONDS) == null) {
						return true;
					}
				} catch (CancellationException e) {
					Log.e(TAG, "Job was cancelled, so couldn't get a result!", e);
				} catch (InterruptedException e) {
					Log.e(TAG, "Worker is interrupted, so couldn't get a result!", e);
					// Restores the interrupt flag that get cleared, so the calling thread still
					// sees the interruption.
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					Log.e(TAG,
							"ExecutionException has occurred in worker, so couldn't get a result!", e);
				} catch (TimeoutException e) {
					Log.e(TAG,
							"TimeoutException has occurred in worker, so couldn't get a result! and cancelling the job ...", e);
					// cancel(true) interrupts the job if it is running, or stops it from starting
					// if it is still queued; the method then returns false.
					future.cancel(true);
				}
				return false;
			}
		};
	}

	/**
	 * Behaves like the variant above, but on a caller-supplied scheduler. Shutting this service
	 * down also shuts down that shared scheduler.
	 */
	public static WorkerService newWorkerService(
			final ScheduledExecutorService service) {
		// A null scheduler yields a null service rather than an exception, so callers must check
		// the return value.
		if (service == null) {
			return null;
		}

		return new WorkerService() {

			@Override
			public void doWork(final Runnable job) {
				try {
					service.submit(job);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}
			}

			@Override
			public void doWork(final Runnable job, final long delayMilliSeconds) {
				try {
					service.schedule(job, delayMilliSeconds,
							TimeUnit.MILLISECONDS);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}
			}

			@Override
			public Result doWorkWithResult(final Runnable job,
					final long timeoutMilliSeconds) {
				Future<?> future = null;
				try {
					future = service.submit(job);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}

				final Future<?> fFuture = future;

				return new Result(fFuture) {

					@Override
					public Boolean get() {
						return getResult(fFuture, timeoutMilliSeconds);
					}

					@Override
					public Boolean get(long timeoutMilliSeconds) {
						return getResult(fFuture, timeoutMilliSeconds);
					}
				};
			}

			@Override
			public Result doWorkWithResult(final Runnable job,
					final long delayMilliSeconds,
					final long timeoutMilliSeconds) {
				ScheduledFuture<?> future = null;
				try {
					future = service.schedule(job, delayMilliSeconds,
							TimeUnit.MILLISECONDS);
				} catch (RejectedExecutionException e) {
					Log.w(TAG,
							"RejectedExecutionException has occured, so your job is not submitted!", e);
				}

				final Future<?> fFuture = future;

				return new Result(fFuture) {

					@Override
					public Boolean get() {
						return getResult(fFuture, timeoutMilliSeconds);
					}

					@Override
					public Boolean get(long timeoutMilliSeconds) {
						return getResult(fFuture, timeoutMilliSeconds);
					}
				};
			}

			@Override
			public void shutdown() {
				service.shutdown();
			}

			@Override
			public List<Runnable> shutdownNow() {
				return service.shutdownNow();
			}

			final Boolean getResult(Future<?> future, long timeout) {
				// a rejected job has no future
				if (future == null) {
					return false;
				}

				try {
					if (future.get(timeout, TimeUnit.MILLISECONDS) == null) {
						return true;
					}
				} catch (CancellationException e) {
					Log.e(TAG, "Job was cancelled, so couldn't get a result!", e);
				} catch (InterruptedException e) {
					Log.e(TAG, "Worker is interrupted, so couldn't get a result!", e);
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					Log.e(TAG,
							"ExecutionException has occurred in worker, so couldn't get a result!", e);
				} catch (TimeoutException e) {
					Log.e(TAG,
							"TimeoutException has occurred in worker, so couldn't get a result! and cancelling the job ...", e);
					future.cancel(true);
				}
				return false;
			}
		};
	}

}
