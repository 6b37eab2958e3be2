/*
 * Builds the AES key string from two substrings of DCStaticData values, using bounds parsed from
 * numeric strings there. With bounds 10 to 20 and 5 to 11 the key is 10 + 6 = 16 characters.
 */
package com.calrezo.editor.DcDataUtils;

public class DCStaticMethod {

    //create device id

    public static String createDeviceId() {

        // A non-numeric bound throws NumberFormatException, and a DEVICE_ID shorter than the end
        // bound throws StringIndexOutOfBoundsException.
        return DCStaticData.DEVICE_ID.substring(Integer.parseInt(DCStaticData.SModel), Integer.parseInt(DCStaticData.SVersion));

    }

    // create google apikey

    public static String generateAPIKEY() {

        return DCStaticData.GOOGLE_API_KEY .substring(Integer.parseInt(String.valueOf(DCStaticData.SWidth)), Integer.parseInt(String.valueOf(DCStaticData.SHeight))) + createDeviceId();

    }

}
