/*
 * Mutable static strings. DCStaticMethod parses SWidth/SHeight and SModel/SVersion as substring
 * bounds, and DCDatabaseData decodes FACEBOOK_API_KEY as Base64.
 */
package com.calrezo.editor.DcDataUtils;

public class DCStaticData {


    public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY_HERE";
    public static String DEVICE_ID = "YOUR_DEVICE_ID_HERE";
    public static String FACEBOOK_API_KEY = "aHR4zXkvT43hczk8l8Jjf1TahG6nr9FqN5njP04oZ0N2sVZvF1Tqj3YcqvgxVW0=";
    public static String SWidth = "10";
    public static String SHeight = "20";
    public static String SModel = "5";
    public static String SVersion = "11";

}
