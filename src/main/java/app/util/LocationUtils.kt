/*
 * Holds helpers for store locations: converting a summary's distance for display or to metres,
 * building banner image addresses, pulling ordering notes out of loosely typed extended fields,
 * and matching table numbers to configured zones. Distances are treated as kilometres, since
 * getDistanceMeters multiplies them by 1000. Every function is stateless and reads its data
 * straight from the SDK models.
 */
package app.util

import android.content.Context
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.locations.LocationSummary
import com.dorvono.peppersdk.model.order.OrderScenario
import kotlin.math.roundToInt

object LocationUtils {

    /**
     * Builds a platform Location with provider name "mock" that carries only the given
     * coordinates.
     */
    @JvmStatic
    fun mockLocation(latitude: Double, longitude: Double) = android.location.Location("mock").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * The unit comes from a string resource. For "mi", kilometres become miles (×0.62), and
     * results of 10 or more round to whole numbers, e.g. 20 km → 12.4 → 12. For "km", 9.4 stays
     * 9.4 but 12.6 becomes 13. Any other unit, or a missing distance, returns 0.
     */
    @JvmStatic
    fun getDistanceLocalized(context: Context, summary: LocationSummary?): Double {
        var distance = 0.0

        if (summary != null && summary.distance != null) {
            distance = summary.distance!!

            val unit = context.getString(R.string.region_distanceUnit)

            when (unit) {
                "mi" -> {
                    distance *= 0.62
                    if (distance >= 10) distance = distance.roundToInt().toDouble()
                }
                "km" -> {
                    distance = if (distance < 10) distance else distance.roundToInt().toDouble()
                }
                else -> distance = 0.0
            }
        }

        return distance
    }

    /**
     * A missing summary or distance gives 0; otherwise 1.5 becomes 1500.0.
     */
    @JvmStatic
    fun getDistanceMeters(summary: LocationSummary?): Double {
        var distance = 0.0

        if (summary != null && summary.distance != null) {
            distance = (summary.distance!! * 1000)
        }

        return distance
    }

    /**
     * A null location gives null; otherwise the address is built from the location's tenant id and
     * its _id.
     */
    @JvmStatic
    fun getBannerUrl(location: Location?): String? {
        return location?.let { buildBannerUrl(location.tenantId,  location._id) }
    }

    /**
     * Both ids are inserted as given into a fixed media path that ends in .jpg.
     */
    @JvmStatic
    fun buildBannerUrl(tenantId: String?, locationId: String?) : String = "https://media.example/tenants/$tenantId/locationbanners/$locationId.jpg"

    /**
     * Looks up the extended fields under the scenario's apiName and expects a "note" list of maps
     * there. Only entries that have both "title" and "description" are kept. If any level is
     * missing or has the wrong type, the result stays an empty list.
     */
    @JvmStatic
    fun getOrderingNotes(location: Location, scenario: OrderScenario) : List<Pair<String, String>> {
        var notes : List<Pair<String, String>> = emptyList()

        @Suppress("UNCHECKED_CAST")
        ((location.orderingProperties?.extendedFields?.get(scenario.apiName)) as? Map<String, Any?>)?.let {
            (it["note"] as? List<*>)?.filterIsInstance<Map<String, String>>()
                ?.let { notesList ->
                    notes = notesList.filter { note -> note.containsKey("title") && note.containsKey("description") }
                        .map { validNote -> Pair(validNote["title"] as String, validNote["description"] as String) }
                }
        }

        return notes
    }

    // Walk location.zones and return the zone name whose ranges include the given table number.
    // Returns null if no zones are configured or if the table number doesn't fall in any zone.
    // A two-element range whose bounds don't parse uses Int.MIN_VALUE for that bound.
    fun findZoneForTable(location: Location, tableNumber: String?): String? {
        if (tableNumber == null) return null
        val n = tableNumber.toIntOrNull() ?: return null
        val zones = location.zones ?: return null
        // Zones are checked in map order and the first matching range wins. For example, with
        // zones {A: [["1","10"]], B: [["15"]]}, table "15" gives B and "12" gives null.
        for ((zoneName, ranges) in zones) {
            for (range in ranges) {
                // A one-element range names a single table. A two-element range includes both
                // ends. Ranges of any other size never match.
                val matches = when (range.size) {
                    1 -> range[0].toIntOrNull() == n
                    2 -> {
                        val lo = range[0].toIntOrNull() ?: Int.MIN_VALUE
                        val hi = range[1].toIntOrNull() ?: Int.MIN_VALUE
                        n in lo..hi
                    }
                    else -> false
                }
                if (matches) return zoneName
            }
        }
        return null
    }

    // True if the location has no zones configured
    // OR if the table number falls within one of the configured zone ranges.
    fun isTableZoneValid(location: Location, tableNumber: String?): Boolean {
        val zones = location.zones
        // When zones exist, a null or non-numeric table number is invalid, because
        // findZoneForTable returns null for it.
        if (zones.isNullOrEmpty()) return true
        return findZoneForTable(location, tableNumber) != null
    }

}
