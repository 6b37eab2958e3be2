/*
 * Loads every image under the standImage assets folder as bitmaps, and encrypts and decrypts
 * strings with AES using the key from DCStaticMethod.generateAPIKEY. All state lives in static
 * fields, so each IMGDataFrame call overwrites the stored context, asset list and stream.
 * encryptTexture and decryptTexture derive the same key on every call, so decrypting the output of
 * encryptTexture returns the original text.
 */
package com.norranix.editor.DcDataUtils;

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

    private static AssetFileDescriptor fileDescriptor;
    private static FileInputStream stream;
    private static Context ctx;
    private static String[] images = new String[0];
    private static ArrayList<String> listImages;
    private static CipherInputStream cis;

    /**
     * Returns one entry per asset file in listing order; any exception ends the loop, and the
     * bitmaps decoded so far are returned.
     */
    public static ArrayList<Bitmap> IMGDataFrame(Context currentContext) throws IOException, NoSuchPaddingException {
        ArrayList<Bitmap> arrBitmapList = new ArrayList<>();

        try {
            ctx = currentContext;
            AssetManager mngr = ctx.getAssets();
            images = mngr.list("standImage");

            listImages = new ArrayList<>(Arrays.asList(images));
            Log.e("listImages::", String.valueOf(listImages));

            for (int i = 0; i < images.length; i++) {

                fileDescriptor = mngr.openFd("standImage/" + listImages.get(i));

                stream = fileDescriptor.createInputStream();

                // decodeStream returns null for data it cannot decode, and that null is still
                // added to the list.
                Bitmap mBitmap = BitmapFactory.decodeStream(stream, null, null);

                arrBitmapList.add(mBitmap);
                stream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrBitmapList;
    }

    public static byte[] encryptTexture(String message)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidParameterSpecException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // Plain "AES" leaves the mode and padding to the provider's default, and decryptTexture
        // must request the same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        // Sixteen characters give a 16-byte AES-128 key when each encodes to one byte in the
        // default charset; any other length makes init throw InvalidKeyException.
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    public static String decryptTexture(byte[] cipherText)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }
}
