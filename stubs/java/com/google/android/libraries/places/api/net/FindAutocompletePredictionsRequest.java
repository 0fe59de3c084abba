/*
 * Stand-in for the cloud place service's request for the places that match a query, which no
 * registry serves.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public class FindAutocompletePredictionsRequest {

	private final String[] countries;
	private final AutocompleteSessionToken sessionToken;
	private final String query;

	private FindAutocompletePredictionsRequest(Builder builder) {
		countries = builder.countries;
		sessionToken = builder.sessionToken;
		query = builder.query;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private String[] countries = new String[0];
		private AutocompleteSessionToken sessionToken;
		private String query;

		public Builder setCountries(String... countries) {
			this.countries = countries;
			return this;
		}

		public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
			this.sessionToken = sessionToken;
			return this;
		}

		public Builder setQuery(String query) {
			this.query = query;
			return this;
		}

		public FindAutocompletePredictionsRequest build() {
			return new FindAutocompletePredictionsRequest(this);
		}
	}
}
