/*
 * Contract for running Runnables now or after a delay and for shutting the worker down; the result
 * variants return a Result that wraps the task's Future, with both get methods left to subclasses.
 */
package com.lge.ia.util;

import java.util.List;
import java.util.concurrent.Future;

public interface WorkerService {
	
	void doWork (Runnable command);
	void doWork (Runnable command, long delayMilliSecond);
	Result doWorkWithResult(Runnable command, long delayMilliSecond);
	Result doWorkWithResult(Runnable command, long delayMilliSecond, long initDelayMilliSecond);
	void shutdown();
	List<Runnable> shutdownNow();
	static abstract class Result {
		
		protected Future<?> future = null;
		
		public Result(Future<?> future)
		{
			this.future = future;
		}
		
		public abstract Boolean get();
		public abstract Boolean get(long timeoutMilliSecond);
	}
}
