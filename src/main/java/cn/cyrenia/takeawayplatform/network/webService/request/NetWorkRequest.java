/*
 * Base for background requests. NetWorkPool calls requestData on a pool thread, and subclasses
 * report through sendResult, which puts the result string under "soresult" in a Message carrying
 * the what code. Sending that Message delivers it on the handler's own thread. doRequest queues
 * whichever request it is given, not necessarily this one.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 网络请求的基类，由NetWorkPool在子线程中执行
 */
public abstract class NetWorkRequest {
	/**
	 * 请求失败时返回的结果
	 */
	public static final String ERROR = "error";

	protected OnSuccessListener onSuccessListener;
	protected OnErrorListener onErrorListener;

	/**
	 * 在子线程中执行请求
	 * @param handler --主线程的handler
	 */
	public abstract void requestData(Handler handler);

	/**
	 * 把请求交给线程池
	 * @param request
	 */
	public void doRequest(NetWorkRequest request) {
		NetWorkPool.getNetWorkPool().addRequest(request);
	}

	/**
	 * 把结果以"soresult"发给handler
	 */
	protected static void sendResult(Handler handler, int what, String result) {
		// obtainMessage ties the message to this handler, and sendMessage from the worker thread
		// carries the result across threads.
		Message message = handler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("soresult", result);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	public interface OnSuccessListener {
		void onResponse(String response);
	}

	public interface OnErrorListener {
		void onErrorResponse(String error);
	}
}
