/*
 * Stand-in for the cloud place service's request for the places that match a query, which no
 * registry serves.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public class FindAutocompletePredictionsRequest {

	private FindAutocompletePredictionsRequest() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {

		public Builder setCountries(String... countries) {
			return this;
		}

		public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
			return this;
		}

		public Builder setQuery(String query) {
			return this;
		}

		public FindAutocompletePredictionsRequest build() {
			return new FindAutocompletePredictionsRequest();
		}
	}
}
