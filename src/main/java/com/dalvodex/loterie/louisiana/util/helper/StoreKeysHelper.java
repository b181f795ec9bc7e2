/*
 * Builds an AES key string from the parts in Statics.SECURE_KEY, and encrypts or decrypts text
 * with AES in CBC mode with PKCS5 padding. Ciphertext is Base64 text with CRLF line breaks.
 * encrypt and decrypt take the key and IV as strings and convert them to UTF-8 bytes. On any
 * failure both print the stack trace and return null, so callers must check for null.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.util.Base64;

import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class StoreKeysHelper {

    // builds a 16-byte key from the even (or odd) positioned characters of the secure key parts
    static String generateKey(boolean rotValue) throws UnsupportedEncodingException {
        StringBuilder key = new StringBuilder();
        for (String alphKey : Statics.SECURE_KEY){
            for (int i = 0; i<alphKey.toCharArray().length; i++){
                // For a part "abcde", true keeps "ace" and false keeps "bd".
                if (rotValue ? i % 2 == 0 : i % 2 != 0)
                    key.append(alphKey.toCharArray()[i]);
            }
        }
        byte[] bytesKey = new byte[16];
        for (int j = 0; j < 16; j++){
            if (key.toString().getBytes().length >= 16) {
                bytesKey[j] = key.toString().getBytes()[j];
            }
        }
        return new String(bytesKey, "UTF-8");
    }


    public static String encrypt(String K, String I,String text) {
        try{
            IvParameterSpec ivSpec = new IvParameterSpec(I.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(K.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // decrypt uses the same CRLF flag, so only output from this method is read back.
            return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes()), android.util.Base64.CRLF);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String K, String I, String text) {
        try{
            IvParameterSpec ivSpec = new IvParameterSpec(I.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(K.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // The key, the IV and the Base64 flag must all match the ones used by encrypt, or
            // doFinal fails and null is returned.
            return new String(cipher.doFinal(android.util.Base64.decode(text, android.util.Base64.CRLF)));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
