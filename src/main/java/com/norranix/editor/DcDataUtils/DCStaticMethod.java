/*
 * Builds a key string from fixed slices of constants in DCStaticData, with slice bounds parsed
 * from its numeric string fields.
 */
package com.norranix.editor.DcDataUtils;

public class DCStaticMethod {

    public static String createDeviceId() {

        String strdevice;
        // SModel and SVersion parse to 5 and 11, a six-character slice; a non-numeric value throws
        // NumberFormatException.
        strdevice = DCStaticData.DEVICE_ID.substring(
                Integer.parseInt(DCStaticData.SModel),
                Integer.parseInt(DCStaticData.SVersion));

        return strdevice;

    }

    public static String generateAPIKEY() {

        String finalkey = "";
        // Indices 10 to 20 take ten characters, so the returned key is sixteen characters long.
        String key = DCStaticData.GOOGLE_API_KEY.substring(
                Integer.parseInt(String.valueOf(DCStaticData.SWidth)),
                Integer.parseInt(String.valueOf(DCStaticData.SHeight)))
                + createDeviceId();

        finalkey = key;

        return finalkey;

    }

}
