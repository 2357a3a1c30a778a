/*
 * Stores Serializable values with Java serialization, one file per key, in an ACache folder under
 * the app's cache directory. get builds a fresh instance on every call and creates the folder when
 * it is missing.
 */
package com.fenvitix.employee.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存：把可序列化的对象按键存到应用的缓存目录下
 */
public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context ctx) {
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}

	public void put(String key, Serializable value) {
		// Writing replaces any earlier value for the key. An IOException is only printed, so
		// callers can't tell that a put failed.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 缓存的对象，没有或读不出时为null
	 */
	public Object getAsObject(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		// A file that exists but can't be deserialized, for example because the stored class
		// changed, also yields null.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		// True only if a file was deleted, so false for a key that was never stored.
		return fileOf(key).delete();
	}

	private File fileOf(String key) {
		// The file name is the decimal hashCode of the key, so "a" becomes file 97; a null key
		// throws NullPointerException.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
