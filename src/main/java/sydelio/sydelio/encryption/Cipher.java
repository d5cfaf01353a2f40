package sydelio.sydelio.encryption;

/**
 * The factory builds only AES, GZIP, BASE64 and RSA; the other values get null.
 */
public enum Cipher {

    /**
     *  高级加密标准(Advanced Encryption Standard )为最常见的对称加密算法
     */
    AES,
    /**
     *  RSA加密算法是一种非对称加密算法，是一对密钥，一个公开(公钥)，一个保密(私钥)
     */
    RSA,
    /**
     *  基于64个可打印字符来表示二进制数据的一种加密算法(Base64方法不是专门用来加密的,而是用来对二进制数据进行处理,将非字符数据转换成字符数据,但是有些时候也用来做简单的加密用)
     */
    BASE64,
    /**
      *GZIP(GNU-ZIP) 是在 Linux 系统中经常使用的一个对文件进行压缩和解压缩的命令，既方便又好用
     */
    GZIP,
    /**
     * DES加密算法是一种对称加密算法，所谓对称加密算法即：加密和解密使用相同密钥的算法
     */
    DES,
    /**
     * 3DES（即Triple DES）是DES向AES过渡的加密算法
     */
    DES3,
    /**
     * MD5信息摘要算法（英语：MD5 Message-Digest Algorithm），一种被广泛使用的密码散列函数，可以产生出一个128位的散列值（hash value），用于确保信息传输完整一致
     */
    MD5,
    /**
     * SHA1是和MD5一样流行的消息摘要算法，然而SHA1比MD5的安全性更强。对于长度小于2^64位的消息，SHA1会产生一个160的消息摘要。当接收到消息的时候，这个消息摘要可以用来验证数据的完整性。
     */
    SHA1

}
