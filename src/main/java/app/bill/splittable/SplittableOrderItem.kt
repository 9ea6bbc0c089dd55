/*
 * Models one claimable line of a bill for splitting. Equality ignores the mutable selection flag
 * and the order of related ids. hasSameFields compares content alone, and equals adds the position
 * index on top, so two entries can match by content and still count as distinct.
 */
package app.bill.splittable

import com.dorvono.peppersdk.model.order.OrderUser
import app.judo.util.equalsIgnoreOrder

/**
 * Class which represents a splittable item.
 */
data class SplittableOrderItem(
    val title: String,
    val subtitle: String?,
    val claimedBy: OrderUser?,
    @get:JvmName("isPaid") val paid: Boolean,
    val relatedIds: List<String>,
    val price: Double,
    val inItemIndex: Int,
    @get:JvmName("isAvailable") val available: Boolean
) {
    /**
     * Mutable selection state. It is left out of equals and hashCode, so toggling it never changes
     * how an item behaves as a set element or map key.
     */
    var selected = false

    /**
     * Compares every constructor field except inItemIndex, so callers can match items by content
     * whatever their position inside the parent item.
     */
    fun hasSameFields(other: SplittableOrderItem): Boolean {
        return title == other.title
                && subtitle == other.subtitle
                && claimedBy == other.claimedBy
                && paid == other.paid
                && relatedIds.equalsIgnoreOrder(other.relatedIds)
                && price == other.price
                && available == other.available
    }

    // The selection state takes no part in equality; related ids are compared regardless of order
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match; a null or any other type returns false.
        if (SplittableOrderItem::class.java != other?.javaClass) return false
        other as SplittableOrderItem
        if (!hasSameFields(other)) return false
        return inItemIndex == other.inItemIndex
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (claimedBy?.hashCode() ?: 0)
        result = 31 * result + paid.hashCode()
        // Order-independent hash of the related ids
        var relatedIdsHash = 0
        // Summing makes the hash independent of order: ["a","b"] and ["b","a"] add up to the same
        // total, so reordered lists hash alike.
        for (id in relatedIds) {
            relatedIdsHash += id.hashCode() * 31
        }
        result = 31 * result + relatedIdsHash
        result = 31 * result + price.hashCode()
        // Included because equals also compares inItemIndex.
        result = 31 * result + inItemIndex
        result = 31 * result + available.hashCode()
        return result
    }
}
