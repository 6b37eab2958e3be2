package com.qualanix.editor.DcDataUtils;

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
     * Base64-decodes FACEBOOK_API_KEY as UTF-8 and passes it through IMGUtils encrypt and then
     * decrypt. Html.fromHtml then turns entities into plain text. Each crypto failure is thrown to
     * the caller.
     */
    public static String DCGetFacebookAPIKEY() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        byte[] dataDecodeString = Base64.decode(DCStaticData.FACEBOOK_API_KEY, Base64.DEFAULT);
        String byteToTextDecode = new String(dataDecodeString, "UTF-8");
        byte[] bytesEncryptedData = IMGUtils.encryptTexture(byteToTextDecode);
        String decryptFinalData = IMGUtils.decryptTexture(bytesEncryptedData);
        return Html.fromHtml(decryptFinalData).toString();
    }
}
