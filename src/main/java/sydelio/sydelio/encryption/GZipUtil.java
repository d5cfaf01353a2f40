/*
 * In-memory gzip. compress writes all the bytes through a GZIPOutputStream into a byte buffer.
 * decompress reads a gzip stream from the array in 1 KB chunks until the end. Input that is not
 * gzip makes decompress throw an IOException.
 */
package sydelio.sydelio.encryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩/解压(标准 gzip 流)
 */
public final class GZipUtil {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(baos);
        gos.write(data);
        // Closing finishes the stream and writes the gzip trailer; reading the buffer before close
        // would give incomplete output.
        gos.close();
        return baos.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = gis.read(buffer)) != -1) {
            baos.write(buffer, 0, n);
        }
        gis.close();
        return baos.toByteArray();
    }
}
