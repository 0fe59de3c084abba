/*
 * Stand-in for the image picker library, which no registry serves: the picture types, each known
 * by its file extensions.
 */
package com.ypx.imagepicker.bean;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
	JPEG("jpg", "jpeg"),
	PNG("png"),
	GIF("gif"),
	BMP("bmp"),
	WEBP("webp");

	private final List<String> extensions;

	MimeType(String... extensions) {
		this.extensions = Arrays.asList(extensions);
	}

	public static Set<MimeType> ofImage() {
		return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
	}

	/**
	 * The type of a file name by its extension, or null.
	 */
	public static MimeType of(String fileName) {
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		for (MimeType type : values()) {
			if (type.extensions.contains(extension)) {
				return type;
			}
		}
		return null;
	}
}
