package fast.live.cricketscore.utilities;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Security {

    private static Security instance = null;
    private Context context;
    private static String secretKey;

    private Security(Context context) {
        this.context = context;
        System.loadLibrary("native");
    }

    public static void init(Context context) {
        if (instance == null)
            instance = new Security(context);
    }

    public void setSecretKey(String key) {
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
        SecretKeySpec keySpec = new SecretKeySpec(input, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] decryptedBytes = cipher.doFinal(key);

        return decryptedBytes;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int index = 0; index < result.length; index++) {
            result[index] = Integer.valueOf(hex.substring(2 * index, 2 * index + 2), 16).byteValue();
        }

        return result;
    }

    // Falls back to the upper-cased key from ApiHelper when no key has been set yet
    public static Security getInstance() {
        if (ApiHelper.defaultKey != null) {
            secretKey = (secretKey == null ? ApiHelper.defaultKey.toUpperCase() : secretKey);
        }
        return instance;
    }


    public String decrypt(String input) {
        String key = secretKey;
        String result = "";

        try {
            result = decryptWithKey(key, input);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static native String getCode();
}
