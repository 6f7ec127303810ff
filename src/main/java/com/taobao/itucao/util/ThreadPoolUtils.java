/*
 * Shares one fixed pool of five worker threads; tasks submitted while all five are busy wait in
 * the pool's queue.
 */
package com.taobao.itucao.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * ThreadPoolUtils
 * 
 *         描述： </p> 后台任务的共用线程池
 */
public final class ThreadPoolUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(5);

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}
}
