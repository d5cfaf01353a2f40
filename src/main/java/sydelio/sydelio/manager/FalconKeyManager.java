/*
 * Lazily created singleton that holds the AES key and IV. The first time a getter finds its value
 * null or empty, it generates a 16-character random string as bytes. It then returns that same
 * array until a setter replaces it.
 */
package sydelio.sydelio.manager;

import sydelio.sydelio.encryption.AESCipher;
import sydelio.sydelio.utils.StringUtil;

public class FalconKeyManager {
	private static FalconKeyManager INSTANCE;
	
	private byte[] aesKey;
	
	private byte[] aesIv;
  
	private FalconKeyManager(){

	}
	
	public static synchronized FalconKeyManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new FalconKeyManager();
		}
		return INSTANCE;
	}

	/**
	 * 获取aesKey
	 */
	public byte[] getAesKey() {
		if (aesKey == null || aesKey.length == 0) {
			// The key length is the literal 16, while the IV uses AES_BLOCK_LENGTH, which is also
			// 16.
			aesKey=StringUtil.getRandomString(16,false).getBytes();
		}
		return aesKey;
	}

	/**
	 * 设置aesKey
	 */
	public void setAesKey(byte[] aesKey) {
		// Setting null or an empty array makes the next getAesKey call generate a fresh random
		// key.
		this.aesKey = aesKey;
	}

	/**
	 * 获取aesIv
	 */
	public byte[] getAesIv() {
		if (aesIv == null || aesIv.length == 0) {
			aesIv=StringUtil.getRandomString(AESCipher.AES_BLOCK_LENGTH,false).getBytes();
		}
		return aesIv;
	}

	/**
	 * 设置aesIv
	 */
	public void setAesIv(byte[] aesIv) {
		this.aesIv = aesIv;
	}

}
