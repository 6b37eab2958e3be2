package com.ixdebex.editor.DcDataUtils;

import android.text.Html;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DCDatabaseData {

	/**
	 * Returns FACEBOOK_API_KEY Base64-decoded as UTF-8, passed through IMGUtils encrypt and then
	 * decrypt, with HTML markup and entities resolved by Html.fromHtml. Crypto failures are thrown
	 * to the caller, not caught.
	 */
	public static String DCGetFacebookAPIKEY() throws NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidParameterSpecException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException,
			UnsupportedEncodingException {

		// Get Base64 Decode String to Get Byte
		byte[] dataDecodeString = Base64.decode(DCStaticData.FACEBOOK_API_KEY,
				Base64.DEFAULT);

		// Convert Byte to String Data
		String byteToTextDecode = new String(dataDecodeString, "UTF-8");

		// Encrypt data with AES
		byte[] bytesEncryptedData = IMGUtils.encryptTexture(byteToTextDecode);

		// Decrypt data to get String
		String decryptFinalData = IMGUtils.decryptTexture(bytesEncryptedData);

		// Convert Html String to plain String
		String strDataTextDecode = Html.fromHtml(decryptFinalData).toString();

		return strDataTextDecode;

	}

}
