/*
 * Gson-mapped settings for composing a product image from parts: a type string, a list of
 * placement containers, a map of named image models and a base image URL. The raw type string is
 * stored and only converted to the DynamicImageType enum when getType is called, so unknown values
 * never fail parsing. All top-level fields are final and set either by the constructor or by Gson.
 */
package com.dorvono.peppersdk.model.menu;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductDynamicImageConfig implements Serializable {

    @Expose
    @SerializedName("type")
    private final String type;

    @Expose
    @SerializedName("containers")
    private final List<ContainerModel> containers;

    /**
     * Keyed by string. Each ImageModel carries its own sort value for ordering.
     */
    @Expose
    @SerializedName("images")
    private final Map<String, ImageModel> imageModels;

    @Expose
    @SerializedName("baseImageUrl")
    private final String baseImageUrl;

    /**
     * Lets callers build a config in code with the same four values Gson would otherwise fill.
     */
    public ProductDynamicImageConfig(String type, List<ContainerModel> containers, Map<String, ImageModel> imageModels, String baseImageUrl) {
        this.type = type;
        this.containers = containers;
        this.imageModels = imageModels;
        this.baseImageUrl = baseImageUrl;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public List<ContainerModel> getContainers() {
        return containers;
    }

    public Map<String, ImageModel> getImageModels() {
        return imageModels;
    }

    public DynamicImageType getType() {
        return DynamicImageType.forApiName(type);
    }

    public enum DynamicImageType {
        BOX("BOX"), LAYER("LAYER");
        private final String apiName;

        DynamicImageType(String apiName) {
            this.apiName = apiName;
        }

        // Falls back to LAYER for unknown or missing names
        public static DynamicImageType forApiName(String name) {
            // Compares against each constant's apiName with TextUtils.equals. That comparison is
            // case-sensitive, so "BOX" gives BOX while "box" falls through to LAYER.
            for (DynamicImageType dynamicImageType : DynamicImageType.values()) {
                if (TextUtils.equals(dynamicImageType.apiName, name)) {
                    return dynamicImageType;
                }
            }

            return LAYER;
        }

    }

    /**
     * One image entry holding its URL and a sort key. Both are final, and the only constructor
     * takes them both.
     */
    public static class ImageModel implements Serializable {

        @Expose
        @SerializedName("imageUrl")
        private final String imageUrl;

        @Expose
        @SerializedName("sort")
        private final int sort;

        public ImageModel(String imageUrl, int sort) {
            this.imageUrl = imageUrl;
            this.sort = sort;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getSort() {
            return sort;
        }

    }

    /**
     * Placement area for images. Because the class has an implicit no-argument constructor, the
     * initializers apply to omitted keys, so a container with no geometry in the JSON is x=0, y=0,
     * width=1, height=1.
     */
    public static class ContainerModel implements Serializable {

        @Expose
        @SerializedName("x")
        private float x = 0.f;

        @Expose
        @SerializedName("y")
        private float y = 0.f;

        @Expose
        @SerializedName("width")
        private float width = 1.f;

        @Expose
        @SerializedName("height")
        private float height = 1.f;

        /**
         * Returned as-is and null when "suitableFor" is absent.
         */
        @Expose
        @SerializedName("suitableFor")
        private List<String> suitableFor;

        /**
         * Defaults to 0 when absent, having no initializer.
         */
        @Expose
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }

        public float getHeight() {
            return height;
        }

        public List<String> getSuitableFor() {
            return suitableFor;
        }

        public float getWidth() {
            return width;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

    }

}
