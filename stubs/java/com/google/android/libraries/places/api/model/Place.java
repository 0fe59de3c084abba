/*
 * Stand-in for the cloud place service's place, which no registry serves (the stand-in service
 * never answers, so none is made here).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

	public enum Field {
		ID, NAME, LAT_LNG, ADDRESS
	}

	/** The kinds of place; none is named here, since no place arrives. */
	public enum Type {
	}

	public abstract String getId();

	public abstract String getName();

	public abstract String getAddress();

	public abstract LatLng getLatLng();
}
