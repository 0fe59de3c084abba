/*
 * Stand-in for the cloud place service's request for one place, which no registry serves.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public class FetchPlaceRequest {

	private FetchPlaceRequest() {
	}

	public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
		return new FetchPlaceRequest();
	}
}
