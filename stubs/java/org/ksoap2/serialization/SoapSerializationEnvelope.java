/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves: the envelope that carries
 * one SoapObject out and gives back the reply's first value.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The first value inside the reply's response element (its text), or null when there is none.
	 */
	public Object getResponse() {
		SoapObject response = (SoapObject) bodyIn;
		if (response == null || response.getPropertyCount() == 0) {
			return null;
		}
		return response.getProperty(0);
	}
}
