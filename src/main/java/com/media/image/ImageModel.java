/*
 * Holds one image path that can't change after construction. The nested Builder collects the path,
 * and build copies the builder's current value into a new model, so later builder calls don't
 * affect models already built.
 */
package com.media.image;

import java.io.Serializable;

/**
 * One image of the gallery; travels in the Intent that starts GalleryActivity.
 */
public class ImageModel implements Serializable {

    private final String path;

    private ImageModel(Builder builder) {
        path = builder.path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private String path;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public ImageModel build() {
            return new ImageModel(this);
        }
    }
}
