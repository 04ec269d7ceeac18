/*
 * Thread factory for ThreadPoolHelper's pool that numbers thread names from 0 upward.
 */
package com.calnolor.heepay.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory
{
	/**
	 * The atomic counter keeps names unique when threads are created from several callers at once.
	 */
	private final AtomicInteger threadCount = new AtomicInteger();
	
	@Override
	public Thread newThread(Runnable runnable)
	{
	       return new Thread(runnable, "threadPool thread:" + threadCount.getAndIncrement());
	}
}
