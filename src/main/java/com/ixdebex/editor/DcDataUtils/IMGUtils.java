/*
 * Decodes every image in the "standImage" asset folder into a bitmap list, and AES-encrypts or
 * decrypts text with a key from DCStaticMethod.generateAPIKEY. Both cipher methods build the key
 * the same way, so decryptTexture reverses encryptTexture only while the data behind that key
 * stays the same. The image loader keeps its context, file list, descriptor and stream in static
 * fields that each call overwrites.
 */
package com.ixdebex.editor.DcDataUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("StaticFieldLeak")
public class IMGUtils {

	private static Context ctx;

	private static String images[] = {};

	private static ArrayList<String> listImages;

	private static AssetFileDescriptor fileDescriptor;

	private static FileInputStream stream;

	private static CipherInputStream cis;

	/**
	 * Any exception while listing or decoding is caught and printed, so the result holds the
	 * bitmaps decoded before the failure, or is empty.
	 */
	public static ArrayList<Bitmap> IMGDataFrame(final Context applicationContext)
			throws IOException, NoSuchPaddingException {
		ArrayList<Bitmap> arrBitmapList = new ArrayList<>();

		try {
			ctx = applicationContext;
			AssetManager mngr = ctx.getAssets();
			// list returns names relative to the folder, which is why openFd below prefixes them
			// with "standImage/".
			images = mngr.list("standImage");

			listImages = new ArrayList<>(Arrays.asList(images));

			Log.e("listImages::", String.valueOf(listImages));

			for (int i = 0; i < images.length; i++) {

				// openFd works only on assets stored uncompressed in the APK; a compressed file
				// throws here and the catch ends the loop.
				fileDescriptor = mngr.openFd("standImage/" + listImages.get(i));
				stream = fileDescriptor.createInputStream();
				// decodeStream returns null for data it cannot decode, and that null is added to
				// the list like any bitmap.
				Bitmap mBitmap = BitmapFactory.decodeStream(stream, null, null);
				arrBitmapList.add(mBitmap);
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrBitmapList;
	}

	//Encrypt Method to encrypt string text
	public static byte[] encryptTexture(final String message)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidParameterSpecException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		final Cipher cipher = Cipher.getInstance("AES");
		// The key bytes use the platform default charset; an AES SecretKeySpec needs 16, 24 or 32
		// bytes, or init throws InvalidKeyException.
		SecretKeySpec sks = new SecretKeySpec(
				DCStaticMethod.generateAPIKEY().getBytes(), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, sks);
		return cipher.doFinal(message.getBytes("UTF-8"));
	}

	// Decrypt Method to decrypt string text
	public static String decryptTexture(final byte[] cipherText)
			throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidParameterSpecException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException, UnsupportedEncodingException {
		final Cipher cipher = Cipher.getInstance("AES");
		SecretKeySpec sks = new SecretKeySpec(
				DCStaticMethod.generateAPIKEY().getBytes(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, sks);
		// The decrypted bytes are read as UTF-8, the same encoding encryptTexture used on the
		// plaintext.
		return new String(cipher.doFinal(cipherText), "UTF-8");
	}
}
