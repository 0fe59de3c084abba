/*
 * Performs blocking HTTP calls with HttpURLConnection, so it must run off the main thread. doGet
 * and doPost both pass into request, which sets the timeouts, writes a multipart body only when
 * fields or files are given, and reads the reply as UTF-8 text. Any exception, including a non-200
 * status raised by readBody, becomes NetWorkRequest.ERROR, and the connection is disconnected on
 * every path.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * http请求（get，上传文件的multipart post）
 */
public class MyHttpRequest {
	/**
	 * Both are milliseconds: 20 s to connect and 60 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 60000;
	private static final String LINE_END = "\r\n";

	/**
	 * get请求
	 * @param actionUrl
	 * @return 返回的内容，失败时返回NetWorkRequest.ERROR
	 */
	public static String doGet(String actionUrl) {
		return request(actionUrl, null, null);
	}

	/**
	 * 上传文件（multipart/form-data）
	 * @param actionUrl
	 * @param params --表单字段
	 * @param files --文件，key为"文件路径##字段名"
	 * @return 返回的内容，失败时返回NetWorkRequest.ERROR
	 */
	public static String doPost(String actionUrl, Map<String, String> params, Map<String, File> files) {
		return request(actionUrl, params, files);
	}

	/**
	 * A GET when params and files are both null, else a multipart POST of them.
	 */
	private static String request(String actionUrl, Map<String, String> params, Map<String, File> files) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// The test is for null, not for empty maps: two empty maps still make a POST whose
			// body is only the closing boundary.
			if (params != null || files != null) {
				writeMultipart(conn, params, files);
			}
			return readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return NetWorkRequest.ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeMultipart(HttpURLConnection conn, Map<String, String> params, Map<String, File> files) throws IOException {
		// A random boundary for each request makes it unlikely that the marker appears inside a
		// field value or file bytes.
		String boundary = "----" + UUID.randomUUID().toString();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Chunk length 0 picks the default size, so files are streamed instead of buffered whole
		// to compute a Content-Length.
		conn.setChunkedStreamingMode(0);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each field part is a boundary line, its disposition header, a UTF-8 text type, a
				// blank line, then the value and CRLF.
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
						+ entry.getValue() + LINE_END).getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				// key为"文件路径##字段名"
				String partName = entry.getKey().substring(entry.getKey().lastIndexOf("##") + 2);
				File file = entry.getValue();
				// An unknown extension yields null, which falls back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END).getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				// The CRLF closes the file part before the next boundary line.
				out.write(LINE_END.getBytes("UTF-8"));
			}
		}
		// The final delimiter "--boundary--" ends the multipart body.
		out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
		out.flush();
		// The body must be fully written and closed before readBody asks for the response code.
		out.close();
	}

	/**
	 * 读取返回内容，状态码不是200时抛出异常
	 */
	private static String readBody(HttpURLConnection conn) throws IOException {
		// getResponseCode sends the request if it has not gone yet. Any code other than 200, even
		// 201 or 204, is treated as a failure.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " " + conn.getURL());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		try {
			copy(in, bytes);
		} finally {
			in.close();
		}
		// Always decodes as UTF-8, whatever charset the response declares.
		return bytes.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 only at end of stream; each chunk of up to 8192 bytes is written as
		// read.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
