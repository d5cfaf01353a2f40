/*
 * Stateless AES helpers with the fixed mode CBC/NoPadding. encrypt zero-pads the content to the
 * cipher block size, encrypts it with the given key and optional IV, and may Base64-encode the
 * result; decrypt Base64-decodes first when asked, decrypts, then cuts the text at its first zero
 * character. The key bytes are the AES key itself, so they must be 16, 24 or 32 bytes long.
 */
package sydelio.sydelio.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESProvider {

    /**
     * 密钥算法
     */
    private static final String ALGORITHM = "AES";

    /**
     * 算法/模式/补码方式
     */
    private static String MODE = "CBC/NoPadding";

    /**
     * AES加密
     *
     * @param content      待加密内容
     * @param key          加密密钥
     * @param iv           iv密钥
     * @param base64Enable 启用Base64
     * @return 加密数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] content, byte[] key, byte[] iv, boolean base64Enable) throws Exception {

        // 生成加密密钥
        SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        // With a null IV the cipher is initialised from the key alone, and for CBC the provider
        // then generates its own IV, which this method does not return.
        if (iv != null) {
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }

        // MODE has no setter here, so the padding branch always runs: 5 bytes become 16, and 16
        // stay 16.
        byte[] result = cipher.doFinal(MODE.contains("NoPadding") ? fixNoPadding(cipher, content) : content);

        if (base64Enable)
            result = android.util.Base64.encode(result, android.util.Base64.NO_WRAP);

        return result;
    }

    /**
     * AES解密
     *
     * @param key          对称密钥
     * @param content      源数据
     * @param iv           iv密钥
     * @param base64Enable 启用Base64
     * @return 解密数据
     */
    public static byte[] decrypt(byte[] content, byte[] key, byte[] iv, boolean base64Enable) throws Exception {
        // 生成解密密钥
        SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null) {
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }

        // Decoding comes before decryption because encrypt encodes after encrypting.
        byte[] result = base64Enable ? android.util.Base64.decode(content, android.util.Base64.NO_WRAP) : content;

        result = cipher.doFinal(result);

        if (MODE.contains("NoPadding")) {
            result = cutPadding(result);
        }

        return result;
    }

    /**
     * NoPadding补码（用0补齐到块大小的整数倍）
     *
     * @param cipher    加密器
     * @param dataBytes 待加密内容
     * @return 补齐后的数据
     */
    private static byte[] fixNoPadding(Cipher cipher, byte[] dataBytes) {

        int blockSize = cipher.getBlockSize();
        int plaintextLength = dataBytes.length;

        if (plaintextLength % blockSize != 0) {
            // Example: 20 % 16 = 4, so 20 + (16 - 4) = 32, and the extra 12 bytes stay zero from
            // the new array.
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        return plaintext;
    }

    /**
     * 去掉补码
     *
     * @param dataBytes 解密后的内容
     * @return 第一个\0之前的数据
     */
    private static byte[] cutPadding(byte[] dataBytes) {

        String content = new String(dataBytes);

        int plaintextLength = content.indexOf("\0");

        // A zero byte inside the real plaintext also ends the result, and the bytes pass through
        // the default charset both ways.
        return plaintextLength != -1 ? content.substring(0, plaintextLength).getBytes() : content.getBytes();
    }
}
