/*
 * Mutable static strings read by DCStaticMethod and DCDatabaseData. The four numeric ones are
 * parsed as substring bounds, 10 to 20 and 5 to 11, so reassigning any field changes later
 * generated keys.
 */
package com.qualanix.editor.DcDataUtils;

public class DCStaticData {

public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY_PLACEHOLDER";
public static String DEVICE_ID = "lkjgi4gm4h3ljuhob92kk2ctvfmlp8ii";
public static String FACEBOOK_API_KEY = "aHR4zXkvT43hczk8l8Jjf1TahG6nr9FqN5njP04oZ0N2sVZvF1Tqj3YcqvgxVW0=";


//---------------------------------Generate Key-------------------------------------//
    public static String SWidth = "10";
    public static String SHeight = "20";
    public static String SModel = "5";
    public static String SVersion = "11";
}
