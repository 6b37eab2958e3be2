package com.norranix.editor.AdsServiceUtils;

/**
 * AdsStaticData which holds the constants used for ad requests
 */

public class AdsStaticData {

	/**
	 * This is a relative path, so it is joined to a base address somewhere else.
	 */
	public static final String GETAD_URL = "getad.php";

	/*
	 *  key values for fetching VIEW_BY_GRID OR VIEW_BY_LIST values
	 */

	public static final String KEY_VIEWASGRID = "1";
	/**
	 * Display mode values are sent as strings: "1" for grid, "2" for list.
	 */
	public static final String KEY_VIEWASLIST = "2";

	/*
	 *   key values for package names and ad type
	 */

	public static final String KEY_FROMPACKAGENAME = "frompackagename";
	public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";
	public static final String KEY_ADTYPE = "adtype";
	public static final String KEY_PACKAGENAME = "packagename";

	/**
	 * This is the content type for form-encoded request bodies in UTF-8.
	 */
	public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";

}
