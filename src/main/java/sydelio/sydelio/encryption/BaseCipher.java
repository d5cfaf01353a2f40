/*
 * Base64-encodes or decodes a single String argument with Android's NO_WRAP flag, so encoded
 * output has no line breaks. Both directions convert text with the platform default charset.
 */
package sydelio.sydelio.encryption;

import android.util.Base64;

public class BaseCipher extends FalconCipher {

    @Override
    public String encrypte(Object... params) {
        if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String");
        return new String(Base64.encode(params[0].toString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public String descrypt(Object... params) {
        if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String");
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException to the caller.
        return new String(Base64.decode(params[0].toString(), Base64.NO_WRAP));
    }

    private boolean validateParams(Object... params) {
        return params.length == 1 && params[0] instanceof String;
    }
}
