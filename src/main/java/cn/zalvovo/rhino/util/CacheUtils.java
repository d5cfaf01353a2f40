/*
 * Stores named cache entries as files in one app-private directory, either as UTF-8 text or as
 * Java-serialized objects. configureCache must run first, because it sets the shared static
 * BASE_CACHE_PATH, and every other method builds its file path from that value through
 * pathForCacheEntry. The read methods return null on any I/O failure and the write methods return
 * silently, so a caller cannot tell a missing entry from a failed read. hasCache and deleteFile
 * only test for or remove the entry's file.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class CacheUtils {
	private static final String FILE_SUFFIX = ".rhino";
	/**
	 * Must be set by configureCache before any entry is read, written, tested or deleted.
	 */
	public static String BASE_CACHE_PATH;
	private static final String TAG = "CACHE_UTILS";
	
	public static void configureCache(Context context) {
		// Resolves to the app's data directory plus /files/CacheUtils; mkdirs also creates missing
		// parents, and its result is ignored, so an existing directory is fine.
		BASE_CACHE_PATH = context.getApplicationInfo().dataDir + File.separator + "files"+File.separator + "CacheUtils";
		File directory = new File(BASE_CACHE_PATH);
		directory.mkdirs();
	}

	private static String pathForCacheEntry(String cacheEntryName) {
		// Example: with entry name "home" the path is BASE_CACHE_PATH + "/home.rhino".
		return BASE_CACHE_PATH + File.separator + cacheEntryName + FILE_SUFFIX;
	}

	public static String readFile(String cacheEntryName) {
		String fileData = null;
		try {
			InputStream inputStream = new FileInputStream(pathForCacheEntry(cacheEntryName));
			// Reads the whole file and decodes it as UTF-8.
			fileData = IOUtils.toString(inputStream, Charset.forName("utf-8"));
			inputStream.close();
		} catch (IOException e) {
			// a missing or unreadable entry yields null
		}

		return fileData;
	}

	public static void writeFile(String cacheEntryName, String data) {
		try {
			// FileOutputStream truncates an existing entry, so a write replaces the old content.
			OutputStream outputStream = new FileOutputStream(pathForCacheEntry(cacheEntryName));
			IOUtils.write(data, outputStream, Charset.forName("utf-8"));
			outputStream.close();
		} catch (IOException ignored) {
		}

	}

	public static void deleteFile(String cacheEntryName) {
		File file = new File(pathForCacheEntry(cacheEntryName));
		// deleteQuietly throws nothing when the file is missing or cannot be removed.
		FileUtils.deleteQuietly(file);
	}

	public static boolean hasCache(String cacheEntryName) {
		File file = new File(pathForCacheEntry(cacheEntryName));
		return file.exists();
	}

	public static void writeObject(String cacheEntryName, Object object) {
		try {
			// The object must be Serializable; otherwise writeObject throws and the exception is
			// swallowed. close flushes the buffered stream.
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(pathForCacheEntry(cacheEntryName))));
			objectOutputStream.writeObject(object);
			objectOutputStream.close();
		} catch (Exception ignored) {
		}
	}

	public static Object readObject(String cacheEntryName) {
		Object result;
		ObjectInputStream objectInputStream = null;
		try {
			objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(pathForCacheEntry(cacheEntryName))));
			// Any failure (missing file, corrupt data, unknown class) yields null, as does a
			// stored null, and the caller must cast the result.
			result = objectInputStream.readObject();
		} catch (Exception ignored) {
			result = null;
		} finally {
			// closeQuietly also accepts null, which covers a constructor that failed before the
			// stream was assigned.
			IOUtils.closeQuietly(objectInputStream);
		}
		return result;
	}

}
