/*
 * Builds key text by cutting fixed ranges out of two DCStaticData strings and joining them.
 */
package com.renravex.editor.DcDataUtils;

public class DCStaticMethod {

    public static String createDeviceId() {

        return DCStaticData.DEVICE_ID.substring(Integer.parseInt(DCStaticData.SModel),
                Integer.parseInt(DCStaticData.SVersion));
    }

    public static String generateAPIKEY() {

        // Indexes 10 to 20 give ten characters and createDeviceId adds six (5 to 11), so the key
        // text is 16 characters long and gives a 16-byte AES key if each is ASCII.
        return DCStaticData.GOOGLE_API_KEY.substring(
                Integer.parseInt(String.valueOf(DCStaticData.SWidth)),
                Integer.parseInt(String.valueOf(DCStaticData.SHeight)))
                + createDeviceId();
    }
}
