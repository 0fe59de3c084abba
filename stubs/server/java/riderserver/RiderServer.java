/*
 * Stand-in for the platform's rider web service, which can't be had: a small working server on
 * 127.0.0.1 with the SOAP 1.1 endpoint takeAwayRider.ws (one JSON string "json" in, one JSON
 * string out), the errand upload address operateOrder (multipart form) and the picture-code PNGs.
 * Run it with: java -cp <classes>:<gson.jar> riderserver.RiderServer [port]  (or -Driderserver.port=N);
 * tests start it in-process with RiderServer.start(0).
 */
package riderserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RiderServer {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer http;
	private final ExecutorService executor;
	private final RiderService service;

	private RiderServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		service = new RiderService(getBaseUrl());
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "riderserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/takeAwayRider.ws", this::soap);
		http.createContext("/operateOrder", this::upload);
		http.createContext("/validatePic/", this::picture);
		http.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one (see getPort). */
	public static RiderServer start(int port) throws IOException {
		return new RiderServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT/": what getDomain answers, and what MyApplication.IP becomes. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The code of the newest picture, until an SMS code is sent with it. */
	public String getPictureCode() {
		return service.pictureCode();
	}

	/** The SMS code last "sent" to the phone and not yet validated. */
	public String getSmsCode(String phone) {
		return service.smsCode(phone);
	}

	/** The photos the errand upload kept with the order. */
	public List<byte[]> getPhotos(String orderId) {
		return service.photos(orderId);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("riderserver.port", "8090"));
		RiderServer server = start(port);
		System.out.println("[riderserver] listening at " + server.getBaseUrl() + "takeAwayRider.ws");
	}

	private void soap(HttpExchange exchange) throws IOException {
		String method = "";
		String reply;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(read(exchange))).getDocumentElement();
			Element call = firstChild(firstChild(envelope, "Body"), null);
			method = call.getLocalName();
			Element param = firstChild(call, null);
			String json = param == null ? "" : param.getTextContent().trim();
			JsonElement req = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json);
			JsonObject answer = service.call(method, req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
			System.out.println("[riderserver] " + method + " -> " + answer.get("retFlag").getAsString() + " " + answer.get("retMsg").getAsString());
			String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			reply = "<ns:" + method + "Response xmlns:ns=\"" + escape(ns) + "\"><return>" + escape(answer.toString()) + "</return></ns:" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soap:Fault>";
		}
		send(exchange, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\""
				+ SOAP_ENV + "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	private void upload(HttpExchange exchange) throws IOException {
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
		if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
			send(exchange, 400, "text/plain", "multipart/form-data expected".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> fields = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		byte[] body = read(exchange);
		byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			if (name.find()) {
				if (headers.contains("filename=")) {
					files.put(name.group(1), content);
				} else {
					fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
		List<byte[]> photos = new ArrayList<>();
		for (String part : fields.getOrDefault("imgUrlItem", "").split(";")) {
			if (files.containsKey(part)) {
				photos.add(files.get(part));
			}
		}
		JsonObject answer = service.upload(fields, photos);
		System.out.println("[riderserver] operateOrder (" + photos.size() + " photos) -> " + answer.get("retFlag").getAsString() + " " + answer.get("retMsg").getAsString());
		send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void picture(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] png = service.picture(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
		if (png == null) {
			send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "image/png", png);
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int k = 0; k < part.length; k++) {
				if (data[i + k] != part[k]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] read(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(out);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
