/*
 * Stand-in for the cloud place service's answer with the places around the phone, which no
 * registry serves (the stand-in service never answers).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

public abstract class FindCurrentPlaceResponse {

	public abstract List<PlaceLikelihood> getPlaceLikelihoods();
}
