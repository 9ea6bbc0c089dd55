/*
 * Gson model that holds the "must" and "should" version strings and reads them back as integers.
 */
package app.pepper.events.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionRequirement {

    @Expose
    @SerializedName("must")
    private String requiredVersion;

    @Expose
    @SerializedName("should")
    private String recommendedVersion;

    // Returns the fourth dot-separated component of the version string.
    public int getRequiredVersion() {
        final String[] parts = requiredVersion.split("\\.");
        return Integer.parseInt(parts[3]);
    }

    public int getRecommendedVersion() {
        final String[] parts = recommendedVersion.split("\\.");
        return Integer.parseInt(parts[3]);
    }

}
