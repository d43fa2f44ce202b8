/*
 * Wraps stream plumbing: Java serialization to and from byte arrays, copying one stream into
 * another, and closing without throwing. Failures in the serialization helpers are logged through
 * LogUtils and turn into a null result.
 */
package com.melnovio.cleaner.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class IoUtils {

    /**
     * Null is skipped and any close exception is logged rather than rethrown, so this can run
     * inside finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception ignore) {
            LogUtils.logError(ignore);
        }
    }

    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtils.logError(e);
            // Null also comes back when obj or one of its fields is not Serializable, because that
            // raises an IOException subclass.
            return null;
        } finally {
            closeQuietly(oos);
            closeQuietly(baos);
        }
    }

    public static Object deserialize(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(byteArray);
            ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        } finally {
            closeQuietly(ois);
            closeQuietly(bais);
        }
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream current = new ByteArrayOutputStream();
        copyStream(inputStream, current);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
        current.close();
        return current.toByteArray();
    }

    /**
     * Copies in 4 KB chunks until read returns -1. Neither stream is closed or flushed here, so
     * the caller owns both.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        final byte[] buffer = new byte[1024 * 4];
        while (true) {
            int count = from.read(buffer);
            if (count == -1) {
                break;
            }
            to.write(buffer, 0, count);
        }
    }
}
