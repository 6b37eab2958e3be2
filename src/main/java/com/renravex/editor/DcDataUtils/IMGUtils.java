/*
 * Covers two jobs: loading every file in the "standImage" assets folder as a Bitmap, and AES
 * encrypting or decrypting a string. Both cipher methods rebuild their key from
 * DCStaticMethod.generateAPIKEY on every call, so encryptTexture output decrypts with
 * decryptTexture while the DCStaticData fields stay unchanged. The bitmap loader keeps its
 * context, name list and current stream in static fields that each call overwrites.
 */
package com.renravex.editor.DcDataUtils;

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

    /**
     * Static, so it holds whichever context the last IMGDataFrame call passed; the lint warning
     * about that is suppressed on the class.
     */
    private static Context ctx;

    private static String[] images = new String[0];

    private static ArrayList<String> listImages;

    private static FileInputStream stream;

    private static CipherInputStream cis;

    private static AssetFileDescriptor fileDescriptor;

    /**
     * Any exception is caught and printed, so the caller gets the bitmaps decoded before the
     * failure, possibly none; a file BitmapFactory cannot decode adds a null entry instead of
     * failing.
     */
    public static ArrayList<Bitmap> IMGDataFrame(Context applicationContext) throws IOException, NoSuchPaddingException {

        ArrayList<Bitmap> arrBitmapList = new ArrayList<>();

        try {

            ctx = applicationContext;

            AssetManager mngr = ctx.getAssets();

            // list returns bare names, so each is prefixed with the folder before opening.
            images = mngr.list("standImage");

            listImages = new ArrayList<>(Arrays.asList(images));

            Log.e("listImages::", String.valueOf(listImages));

                for (int i = 0; i < images.length; i++) {

                    // openFd works only for assets stored uncompressed in the package; a
                    // compressed one throws here and ends the loop through the catch.
                    fileDescriptor = mngr.openFd("standImage/" + listImages.get(i));

                    stream = fileDescriptor.createInputStream();

                    Bitmap mBitmap = BitmapFactory.decodeStream(stream, null, null);

                    arrBitmapList.add(mBitmap);

                    stream.close();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrBitmapList;
    }

    public static byte[] encryptTexture(String message) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidParameterSpecException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {

        // "AES" alone uses the provider's default mode and padding, so decryptTexture must ask for
        // the same string to read this output.
        Cipher cipher = Cipher.getInstance("AES");

        // getBytes uses the platform default charset, and the key must be 16, 24 or 32 bytes or
        // init throws InvalidKeyException.
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");

        cipher.init(Cipher.ENCRYPT_MODE, sks);

        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    public static String decryptTexture(byte[] cipherText) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES");

        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");

        cipher.init(Cipher.DECRYPT_MODE, sks);

        // A wrong key or changed input usually shows up here as BadPaddingException from doFinal.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }
}
