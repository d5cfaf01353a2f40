/*
 * Draws one byte from a shared Random in [0, bound); values above 127 wrap to negative bytes.
 */
package sydelio.sydelio.utils;

import java.util.Random;

/**
 * 字节工具
 */
public final class ByteUtil {

    private static final Random RANDOM = new Random();

    /**
     * 随机字节, 取值 [0, bound)
     */
    public static byte getRandomByte(int bound) {
        return (byte) RANDOM.nextInt(bound);
    }
}
