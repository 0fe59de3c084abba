/*
 * Wraps one multipart upload as a NetWorkRequest. The constructor stores the URL, the form fields
 * and the files. requestData runs on a pool thread, posts through MyHttpRequest.doPost and sends
 * the reply body, or NetWorkRequest.ERROR, with msgWhat to the handler given at construction.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Handler;

import java.io.File;
import java.util.Map;

/**
 * 利用http上传文件（multipart post）
 * 以handler消息的方式返回结果，结果在"soresult"中
 */
public class HttpUploadFileRequestPool extends NetWorkRequest {
	private int msgWhat;
	private String actionUrl;
	private Handler myHandler;
	private Map<String, String> params;
	private Map<String, File> files;

	/**
	 * @param params --表单字段
	 * @param files --文件，key为"文件路径##字段名"
	 */
	public HttpUploadFileRequestPool(int msgWhat, String actionUrl, Handler myHandler, Map<String, String> params, Map<String, File> files) {
		this.msgWhat = msgWhat;
		this.actionUrl = actionUrl;
		this.myHandler = myHandler;
		this.params = params;
		this.files = files;
	}

	@Override
	public void requestData(Handler handler) {
		// The handler argument is not used; the result goes to myHandler.
		sendResult(myHandler, msgWhat, MyHttpRequest.doPost(actionUrl, params, files));
	}
}
