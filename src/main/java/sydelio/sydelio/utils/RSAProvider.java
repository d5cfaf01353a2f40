/*
 * RSA/ECB/PKCS1Padding helpers built from Base64 X.509 public keys. encrypt takes the key as an
 * argument and returns Base64 ciphertext, while decrypt uses the key held in
 * RhinoServerApi.publickey and returns raw bytes. Both catch every exception, print it and return
 * null.
 */
package sydelio.sydelio.utils;

import android.util.Base64;

import cn.zalvovo.rhino.protocol.RhinoServerApi;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAProvider {
    public static byte[] encrypt(byte[] data,String public_key) {

        byte[] encoded_data = null;

        try{

            //base64 encoded string to byte array
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(public_key, Base64.DEFAULT));
            Cipher cipher = Cipher.getInstance("RSA" + "/" + "ECB" + "/" +"PKCS1Padding" );

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publickey= keyFactory.generatePublic(keySpec);
            cipher.init(Cipher.ENCRYPT_MODE, publickey);
            // A single doFinal handles all the data, so it must fit in one RSA block, which with
            // PKCS#1 padding is the modulus length minus 11 bytes.
            encoded_data = Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }

        return encoded_data;
    }

    public static byte[] decrypt(byte[] data) {

        byte[] data_decode = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA" + "/" + "ECB" + "/" + "PKCS1Padding");
            X509EncodedKeySpec keySpec = new  X509EncodedKeySpec(
                    Base64.decode(RhinoServerApi.publickey, Base64.DEFAULT));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            cipher.init(Cipher.DECRYPT_MODE ,publicKey);
            // The input is not Base64-decoded here, so callers must pass raw ciphertext rather
            // than the Base64 text that encrypt returns.
            data_decode = cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_decode ;
    }
}
