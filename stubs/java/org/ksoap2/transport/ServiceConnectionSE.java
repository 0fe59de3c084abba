/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: a ServiceConnection over
 * java.net.HttpURLConnection (POST).
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ServiceConnectionSE implements ServiceConnection {
	private HttpURLConnection connection;

	/**
	 * @param timeout connect and read timeout in milliseconds, 0 for none
	 */
	public ServiceConnectionSE(String url, int timeout) throws IOException {
		this((HttpURLConnection) new URL(url).openConnection());
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
	}

	/**
	 * Unlike ksoap2's own ServiceConnectionSE, which gives this constructor a default timeout,
	 * this stub sets none here, so HttpURLConnection's default of no timeout applies.
	 */
	public ServiceConnectionSE(Proxy proxy, String url) throws IOException {
		this((HttpURLConnection) new URL(url).openConnection(proxy));
	}

	private ServiceConnectionSE(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
	}

	@Override
	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	@Override
	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}
}
