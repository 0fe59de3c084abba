package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Handler;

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
	public abstract void doRequest(NetWorkRequest request);

	public interface OnSuccessListener {
		void onResponse(String response);
	}

	public interface OnErrorListener {
		void onErrorResponse(String error);
	}
}
