/*
 * Wraps the native AES routines behind the FalconCipher interface. Each call takes a String plus
 * key and IV byte arrays, keeps that key and IV in fields, and turns the native result back into a
 * String with the platform default charset. Decryption also accepts the message alone, and then
 * passes a null key and IV to the native side.
 */
package sydelio.sydelio.encryption;

public class AESCipher extends FalconCipher {

    // AES 部分
    public static final int AES_BLOCK_LENGTH = 16;
    private byte KEY[];
    private byte IV[];


    @Override
    public String encrypte(Object... params) {
        if(!validateParams(params))
            throw new NullPointerException("Is missing or wrong type, must be a String, byte [], byte []");
        // Every three-argument call overwrites both fields, so the instance holds only the most
        // recent pair.
        KEY = (byte [] )params[1];
        IV  = (byte [] )params[2];
        return new String((byte[]) FalconCipherNative.aesEncrypt(params[0].toString().getBytes(), KEY,IV));
    }

    @Override
    public String descrypt(Object... params) {
        String s;
        // With a single argument, validation is skipped and any object's toString is decrypted.
        if(params.length == 1)//只有解密参数
            s= new String((byte[]) FalconCipherNative.aesDescrypt(params[0].toString().getBytes(), null,null));
        else{
            if(!validateParams(params))
                throw new NullPointerException("Is missing or wrong type, must be a String, byte [], byte []");
            KEY = (byte [] )params[1];
            IV  = (byte [] )params[2];
            s = new String((byte[]) FalconCipherNative.aesDescrypt(params[0].toString().getBytes(), KEY,IV));
        }
        return s;
    }

    private boolean validateParams(Object... params){
        // The order is fixed as message String, then key, then IV; any other count or type fails.
        return 	params.length == 3 && (params[0] instanceof String) && (params[1] instanceof byte []) && (params[2] instanceof byte []);
    }

}
