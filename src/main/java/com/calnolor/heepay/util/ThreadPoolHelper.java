/*
 * Process-wide thread pool for background tasks such as PayQueryTask, built once in the static
 * initializer.
 */
package com.calnolor.heepay.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
	private static int corePoolSize = 5;// 核心线程池大小
	private static int maximumPoolSize = 100;// 最大线程池大小
	private static int keepAliveTime = 10 * 1000;// 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
	private static ThreadPoolExecutor executor;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10);// 阻塞队列，需要执行的任务
	private static ThreadFactory threadFactory = new NamedThreadFactory();
	static {
		// Runs up to 5 threads, then queues up to 10 tasks, and only then adds threads up to 100.
		// With all 100 busy and the queue full, execute throws RejectedExecutionException under
		// the default policy.
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);
	}

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
