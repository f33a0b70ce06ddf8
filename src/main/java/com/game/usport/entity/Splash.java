/*
 * Serializable record of a downloaded splash image: the source URL, a save path and the local
 * image file path.
 */
package com.game.usport.entity;

import java.io.Serializable;

public class Splash implements Serializable {
    /**
     * Kept fixed so splash records written earlier can still be deserialized.
     */
    private static final long serialVersionUID = 7382351359868556980L;

    public String imageUrl;
    public String savePath;
    public String imagePath;

    public Splash(String imageUrl, String savePath, String imagePath) {
        this.imageUrl = imageUrl;
        this.savePath = savePath;
        this.imagePath = imagePath;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "Splash{" +
                "imageUrl='" + imageUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
