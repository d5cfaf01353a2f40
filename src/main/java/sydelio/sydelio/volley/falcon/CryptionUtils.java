/*
 * Maps a numeric encryption mode to a cipher from FalconCipherFactory and applies it in one
 * direction: decode turns body bytes into plain text and encode turns them into cipher text. Both
 * methods build the input string from the bytes with the platform default charset. The AES branch
 * also takes its key and IV from FalconKeyManager.
 */
package sydelio.sydelio.volley.falcon;

import sydelio.sydelio.encryption.Cipher;
import sydelio.sydelio.encryption.FalconCipherFactory;
import sydelio.sydelio.manager.FalconKeyManager;

/**
 * 加密解密algorithm
 */
public final class CryptionUtils {

	/**
	 * 按加密方式解密
	 * @param bodyBytes
	 * @param encryptMode
	 * @return
	 */
	public static String decode(byte[] bodyBytes, int encryptMode) {
		String strEntity = "";
		// Mode codes are those of FalconCipher (1, 2, 3, 9); any other code makes getCipher return
		// null, and switching on null throws NullPointerException.
		switch (FalconCipher.getCipher(encryptMode)) {
		case BASE64:
			strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.BASE64).descrypt(new String(bodyBytes));
			break;
		case GZIP:
			strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.GZIP).descrypt(new String(bodyBytes));
			break;
		case AES:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.AES).descrypt(new String(bodyBytes), FalconKeyManager.getInstance().getAesKey(), FalconKeyManager.getInstance().getAesIv());
            break;
        case RSA:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.RSA).descrypt(new String(bodyBytes));
            break;
		default:
			break;
		}
		return strEntity;
	}
    /**
     * 按加密方式加密
     * @param bodyBytes
     * @param encryptMode
     * @return
     */
    public static String encode(byte[] bodyBytes, int encryptMode){
        String strEntity = "";
        // The mode codes are the same as in decode; for example, mode 3 selects AES with the key
        // and IV held by FalconKeyManager.
        switch (FalconCipher.getCipher(encryptMode)) {
        case BASE64:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.BASE64).encrypte(new String(bodyBytes));
            
            break;
        case GZIP:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.GZIP).encrypte(new String(bodyBytes));
            break;
        case AES:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.AES).encrypte(new String(bodyBytes), FalconKeyManager.getInstance().getAesKey(), FalconKeyManager.getInstance().getAesIv());
            break;
        case RSA:
            strEntity = FalconCipherFactory.getInstance().getCipher(Cipher.RSA).encrypte(new String(bodyBytes));
            break;
        default:
            break;
        }
        return strEntity;
    }


}
