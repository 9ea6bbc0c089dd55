/*
 * Value object for NFC tag data, filled by Gson from the JSON keys deliveryLocation, locationId,
 * locationName and tenantId. Only getters are exposed, so Gson sets the fields by reflection at
 * parse time. Equality, hashing and toString all cover the same four fields, so two instances
 * parsed from identical JSON compare equal and can serve as map keys.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NfcData {
    @Expose
    @SerializedName("deliveryLocation")
    private String deliveryLocation;
    @Expose
    @SerializedName("locationId")
    private String locationId;
    @Expose
    @SerializedName("locationName")
    private String locationName;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;

    public final String getDeliveryLocation() {
        return this.deliveryLocation;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final String getLocationName() {
        return this.locationName;
    }

    public final String getTenantId() {
        return this.tenantId;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits to true. Otherwise all four fields must match, and areEqual
        // treats null as equal only to null.
        if (this != obj) {
            if (obj instanceof NfcData) {
                NfcData nfcData = (NfcData) obj;
                if (Intrinsics.areEqual(this.tenantId, nfcData.tenantId) && Intrinsics.areEqual(this.locationId, nfcData.locationId) && Intrinsics.areEqual(this.locationName, nfcData.locationName) && Intrinsics.areEqual(this.deliveryLocation, nfcData.deliveryLocation)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier mix in the field order tenantId, locationId, locationName,
        // deliveryLocation, with null contributing 0. For example, all-null fields give 0, and
        // only tenantId set to "a" gives 97*31*31*31 = 2,889,727.
        int result;
        String str = this.tenantId;
        int i = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        int i2 = result * 31;
        String str2 = this.locationId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int hashCode = (i2 + i) * 31;
        String str3 = this.locationName;
        int hashCode2 = str3 != null ? str3.hashCode() : 0;
        int hashCode3 = (hashCode + hashCode2) * 31;
        String str4 = this.deliveryLocation;
        int hashCode4 = str4 != null ? str4.hashCode() : 0;
        return hashCode3 + hashCode4;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NfcData(tenantId=");
        stringBuilder.append(this.tenantId);
        stringBuilder.append(", locationId=");
        stringBuilder.append(this.locationId);
        stringBuilder.append(", locationName=");
        stringBuilder.append(this.locationName);
        stringBuilder.append(", deliveryLocation=");
        stringBuilder.append(this.deliveryLocation);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
