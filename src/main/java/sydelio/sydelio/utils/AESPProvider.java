/*
 * AES encryption helpers whose static fields hold defaults for the mode, key, IV, key size and
 * Base64 flag, set through the setters and read at call time by the short overloads. There are two
 * families. encrypt and decrypt use the key bytes directly as the AES key, while encryptRNG and
 * decryptRNG get their key from a KeyGenerator seeded with those bytes. Encryption zero-pads to
 * the block size when the mode contains NoPadding, runs the cipher, then may Base64-encode.
 * Decryption undoes Base64 first, decrypts, then cuts at the first zero. The defaults are shared
 * by all callers, so set them before the calls that rely on them.
 */
package sydelio.sydelio.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESPProvider {

    /** 密钥算法 */
    private static final String ALGORITHM = "AES";

    /** 算法/模式/补码方式 */
    private static String MODE = "CBC/NoPadding";

    /**
     * Default key for the short overloads; it stays null until setKey is called, and SecretKeySpec
     * rejects a null key, so encrypt and decrypt fail before then.
     */
    private static byte[] KEY = null;

    /**
     * Default IV; while it is null, every cipher here is initialised from the key alone.
     */
    private static byte[] IV = null;

    /**
     * Key length in bits, used only by the RNG overloads; an AES KeyGenerator accepts 128, 192 or
     * 256.
     */
    private static int KEYSIZE = 128;

    private static boolean base64Enable = true;


    /**
     * 设置加密模式
     * @param mode AES加密模式
     */
    public static void setMode(String mode){
        // Stores only the part after "AES/". Every overload in this class reads it, including
        // those given an explicit key, and any value containing NoPadding switches on the zero
        // padding and stripping.
        MODE = mode;
    }




    /**
     * 设置加密密钥
     * @param key 加密密钥
     */
    public static void setKey(byte[] key) {
        // The array is kept as given, not copied, so later changes by the caller change the
        // default key too.
        KEY = key;
    }

    /**
     * 设置偏移量
     * @param iv 偏移量
     */
    public static void setIV(byte[] iv) {
        IV = iv;
    }

    public static void setKeySize(int keySize){
        KEYSIZE = keySize;
    }

    public static void setBase64Enable(boolean isEnable) {
        base64Enable = isEnable;
    }

    public static byte[] encryptRNG(byte[] content) throws Exception{
        return encryptRNG(content, KEYSIZE, KEY, IV,base64Enable);
    }

    public static byte[] encryptRNG(byte[] content,int keysize, byte[] key, byte[] iv,boolean base64Enable) throws Exception{
        // 以key为种子生成加密密钥
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        // The key bytes only seed the SecureRandom that drives generation, and the generated key
        // does the encrypting, so decryptRNG must get the same key bytes and keysize.
        kgen.init(keysize, new SecureRandom(key));
        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        // Without an IV the provider decides any parameters the mode needs.
        if (iv != null ){
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
        }else{
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }

        // With AES's 16-byte block, 20 bytes become 32 with 12 trailing zeros and 32 bytes stay
        // 32; with a padding mode the content goes in unchanged.
        byte[] result = cipher.doFinal( MODE.contains("NoPadding") ? fixNoPadding(cipher, content) : content);

        if (base64Enable)
            result = android.util.Base64.encode(result, android.util.Base64.NO_WRAP);

        return result;
    }

    public static byte[] decryptRNG(byte[] content) throws Exception{
        return decryptRNG(content, KEYSIZE, KEY, IV,base64Enable);
    }

    public static byte[] decryptRNG(byte[] content,int keysize, byte[] key, byte[] iv,boolean base64Enable) throws Exception{
        // 以key为种子生成解密密钥
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        kgen.init(keysize, new SecureRandom(key));
        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null){
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
        }else{
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }

        // Base64 is undone before the cipher runs, mirroring encrypt, which encodes after it.
        byte[] result =  base64Enable ?  android.util.Base64.decode(content, android.util.Base64.NO_WRAP) : content;

        result = cipher.doFinal(result);

        // Stripping must follow doFinal, because the zero padding exists only in the decrypted
        // plaintext.
        if (MODE.contains("NoPadding")){
            result = cutPadding(result);
        }

        return result;
    }

    public static byte[] encrypt(byte[] content) throws Exception{
        return encrypt(content, KEY, IV,base64Enable);
    }

    public static byte[] encrypt(byte[] content, boolean base64Enable) throws Exception{
        return encrypt(content, KEY, IV,base64Enable);
    }

    /**
     * Unlike encryptRNG, the key is used as the AES key itself, so it must be 16, 24 or 32 bytes
     * long.
     */
    public static byte[] encrypt(byte[] content, byte[] key, byte[] iv,boolean base64Enable) throws Exception{

        // 生成加密密钥
        SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null ){
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
        }else{
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }

        byte[] result = cipher.doFinal( MODE.contains("NoPadding") ? fixNoPadding(cipher, content) : content);

        if (base64Enable)
            result = android.util.Base64.encode(result, android.util.Base64.NO_WRAP);

        return result;
    }

    public static byte[] decrypt(byte[] content) throws Exception{
        return decrypt(content, KEY, IV,base64Enable);
    }

    public static byte[] decrypt(byte[] content,boolean base64Enable) throws Exception{
        return decrypt(content, KEY, IV,base64Enable);
    }

    public static byte[] decrypt(byte[] content, byte[] key, byte[] iv,boolean base64Enable) throws Exception{
        // 生成解密密钥
        SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null){
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
        }else{
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }

        byte[] result =  base64Enable ?  android.util.Base64.decode(content, android.util.Base64.NO_WRAP) : content;

        result = cipher.doFinal(result);

        if (MODE.contains("NoPadding")){
            result = cutPadding(result);
        }

        return result;
    }

    /**
     * Copies the data into a zero-filled array rounded up to a multiple of the block size; an
     * empty array stays empty.
     */
    private static byte[] fixNoPadding(Cipher cipher, byte[] dataBytes){

        int blockSize = cipher.getBlockSize();
        int plaintextLength = dataBytes.length;

        // 用0补齐到块大小的整数倍
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        return plaintext;
    }

    private static byte[] cutPadding(byte[] dataBytes){

        // Decoding uses the platform default charset, so the returned bytes equal the plaintext
        // only when it is valid text in that charset.
        String content = new String(dataBytes);

        // 截掉第一个\0及其后的补码
        int plaintextLength = content.indexOf("\0");

        // The result is cut at the first NUL, so a zero byte inside the real plaintext also ends
        // it; with no NUL, the whole text is encoded back to bytes.
        return plaintextLength != -1 ? content.substring(0, plaintextLength).getBytes() : content.getBytes();
    }
}
