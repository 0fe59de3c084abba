/*
 * Wraps one single-argument SOAP call as a NetWorkRequest. The constructor stores the call's
 * parts, and requestData, on a pool thread, calls WebServiceRequest.getResult and sends the
 * string, or WEB_ERROR on failure, with msgWhat to myHandler.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Handler;

/**
 * 利用web service访问接口
 * 以handler消息的方式返回结果，结果在"soresult"中
 */
public class WebServicePool extends NetWorkRequest {
	private int msgWhat;
	private Handler myHandler;
	private String paramName;
	private String paramValue;
	private String nameSpace;
	private String url;
	private String methodName;

	public WebServicePool(int msgWhat, Handler myHandler, String paramName, String paramValue, String nameSpace, String url, String methodName) {
		this.msgWhat = msgWhat;
		this.myHandler = myHandler;
		this.paramName = paramName;
		this.paramValue = paramValue;
		this.nameSpace = nameSpace;
		this.url = url;
		this.methodName = methodName;
	}

	@Override
	public void requestData(Handler handler) {
		// The handler argument is not used; the reply goes to myHandler.
		sendResult(myHandler, msgWhat, WebServiceRequest.getResult(paramName, paramValue, nameSpace, url, methodName));
	}
}
