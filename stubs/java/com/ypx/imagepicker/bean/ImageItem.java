/*
 * Stand-in for the image picker library, which no registry serves: a picture file on the phone.
 */
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.File;

public class ImageItem {

	private final String path;

	public ImageItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Uri getUri() {
		return Uri.fromFile(new File(path));
	}
}
