/*
 * Stand-in for the cloud place service's autocomplete session token, which no registry serves.
 */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

	private AutocompleteSessionToken() {
	}

	public static AutocompleteSessionToken newInstance() {
		return new AutocompleteSessionToken();
	}
}
