package com.norranix.editor.DcDataUtils;

/**
 * Class which contains values of google_api_key, device_id, facebook api key,
 * SWidth, SHeight, SModel and SVersion
 */
public class DCStaticData {

    /**
     * Only characters 10 to 19 are used as key material, so the value must be at least 20
     * characters long.
     */
    public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY_HERE";

    public static String DEVICE_ID = "lkjgi4gm4h3ljuhob92kk2ctvfmlp8ii";

    public static String FACEBOOK_API_KEY = "aHR6xChgZ23lpzz0u7Wib9RtiI6vj4XdC5mbM10eO9M0pBOpY3Bap6JiebepCP8=";

    /**
     * These are substring bounds stored as strings and parsed where they are used, not screen
     * metrics.
     */
    public static String SWidth = "10";
    public static String SHeight = "20";
    public static String SModel = "5";
    public static String SVersion = "11";
}
