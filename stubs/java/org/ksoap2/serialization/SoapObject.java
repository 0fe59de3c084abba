/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: a named SOAP element
 * (a method call or its reply) with its properties in order.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	private String namespace;
	private String name;
	private LinkedHashMap<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.put(name, value);
		return this;
	}

	public Object getProperty(int index) {
		return new ArrayList<Object>(properties.values()).get(index);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}
}
