/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: posts a SOAP 1.1 envelope
 * with its SOAPAction to url and reads the reply into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.ksoap2.SoapEnvelope;

public abstract class HttpTransportSE {
	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends the envelope's bodyOut and fills its bodyIn; a status other than 200, a fault or an
	 * unreadable reply throws IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream os = connection.openOutputStream();
			envelope.write(os);
			os.close();
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream is = connection.openInputStream();
			try {
				envelope.parse(is);
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** The connection to url, made by the subclass. */
	public abstract ServiceConnection getServiceConnection() throws IOException;
}
