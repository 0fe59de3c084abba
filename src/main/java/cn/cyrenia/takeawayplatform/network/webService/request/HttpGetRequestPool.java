/*
 * Performs a blocking HTTP GET on a stored URL and delivers the response string in one of two
 * ways. requestData picks the way: when both inherited listeners are set, the matching listener is
 * posted to the handler passed in. Otherwise the string goes through sendResult to the handler
 * given at construction, tagged with msgWhat. doRequest places a request into the shared
 * NetWorkPool singleton.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Handler;

/**
 * 利用http访问接口（get）
 * 以handler消息的方式返回结果（保留）
 */
public class HttpGetRequestPool extends NetWorkRequest {
	private String jsonParams;
	private String actionUrl;
	private Handler myHandler;
	private int msgWhat;
	
	/**
	 * 使用handler消息形式返回结果
	 * @param msgWhat
	 * @param actionUrl
	 */
	public HttpGetRequestPool(int msgWhat,String actionUrl,Handler myHandler,String jsonParams) {
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.actionUrl = actionUrl;
		this.jsonParams = jsonParams;
	}
	
	/**
	 * 使用接口回调的方式返回结果
	 * @param onSuccessListener
	 * @param onErrorListener
	 * @param msgWhat
	 * @param actionUrl
	 * @param myHandler
	 * @param jsonParams
	 */
	public HttpGetRequestPool(final OnSuccessListener onSuccessListener,OnErrorListener onErrorListener,int msgWhat,String actionUrl,Handler myHandler,String jsonParams) {
		this.onErrorListener = onErrorListener;
		this.onSuccessListener = onSuccessListener;
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.actionUrl = actionUrl;
		this.jsonParams = jsonParams;
	}
	
	@Override
	public void requestData(Handler handler) {
		// Both listeners must be non-null for the callback path; with only one set, the message
		// path is taken instead.
		if ((onErrorListener != null) && (onSuccessListener != null)){
			this.myHandler = handler;
			final String result = MyHttpRequest.doGet(actionUrl);
			// Only a result equal to the inherited ERROR value reaches the error listener; any
			// other string, even an empty one, counts as success.
			if (ERROR.equals(result)){
				// Posting runs the listener on the handler's thread, not on the thread that did
				// the fetch.
				handler.post(new Runnable() {
					@Override
					public void run() {
						onErrorListener.onErrorResponse(result);
					}
				});
			}else{
				handler.post(new Runnable() {
					@Override
					public void run() {
						onSuccessListener.onResponse(result);
					}
				});
			}
		}else{
			// Without a handler from the constructor, no GET is sent at all.
			if (this.myHandler == null)
				return;
			String result = MyHttpRequest.doGet(actionUrl);
			sendResult(myHandler, msgWhat, result);
			System.out.println("result..." + result + " what:" + msgWhat);
		}
	}

	@Override
	public void doRequest(NetWorkRequest request) {
		NetWorkPool.getNetWorkPool().addRequest(request);
	}
}
