/*
 * Encryption runs the text bytes through RSAProvider with the public key from RhinoServerApi.
 * Decryption Base64-decodes its input and passes it to RSAProvider.decrypt with no key argument.
 * Any exception is swallowed, giving an empty string from encrypte and null from descrypt.
 */
package sydelio.sydelio.encryption;

import android.util.Base64;

import cn.zalvovo.rhino.protocol.RhinoServerApi;

import sydelio.sydelio.utils.RSAProvider;

public class RSACipher extends FalconCipher {

    @Override
    public String encrypte(Object... params) {
        if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String,String");
        String str = "";
        try {
        	str = new String(RSAProvider.encrypt(params[0].toString().getBytes(), RhinoServerApi.publickey));
		} catch (Exception e) {
		}
        return str;
    }

    @Override
    public String descrypt(Object... params) {
    	
    	// No validateParams check runs here; an empty argument array fails inside the try and
    	// yields null.
    	String str = null;
    	try {
    		byte[] decoded = Base64.decode(params[0].toString(), Base64.NO_WRAP);
    		str = new String(RSAProvider.decrypt(decoded));
		} catch (Exception e) {
		}
        return str;
    }

    private boolean validateParams(Object... params){
        return params.length == 1 && params[0] instanceof String;
    }
}
