/*
 * Table of the wire code for each cipher; getCipher returns the matching Cipher, or null when no
 * code matches.
 */
package sydelio.sydelio.volley.falcon;

import sydelio.sydelio.encryption.Cipher;

public enum FalconCipher {
	// base解密
	BASE(Cipher.BASE64,(byte)1),
	// Gzip解密
	GZIP(Cipher.GZIP,(byte)2),
	// Aes解密
	AES(Cipher.AES,(byte)3),
	// Rsa解密
	RSA(Cipher.RSA,(byte)9);

	FalconCipher(Cipher cipher,byte cipherModel){
		this.cipher = cipher;
		this.cipherModel = cipherModel;
	}
	public Cipher cipher;
	public byte cipherModel;
	public static Cipher getCipher(int code) {
		for (FalconCipher mode : FalconCipher.values()) {
			// The cast keeps only the low 8 bits, so 259 matches AES just as 3 does.
			if (mode.cipherModel == (byte)code) {
				return mode.cipher;
			}
		}
		return null;
	}

}
