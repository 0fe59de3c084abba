/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: a small SOAP 1.1
 * envelope that writes its outgoing SoapObject as XML and reads the first element of a reply's Body.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
	/** SOAP 1.1, the only version written. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The request: a SoapObject whose name is the method and whose properties are its parameters. */
	public Object bodyOut;
	/** The reply's first Body element as a SoapObject, its child elements' texts as properties. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}

	public void write(OutputStream os) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\"");
		if (request.getPropertyCount() == 0) {
			xml.append("/>");
		} else {
			xml.append(">");
			for (Map.Entry<String, Object> property : request.getProperties().entrySet()) {
				xml.append("<").append(property.getKey()).append(">");
				if (property.getValue() != null) {
					xml.append(escape(property.getValue().toString()));
				}
				xml.append("</").append(property.getKey()).append(">");
			}
			xml.append("</n0:").append(request.getName()).append(">");
		}
		xml.append("</v:Body></v:Envelope>");
		os.write(xml.toString().getBytes("UTF-8"));
	}

	public void parse(InputStream is) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(is);
		} catch (Exception e) {
			throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
		}
		Element body = firstChild(document.getDocumentElement(), "Body");
		Element response = body == null ? null : firstChild(body, null);
		if (response == null) {
			throw new IOException("SOAP reply has no Body content");
		}
		if ("Fault".equals(response.getLocalName())) {
			Element faultString = firstChild(response, "faultstring");
			throw new IOException("SOAP fault: " + (faultString == null ? "" : faultString.getTextContent()));
		}
		SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
		for (Node child = response.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				result.addProperty(child.getLocalName(), child.getTextContent());
			}
		}
		bodyIn = result;
	}

	/** The first child element with the given local name, or the first child element when name is null. */
	private static Element firstChild(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (name == null || name.equals(child.getLocalName()))) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
