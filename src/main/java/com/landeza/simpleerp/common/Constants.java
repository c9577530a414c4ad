/*
 * Shared integer codes: an image picker request code and two status values.
 */
package com.landeza.simpleerp.common;

public class Constants {

    public static final int IMAGE_PICKER = 1223;

	public static final int OK = 1000;
	
	public static final int NO = 2000;
}
