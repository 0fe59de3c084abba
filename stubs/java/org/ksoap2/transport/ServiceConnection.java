/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: the HTTP connection that
 * HttpTransportSE sends an envelope over.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
	void setRequestProperty(String key, String value) throws IOException;

	OutputStream openOutputStream() throws IOException;

	int getResponseCode() throws IOException;

	InputStream openInputStream() throws IOException;

	void disconnect() throws IOException;
}
