package com.ixdebex.editor.DcDataUtils;

public class DCStaticMethod {

	// Builds the AES key from parts of GOOGLE_API_KEY and DEVICE_ID
	public static String generateAPIKEY() {

		// Key length: 20 - 10 = 10 chars plus 11 - 5 = 6 chars gives 16 chars, so 16 bytes for
		// ASCII text. GOOGLE_API_KEY must be at least 20 chars long.
		StringBuilder builder = new StringBuilder();

		// Take the substring of GOOGLE_API_KEY between SWidth and SHeight
		String strgetSubGenerateKey = DCStaticData.GOOGLE_API_KEY.substring(Integer.parseInt(String.valueOf(DCStaticData.SWidth)), Integer.parseInt(String.valueOf(DCStaticData.SHeight)));
		builder.append(strgetSubGenerateKey);
		builder.append(createDeviceId());
		return builder.toString();
	}

	// Method to Get Code Generate KEY
	public static String createDeviceId() {

		// Needs DEVICE_ID at least 11 chars long, else substring throws
		// StringIndexOutOfBoundsException.
		String strGET = DCStaticData.DEVICE_ID.substring(Integer.parseInt(DCStaticData.SModel), Integer.parseInt(DCStaticData.SVersion));
		return strGET;
	}
}
