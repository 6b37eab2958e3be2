package com.norranix.editor.DcDataUtils;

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

/**
 * Class where the stored data is decoded and decrypted data is used
 * further
 */
public class DCDatabaseData {

    /**
     * decrypt api facebook key and pass final decrypted data
     */
    public static String DCGetFacebookAPIKEY() throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // Base64.decode throws IllegalArgumentException if the stored value is not valid Base64.
        byte[] dataDecodeString = Base64.decode(DCStaticData.FACEBOOK_API_KEY, Base64.DEFAULT);
        String byteToTextDecode = new String(dataDecodeString, "UTF-8");
        // The decoded text goes through IMGUtils.encryptTexture and then decryptTexture. Both calls
        // can throw the declared crypto exceptions.
        byte[] bytesEncryptedData = IMGUtils.encryptTexture(byteToTextDecode);
        String decryptFinalData = IMGUtils.decryptTexture(bytesEncryptedData);
        // Html.fromHtml turns markup and entities into plain text before it is returned.
        return Html.fromHtml(decryptFinalData).toString();
    }

}
