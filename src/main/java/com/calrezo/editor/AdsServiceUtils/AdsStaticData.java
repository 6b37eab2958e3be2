/*
 * Holds the request endpoint name, form field names, list or grid ad type codes and the content
 * type header used for ad requests.
 */
package com.calrezo.editor.AdsServiceUtils;

public class AdsStaticData {
	
	public static final String GETAD_URL = "getad.php";
	
	public static final String KEY_PACKAGENAME = "packagename";
	public static final String KEY_FROMPACKAGENAME = "frompackagename";
	public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";  // click
	public static final String KEY_ADTYPE = "adtype";
	
	public static final String KEY_VIEWASLIST= "2"; // for List View
	public static final String KEY_VIEWASGRID = "1";// for Grid View

	/**
	 * Content type for a form-encoded request body in UTF-8.
	 */
	public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";// header

}
