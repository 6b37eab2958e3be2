/*
 * Two independent helpers share this class. IMGDataFrame decodes each file in the standImage asset
 * folder into a Bitmap list, and each call overwrites the static fields that hold the listing,
 * descriptor and stream. encryptTexture and decryptTexture run AES over UTF-8 text with a key
 * rebuilt on every call by DCStaticMethod.generateAPIKEY. Bytes from one therefore decrypt with
 * the other only while the DCStaticData fields it slices stay unchanged.
 */
package com.qualanix.editor.DcDataUtils;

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
    private static ArrayList<String> listImages;
    private static String[] images = new String[0];

    private static CipherInputStream cis;
    private static AssetFileDescriptor fileDescriptor;
    private static FileInputStream stream;

    /**
     * An exception stops the loop and is only printed, so the caller gets whatever bitmaps were
     * decoded before it; an empty folder yields an empty list.
     */
    public static ArrayList<Bitmap> IMGDataFrame(Context applicationContext) throws IOException, NoSuchPaddingException {

        ArrayList<Bitmap> arrBitmapList = new ArrayList<>();

        try {

            ctx = applicationContext;
            AssetManager mngr = ctx.getAssets();

            images = mngr.list("standImage");
            listImages = new ArrayList<>(Arrays.asList(images));
            Log.e("listImages::", String.valueOf(listImages));

            for (int i = 0; i < images.length; i++) {

                // AssetManager.list returns bare file names, hence the folder prefix before
                // openFd.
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


    public static byte[] encryptTexture(String message) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidParameterSpecException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES");
        // The key is 10 characters of GOOGLE_API_KEY plus 6 of DEVICE_ID, taken at the
        // DCStaticData substring bounds, which is 16 bytes for ASCII text; cipher.init throws
        // InvalidKeyException for a length AES rejects.
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    public static String decryptTexture(byte[] cipherText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec sks = new SecretKeySpec(DCStaticMethod.generateAPIKEY().getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }

}
