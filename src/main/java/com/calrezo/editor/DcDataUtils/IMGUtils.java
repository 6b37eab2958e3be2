/*
 * Two separate services share this class. IMGDataFrame decodes every file listed under the
 * standImage asset folder into a Bitmap list. encryptTexture and decryptTexture run AES with a key
 * taken from DCStaticMethod.generateAPIKEY. The asset loader keeps its context, file list,
 * descriptor and stream in static fields, and every call overwrites them.
 */
package com.calrezo.editor.DcDataUtils;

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

    private static AssetFileDescriptor   fileDescriptor;
    private static String[] images = new String[0];
    private static ArrayList<String> listImages;
    private static Context ctx;
    private static CipherInputStream cis;
    private static FileInputStream stream;

    /**
     * Any exception in the loop is printed and ends it. The method then returns the bitmaps
     * decoded so far, which is an empty list if the folder lists nothing.
     */
    public static ArrayList<Bitmap>IMGDataFrame(Context applicationContext) throws IOException, NoSuchPaddingException {

        ArrayList<Bitmap> arrBitmapList = new ArrayList<>();

        try
        {
            ctx = applicationContext;
            AssetManager mngr = ctx.getAssets();
            images = mngr.list("standImage");
            listImages = new ArrayList<>(Arrays.asList(images));
            Log.e("listImages::",String.valueOf(listImages));
            for (int i=0 ; i < images.length;i++)
            {
                // openFd works only on assets stored uncompressed in the APK. A compressed image
                // makes it throw, and the catch below turns that into an early return.
                fileDescriptor = mngr.openFd("standImage/"+listImages.get(i));
                stream = fileDescriptor.createInputStream();

                // decodeStream returns null for data it cannot decode, and that null is still
                // added, so callers may see null entries.
                Bitmap mBitmap = BitmapFactory.decodeStream(stream, null, null);
                arrBitmapList.add(mBitmap);
                stream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return arrBitmapList;

    }

    public static byte[] encryptTexture(String message) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidParameterSpecException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES");
        // AES accepts only 16, 24 or 32 byte keys. With the current DCStaticData bounds the key is
        // 16 characters, which is 16 bytes as long as each character is single-byte in the default
        // charset.
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    public static String decryptTexture(byte[] cipherText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        // Plain text is encoded as UTF-8 before encryption and decoded as UTF-8 here, so text
        // round-trips when both sides use the same key.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }
}
