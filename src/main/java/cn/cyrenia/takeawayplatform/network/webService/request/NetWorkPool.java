/*
 * A lazily created, process-wide singleton that runs each NetWorkRequest on a cached thread pool
 * and passes it a Handler bound to the main looper. The synchronized getter makes concurrent first
 * calls share one instance. The pool reuses idle threads and adds threads as concurrent requests
 * need them.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池：请求在子线程中执行，结果通过主线程的handler返回
 */
public class NetWorkPool {
	private static NetWorkPool netWorkPool;
	private ExecutorService executor = Executors.newCachedThreadPool();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized NetWorkPool getNetWorkPool() {
		if (netWorkPool == null) {
			netWorkPool = new NetWorkPool();
		}
		return netWorkPool;
	}

	public void addRequest(final NetWorkRequest request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				request.requestData(mainHandler);
			}
		});
	}
}
