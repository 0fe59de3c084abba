/*
 * Wraps a caller-supplied XMPP action as a network request. requestData runs the action's
 * onXmppRequest and packs its integer result, plus the optional parameter, into a Bundle. The
 * Bundle is sent to the constructor's handler under msgWhat. doRequest places a request into the
 * shared NetWorkPool singleton.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 利用Xmpp访问接口
 * 提供xmpp访问的回调接口，使用方法如下
 *
 * XmppRequestPool eventRequest1 = new XmppRequestPool(
 * 	WHAT_XMPP_1,
 * 	mHandler,
 * 	new DoXmppRequest() {
 *		@Override
 *	 	public int onXmppRequest() {
 *			doXmppAction1();
 *			return 1;
 *		}
 * });
 */
public class XmppRequestPool extends NetWorkRequest{
	private Handler myHandler;
	private int msgWhat;
	private DoXmppRequest xmppRequest;
	private String requestParam;
	
	public XmppRequestPool(int msgWhat,Handler myHandler,DoXmppRequest xmppRequest) {
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.xmppRequest = xmppRequest;
	}
	
	public XmppRequestPool(int msgWhat,Handler myHandler,DoXmppRequest xmppRequest,String param) {
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.xmppRequest = xmppRequest;
		this.requestParam = param;
	}
	
	@Override
	public void requestData(Handler handler) {
		// With no handler or no action there is nowhere to report, so the action is not run.
		if (myHandler == null || xmppRequest == null) {
			return ;
		}
		int result = xmppRequest.onXmppRequest();
		Message message = myHandler.obtainMessage();
		message.what = msgWhat;
		Bundle bundle = new Bundle();
		// The result is stored twice, as text under soresult and as an int under intresult, so 1
		// becomes "1" and 1; requestParam is null after the three-argument constructor.
		bundle.putString("soresult", "" + result);
		bundle.putInt("intresult", result);
		bundle.putString("requestParam", this.requestParam);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	@Override
	public void doRequest(NetWorkRequest request) {
		NetWorkPool.getNetWorkPool().addRequest(request);
	}
	
	public interface DoXmppRequest{
		/**
		 * 具体的xmpp访问内容
		 * @return
		 */
		public int onXmppRequest();
	}

}
