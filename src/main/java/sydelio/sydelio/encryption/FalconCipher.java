package sydelio.sydelio.encryption;

/**
 *  加密抽象类
 */
public abstract class FalconCipher {

    /**
     * 加密
     */
    public abstract String encrypte(Object... params);

    /**
     * 解密
     */
    public abstract String descrypt(Object... params);

}
