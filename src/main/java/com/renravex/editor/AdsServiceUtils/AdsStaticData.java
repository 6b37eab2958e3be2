/*
 * Holds string constants for the ad service: two view-mode codes, the endpoint file name, request
 * field names, and the form-encoded content type sent as a header value.
 */
package com.renravex.editor.AdsServiceUtils;

public class AdsStaticData {

    public static final String KEY_VIEWASGRID = "1";
    public static final String KEY_VIEWASLIST = "2";

    public static final String GETAD_URL = "getad.php";

    public static final String KEY_PACKAGENAME = "packagename";
    public static final String KEY_ADTYPE = "adtype";

    public static final String KEY_FROMPACKAGENAME = "frompackagename";
    public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";

    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";
}
