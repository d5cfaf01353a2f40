package sydelio.sydelio.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Builds an RSA public key from a hex modulus and a hex exponent, then encrypts data in chunks.
 * Settings are static and shared by all callers.
 */
public class RSAModulsProvider {

    /**
     * 密钥算法
     */
    public static final String ALGORITHM = "RSA";


    private static String KEY = null;

    /**
     * Parsed as hex, so 10001 means 65537.
     */
    private static String PUBLIC_EXPONENT = "10001";

    /**
     * Must be positive. With PKCS1Padding it must also be at most the modulus length in bytes
     * minus 11, or doFinal throws.
     */
    private static int MAX_ENCRYPT_BLOCK = 53;

    private static String MODE = "ECB/PKCS1Padding";

    private static boolean base64Enable = true;

    /**
     * 设置加密块大小
     *
     * @param maxEncryptBlock 加密块大小
     */
    public static void setMaxEncryptBlock(int maxEncryptBlock) {
        MAX_ENCRYPT_BLOCK = maxEncryptBlock;
    }

    /**
     * 设置加密模式
     * @param mode 加密模式
     */
    public static void setMode(String mode){
        MODE = mode;
    }

    /**
     * 设置指数
     *
     * @param exponent 公钥指数（十六进制）
     */
    public static void setPublicExponent(String exponent) {
        PUBLIC_EXPONENT = exponent;
    }

    /**
     * 设置公钥
     *
     * @param publicKey 默认公钥Modulus（十六进制）
     */
    public static void setPublicKey(String publicKey) {
        KEY = publicKey;
    }

    /**
     * 设置Base64
     * @param isEnable Base64 状态
     */
    public static void setBase64Enable(boolean isEnable) {
        base64Enable = isEnable;
    }

    /**
     * 公钥加密（使用默认设置）
     *
     * @param data 待加密内容
     * @return 加密内容
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        // KEY must be set first, because a null modulus makes the BigInteger constructor throw.
        return encrypt(data, MAX_ENCRYPT_BLOCK, KEY, PUBLIC_EXPONENT, base64Enable);
    }

    /**
     * 公钥加密
     *
     * @param base64Enable 是否启用Base64
     * @param data         待加密内容
     * @return 加密内容
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, boolean base64Enable) throws Exception {
        return encrypt(data, MAX_ENCRYPT_BLOCK, KEY, PUBLIC_EXPONENT, base64Enable);
    }

    /**
     * 公钥加密（使用指定公钥）
     *
     * @param data      待加密内容
     * @param publicKey 公钥Modulus
     * @return 加密内容
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
        return encrypt(data, MAX_ENCRYPT_BLOCK, publicKey, PUBLIC_EXPONENT, base64Enable);
    }

    /**
     * 公钥加密(完全自定义)
     *
     * @param base64Enable      是否启用Base64
     * @param data              待加密内容
     * @param publicKey         公钥Modulus
     * @param maxEncryptBlock   加密块大小
     * @param publicExponent    公钥Exponent
     * @return 加密内容
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data,int maxEncryptBlock, String publicKey, String publicExponent,boolean base64Enable) throws Exception {

        Key publicK = generatePublicKey(publicKey, publicExponent);

        // 对数据加密
        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxEncryptBlock) {
                cache = cipher.doFinal(data, offSet, maxEncryptBlock);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * maxEncryptBlock;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        if (base64Enable)
            return android.util.Base64.encode(encryptedData, android.util.Base64.NO_WRAP);

        return encryptedData;
    }

    /**
     * 通过ModulusHex和指数Hex，生成公钥
     *
     * @param modulusHex  公钥Modulus
     * @param exponentHex 公钥指数
     * @return 公钥
     * @throws Exception
     */
    private static PublicKey generatePublicKey(String modulusHex, String exponentHex) throws Exception {
        // Both strings are plain hex digits. A 0x prefix or other non-hex characters make
        // BigInteger throw.
        BigInteger m = new BigInteger(modulusHex, 16);
        BigInteger e = new BigInteger(exponentHex, 16);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }
}
