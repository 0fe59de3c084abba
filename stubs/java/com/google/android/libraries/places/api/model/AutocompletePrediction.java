/*
 * Stand-in for the cloud place service's place that matches a query, which no registry serves
 * (the stand-in service never answers, so none is made here).
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import java.util.List;

public abstract class AutocompletePrediction {

	public abstract String getPlaceId();

	public abstract SpannableString getPrimaryText(CharacterStyle matchStyle);

	public abstract SpannableString getFullText(CharacterStyle matchStyle);

	public abstract List<Place.Type> getPlaceTypes();
}
