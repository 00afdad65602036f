package com.teldalin.code.utils;

/**
 * Picture addresses from the server: full URLs are kept, relative paths get the picture host.
 */
public class ImageUtils {

    private static final String IMAGE_HOST = "https://oss.example/";

    public static String getFullPath(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }
}
