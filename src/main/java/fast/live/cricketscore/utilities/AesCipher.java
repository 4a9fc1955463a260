/*
 * Decrypts text with AES under one key that every caller shares through a static field. decrypt
 * passes the stored key and the hex text to decryptWithKey. There the key's bytes become the AES
 * key and the hex-decoded bytes are deciphered. init must run before getInstance returns anything
 * but null.
 */
package fast.live.cricketscore.utilities;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static AesCipher instance = null;
    private Context context;
    private static String secretKey;

    private AesCipher(Context context) {
        this.context = context;
        // The constructor is where this class loads the library that the native getCode is bound
        // to.
        System.loadLibrary("native");
    }

    public static void init(Context context) {
        if (instance == null)
            instance = new AesCipher(context);
    }

    public void setKey(String key) {
        secretKey = key;
    }

    private String decryptWithKey(String input, String hexKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] output = aesDecrypt(input.getBytes(), hexToBytes(hexKey));
        String result = new String(output);

        return result;
    }

    private byte[] aesDecrypt(byte[] input, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key spec is built from the first parameter, which decryptWithKey fills with the
        // stored key's bytes. AES accepts only 16, 24 or 32 of them; any other length makes init
        // throw InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(input, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] decryptedBytes = cipher.doFinal(key);

        return decryptedBytes;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int index = 0; index < result.length; index++) {
            // Each pair of hex digits becomes one byte: "ff" parses to 255, which byteValue wraps
            // to -1. An odd trailing digit is dropped, because the array length halves the string
            // length.
            result[index] = Integer.valueOf(hex.substring(2 * index, 2 * index + 2), 16).byteValue();
        }

        return result;
    }

    public static AesCipher getInstance() {
        return instance;
    }


    public String decrypt(String input) {
        String key = secretKey;
        String result = "";

        try {
            // Any failure, such as a null key before setKey or text that is not hex, is printed
            // and leaves the empty result.
            result = decryptWithKey(key, input);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static native String getCode();
}
