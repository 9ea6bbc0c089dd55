package com.dorvono.peppersdk.model.view;


/**
 * Image sizes of module banners: the pixel size images are loaded at, height as a share of the width, and how many fit across.
 */
public enum BannerSize {
    SINGLE(1080, 540, 0.5, 1),
    DOUBLE(1080, 1080, 1.0, 1),
    FAVOURITE(540, 540, 1.0, 2),
    FAVOURITE_LISTING(540, 360, 0.66, 2);

    private final int width;
    private final int height;
    private final double scale;
    private final int itemsPerWidth;

    BannerSize(int width, int height, double scale, int itemsPerWidth) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.itemsPerWidth = itemsPerWidth;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getScale() {
        return scale;
    }

    public int getItemsPerWidth() {
        return itemsPerWidth;
    }
}
