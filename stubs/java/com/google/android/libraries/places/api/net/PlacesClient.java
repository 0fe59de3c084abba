/*
 * Stand-in for the cloud place service's client, which no registry serves (see Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

	Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

	Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

	Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
