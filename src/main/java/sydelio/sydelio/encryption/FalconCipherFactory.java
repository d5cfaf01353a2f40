/*
 * Eager singleton that maps a Cipher constant to a new FalconCipher instance on every call.
 */
package sydelio.sydelio.encryption;

public final class FalconCipherFactory {

    private static FalconCipherFactory mInstance = new FalconCipherFactory();

    private FalconCipherFactory(){}
    public static FalconCipherFactory getInstance(){
        return mInstance;
    }

    /**
     * 暂只做4种加解密
     */
    public FalconCipher getCipher(Cipher mCipher){
        // Only AES, GZIP, BASE64 and RSA are handled; DES, DES3, MD5 and SHA1 fall through and
        // yield null, so callers must check the result. A null argument throws
        // NullPointerException at the switch.
        FalconCipher falconCipher = null;
        switch (mCipher) {
            case AES:
                falconCipher = new AESCipher();
                break;
            case GZIP:
                falconCipher = new GZipCipher();
                break;
            case BASE64:
                falconCipher = new BaseCipher();
                break;
            case RSA:
                falconCipher = new RSACipher();
                break;
        }
        return falconCipher;
    }
}
