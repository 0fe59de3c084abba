/*
 * Makes a blocking SOAP 1.1 call with ksoap2. It builds a SoapObject for the method, adds at most
 * one string property, sends it through MyTransportSE with a 20 s timeout, and returns the
 * response as text. Both exceptions and a null response come back as WEB_ERROR.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 调用web service接口（一个字符串参数，返回一个字符串）
 */
public class WebServiceRequest {
	/**
	 * 调用失败时返回的结果
	 */
	public static final String WEB_ERROR = "webError";
	/**
	 * 超时时间（毫秒）
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * @param paramName --参数名
	 * @param paramValue --参数值，为null时不传参数
	 * @param nameSpace --命名空间
	 * @param url --web service地址
	 * @param methodName --方法名
	 * @return 接口返回的字符串，失败时返回WEB_ERROR
	 */
	public static String getResult(String paramName, String paramValue, String nameSpace, String url, String methodName) {
		SoapObject request = new SoapObject(nameSpace, methodName);
		// With a null value the method is called with no argument, and paramName is then unused.
		if (paramValue != null) {
			request.addProperty(paramName, paramValue);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		MyTransportSE transport = new MyTransportSE(url, TIMEOUT);
		try {
			// The SOAP action is the namespace followed directly by the method name; URLConstant's
			// namespace already ends in a slash, so e.g. LOGIN needs no separator.
			transport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			return response == null ? WEB_ERROR : response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return WEB_ERROR;
		}
	}
}
