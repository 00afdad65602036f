/*
 * Stand-in for the ucrop entity of the com.luck PictureSelector library: one picked picture file.
 */
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
