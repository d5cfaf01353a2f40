/*
 * Java bindings for routines in the native FalconCipher library. The static block loads it on the
 * class's first use; if the library is absent, that use fails with UnsatisfiedLinkError.
 */
package sydelio.sydelio.encryption;

public class FalconCipherNative {

	static {
		System.loadLibrary("FalconCipher");
	}

	public static native byte[] Encrypte_0(byte[] message);
	
	public static native byte[] Descrypt_0(byte[] message);
	
	public static native Object Encrypte_1(byte[] message);
	
	public static native Object Descrypt_1(byte[] message);
	
	// AES 部分
	public static native Object aesEncrypt(byte[] message, byte[] key, byte[] iv);
	
	/**
	 * AESCipher casts both AES results to byte[], and it passes a null key and IV when decrypting
	 * from the message alone.
	 */
	public static native Object aesDescrypt(byte[] message,byte[] key, byte[] iv);
	
	// RSA 部分
	public static native Object rsaEncrypt(byte[] message, String key);
	
	public static native Object rsaDescrypt(byte[] message, String key);
}
