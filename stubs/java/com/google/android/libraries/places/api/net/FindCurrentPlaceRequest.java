/*
 * Stand-in for the cloud place service's request for the places around the phone, which no
 * registry serves.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public class FindCurrentPlaceRequest {

	private FindCurrentPlaceRequest() {
	}

	public static FindCurrentPlaceRequest newInstance(List<Place.Field> placeFields) {
		return new FindCurrentPlaceRequest();
	}
}
