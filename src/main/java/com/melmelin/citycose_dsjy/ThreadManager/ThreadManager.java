package com.melmelin.citycose_dsjy.ThreadManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//管理线程池，把耗时的任务放到子线程执行
public class ThreadManager {
	private static ExecutorService mThreadProxyPool;

	//获取全局共用的线程池
	public static synchronized ExecutorService getThreadProxyPool() {
		if (mThreadProxyPool == null) {
			mThreadProxyPool = Executors.newCachedThreadPool();
		}
		return mThreadProxyPool;
	}
}
