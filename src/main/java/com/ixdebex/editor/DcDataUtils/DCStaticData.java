package com.ixdebex.editor.DcDataUtils;

public class DCStaticData {

	// Google API KEY
	public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY_PLACEHOLDER";

	// Get Code Generate KEY
	public static String DEVICE_ID = "YOUR_DEVICE_ID_PLACEHOLDER";

	// FACEBOOK API Key
	public static String FACEBOOK_API_KEY = "aHR6xChgZ23lpzz0u7Wib9RtiI6vj4XdC5mbM10eO9M0pBOpY3Bap6JiebepCP8=";

	/**
	 * SWidth, SHeight, SModel and SVersion are parsed as ints and used as substring bounds by
	 * DCStaticMethod, so each must stay a decimal integer string.
	 */
	public static String SWidth = "10";

	public static String SHeight = "20";

	public static String SModel = "5";

	public static String SVersion = "11";

}
