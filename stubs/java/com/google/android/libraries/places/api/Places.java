/*
 * Stand-in for the cloud place service's client library, which no registry serves: a plain
 * stand-in. The service can't be reached here, so every task of its client fails as it does when
 * the service is unreachable (an ApiException with the status NETWORK_ERROR).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

public class Places {

	private static String apiKey;

	public static void initialize(Context context, String key) {
		apiKey = key;
	}

	public static boolean isInitialized() {
		return apiKey != null;
	}

	public static PlacesClient createClient(Context context) {
		if (!isInitialized()) {
			throw new IllegalStateException("Places must be initialized first.");
		}
		return new UnreachableClient();
	}

	private static class UnreachableClient implements PlacesClient {

		@Override
		public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
			return unreachable();
		}

		@Override
		public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
			return unreachable();
		}

		@Override
		public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
			return unreachable();
		}

		private static <T> Task<T> unreachable() {
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "The place service can't be reached.")));
		}
	}
}
