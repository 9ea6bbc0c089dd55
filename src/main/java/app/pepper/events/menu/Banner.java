/*
 * Gson model for one banner: url, title, refresh interval and a nested button. The getters turn
 * missing values into defaults: an empty string for url and the button's title and subtitle, and
 * -1 for interval. getImage returns the raw value, which may be null. The getButton helpers call
 * the button directly, so they need a button to be present.
 */
package app.pepper.events.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("interval")
    private Integer interval;

    public static class BannerButton {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("state")
        private String state;

        @Expose
        @SerializedName("subtitle")
        private String subtitle;

        @Expose
        @SerializedName("image")
        private String image;

        public String getImage() {
            return this.image;
        }

        public String getSubtitle() {
            return this.subtitle == null ? "" : this.subtitle;
        }

        public String getTitle() {
            return this.title == null ? "" : this.title;
        }
    }

    @Expose
    @SerializedName("button")
    private BannerButton button;

    public BannerButton getButton() {
        return button;
    }

    public String getButtonImage(){
        return button.getImage();
    }

    public String getButtonSubtitle(){
        return button.getSubtitle();
    }

    public String getButtonTitle(){
        return button.getTitle();
    }

    /**
     * Unboxes the Integer, using -1 when the JSON had no interval.
     */
    public int getInterval() {
        return this.interval == null ? -1 : this.interval;
    }

    public String getUrl() {
        return this.url == null ? "" : this.url;
    }
}
