/*
 * Stand-in for the cloud place service's answer with one place, which no registry serves (the
 * stand-in service never answers).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public abstract class FetchPlaceResponse {

	public abstract Place getPlace();
}
