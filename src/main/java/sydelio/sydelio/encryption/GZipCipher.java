/*
 * Compresses text with GZipUtil and Base64-encodes the result with NO_WRAP, and decryption
 * reverses both steps. Failures differ by direction: encryption swallows any exception and returns
 * an empty string, while decryption prints an IOException and returns null.
 */
package sydelio.sydelio.encryption;

import android.util.Base64;

import java.io.IOException;

public class GZipCipher extends FalconCipher {

    @Override
    public String encrypte(Object... params) {
        if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String");
        String str = "";
        try {
        	 str = new String(Base64.encode(GZipUtil.compress(params[0].toString().getBytes()), Base64.NO_WRAP));
		} catch (Exception e) {
		}
        return str;
    }

    @Override
    public String descrypt(Object... params) {
    	
    	if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String");
    	
    	// Decoding runs outside the try, so malformed Base64 reaches the caller as
    	// IllegalArgumentException instead of a null result.
    	byte[] decoded = Base64.decode(params[0].toString(), Base64.NO_WRAP);
        String str = null;
		try {
			str = new String(GZipUtil.decompress(decoded));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	     return str;
    }

    private boolean validateParams(Object... params){
        return params.length == 1 && params[0] instanceof String;
    }
}
