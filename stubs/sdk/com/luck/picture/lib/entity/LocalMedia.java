// Stand-in for PictureSelector 2.x's entity.LocalMedia: one picked image as a file path, and, when cropping was asked
// for, the path of the cropped image. Only the members the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String cutPath;

    /** cutPath null = not cropped. */
    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
