/*
 * Names each new thread with a number taken from ExecutorPool's shared counter.
 */
package com.melnovio.cleaner.thread;

import java.util.concurrent.ThreadFactory;

/**
 * 线程包装类
 */
public final class PoolThreadFactory implements ThreadFactory {
	
	@Override
	public Thread newThread(Runnable r) {
		// The atomic getAndIncrement starts at 0 and gives distinct numbers even when threads are
		// created at the same time.
		String name = String.format("RepeaterThread:%d", ExecutorPool.getCounter().getAndIncrement());
		return new Thread(r, name);
	}

}
