/*
 * Extends the ksoap2 HTTP transport so each service connection is opened with a timeout or through
 * a proxy, chosen by the constructor used.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import java.io.IOException;
import java.net.Proxy;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class MyTransportSE extends HttpTransportSE {
	private int timeout = 0;
	private Proxy proxy;

	public MyTransportSE(String url) {
		super(url);
	}

	public MyTransportSE(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}

	public MyTransportSE(Proxy proxy, String url) {
		super(url);
		this.proxy=proxy;
	}

	@Override
	public ServiceConnection getServiceConnection() throws IOException {
		// A proxy from the third constructor wins, and that connection gets no timeout; otherwise
		// timeout stays 0 unless the second constructor set it.
		if(proxy==null)
		return new ServiceConnectionSE(url, timeout);
		else
			return new ServiceConnectionSE(proxy, url);
	}
}
