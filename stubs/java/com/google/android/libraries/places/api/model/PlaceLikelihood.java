/*
 * Stand-in for the cloud place service's place near the phone with its likelihood, which no
 * registry serves (the stand-in service never answers, so none is made here).
 */
package com.google.android.libraries.places.api.model;

public abstract class PlaceLikelihood {

	public abstract Place getPlace();

	public abstract double getLikelihood();
}
