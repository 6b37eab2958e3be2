package com.qualanix.editor.DcDataUtils;

public class DCStaticMethod {

    /**
     *
     * Slice of the device id used in the generated key
     *
     */
    public static String createDeviceId() {
        // Slices characters 5 to 11 of DEVICE_ID, which gives 6 characters. DEVICE_ID must have at
        // least 11 characters.
        return DCStaticData.DEVICE_ID.substring(Integer.parseInt(DCStaticData.SModel), Integer.parseInt(DCStaticData.SVersion));
    }

    /**
     *
     * Generate API Key
     *
     */
    public static String generateAPIKEY() {

        // Ten characters (10 to 20) plus six from createDeviceId make a 16-character key. In ASCII
        // that is a 16-byte AES key.
        String getAPI_KEY = DCStaticData.GOOGLE_API_KEY.substring(Integer.parseInt(String.valueOf(DCStaticData.SWidth)), Integer.parseInt(String.valueOf(DCStaticData.SHeight)));

        return getAPI_KEY + createDeviceId();
    }


}
