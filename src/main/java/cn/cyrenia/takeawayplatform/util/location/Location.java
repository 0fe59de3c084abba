/*
 * An immutable navigation point: latitude, longitude and a display name, set once by the
 * constructor and only read afterwards. NativeDialog URL-encodes the name when it builds map
 * links.
 */
package cn.cyrenia.takeawayplatform.util.location;

/**
 * 导航用的位置: latitude, longitude and a name to show.
 */
public class Location {

	private double latitude;
	private double longitude;
	private String name;

	public Location(double latitude, double longitude, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}
}
