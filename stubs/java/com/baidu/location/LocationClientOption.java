/*
 * Stand-in for the location SDK's options, which no registry serves: only the scan span is used
 * by the stand-in LocationClient; the mode, coordinate type, address, direction and GPS switches
 * are taken and not used (the fix comes from Android's LocationManager as it is).
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Milliseconds between fixes; below 1000 the client gives one fix only.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public void setOpenGps(boolean openGps) {
	}
}
