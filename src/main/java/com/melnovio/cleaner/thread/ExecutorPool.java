/*
 * Spreads tasks over two single-thread executors, which are created when the class loads. Tasks
 * submitted with the same index therefore run one after another, in submission order, on one
 * thread. The counter is shared with the thread factory, which uses it to number the thread names.
 */
package com.melnovio.cleaner.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorPool {
	private static final int MAX_THREADS = 2;

	public static final ExecutorService[] executors = new ExecutorService[MAX_THREADS];
	public static AtomicInteger counter = new AtomicInteger(0);

	static {
		for (int i = 0; i < MAX_THREADS; i++) {
			executors[i] = Executors.newSingleThreadExecutor(new PoolThreadFactory());
		}
	}

	public static AtomicInteger getCounter() {
		return counter;
	}

	public static void execute(int taskIndex, Runnable r) {
		// Math.abs after the remainder keeps negative indices in range: -3 % 2 is -1, which gives
		// executor 1, while 4 gives executor 0.
		int index = Math.abs(taskIndex % MAX_THREADS);
		executors[index].submit(r);
	}

}
