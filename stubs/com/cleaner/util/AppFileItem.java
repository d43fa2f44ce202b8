package com.cleaner.util;

/**
 * Stand-in for the native junk engine's file item (JNI library not available here): one file
 * found on the external storage, its size in bytes and type (1 big file, 2 APK, 0 other).
 */
public class AppFileItem {

    String fileName;
    String path;
    double size;
    int type;

    public AppFileItem(String fileName, String path, double size, int type) {
        this.fileName = fileName;
        this.path = path;
        this.size = size;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public double getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}
