/*
 * Stand-in for the cloud place service's answer with the places that match a query, which no
 * registry serves (the stand-in service never answers).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public abstract class FindAutocompletePredictionsResponse {

	public abstract List<AutocompletePrediction> getAutocompletePredictions();
}
