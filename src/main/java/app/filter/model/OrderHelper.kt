/*
 * Builds menu listings and converts data between menu products and order items.
 * groupProductsByCategory turns a MenuV4 into sorted Product lists for each category. It calls
 * buildProduct, which resolves modifiers, tags and allergens through resolveModifiers,
 * filterTagCategories and filterAllergensByIds. getFilterGroups, applyFilters and the matching
 * helpers then narrow that map by the user's selections. toOrderItem and findProductForItem
 * convert between a configured Product and an OrderV4Item, while splitProductModifierItems and
 * mergeModifierItems move modifier products between nested modifiers and separate child items
 * linked by referenceId and parentReferenceId. The remaining functions derive prep times, ready
 * windows and display text from the tenant's pre-order settings; the object holds no fields, so
 * calls share no state here.
 */
package app.filter.model

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import app.core.AppResources
import app.core.TenantSettingsRepository
import app.judo.util.applyXQuantity
import app.judo.util.containsMatch
import app.judo.util.equalsIgnoreOrder
import app.judo.util.groupCounts
import app.pepper.events.menu.Product
import app.placeholder.Placeholder
import app.util.DateFormatter
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.menu.Allergen
import com.dorvono.peppersdk.model.menu.MenuCategory
import com.dorvono.peppersdk.model.menu.MenuV4
import com.dorvono.peppersdk.model.menu.MenuV4Category
import com.dorvono.peppersdk.model.menu.MenuV4Product
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.menu.TagCategory
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import io.reactivex.Single
import java.util.Date
import java.util.Hashtable
import java.util.UUID
import kotlin.math.abs

object OrderHelper {
    /**
     * Splits each path on '.' or '/' and files the second segment under the first: "diet.vegan"
     * and "diet/gluten" give "diet" -> ["vegan", "gluten"]. Each path needs at least two segments
     * after trailing empty ones are trimmed, because the destructuring reads two array elements.
     * Segments past the second are ignored. Hashtable accepts no null keys or values, and the
     * returned map has no defined key order.
     */
    fun groupPathsByPrefix(paths: List<String>): Map<String, List<String>> {
        val map = Hashtable<String, MutableList<String>>()
        paths.forEach { path ->
            val splittedPath = path.split(Regex("[./]"))
            // Only trailing empty segments are trimmed: "diet.vegan." splits to ["diet", "vegan",
            // ""], the last non-empty index is 1, so two segments are kept. Empty segments in the
            // middle stay.
            val stringsList = splittedPath.take(splittedPath.indexOfLast { it.isNotEmpty() } + 1)
            val (left, right) = stringsList.toTypedArray()
            // A repeated prefix appends to the same list, so repeated paths also repeat their
            // values.
            if (map.containsKey(left)) {
                map[left]?.add(right)
            } else {
                map[left] = arrayListOf(right)
            }
        }
        return map
    }

    /**
     * The result keeps the order of allergens, not of allergenIds. Ids with no matching allergen
     * are ignored, and duplicate ids add nothing.
     */
    fun filterAllergensByIds(allergenIds: List<String>, allergens: List<Allergen>): List<Allergen> {
        return allergens.filter { allergen -> allergen.id in allergenIds }
    }

    /**
     * A null menu gives an empty map. toMap on a list keeps insertion order, so the categories in
     * the result follow CategorySortComparator.
     */
    fun groupProductsByCategory(menu: MenuV4?): Map<MenuV4Category, List<Product>> {
        if (menu == null) {
            return mapOf()
        }
        // Each category's products are sorted by ProductSortComparator before they are built, so a
        // group's representative takes the position of that group's first member in this order.
        return menu.categories.sortedWith(CategorySortComparator())
            .map { category -> category to category.products }
            .map { (category, products) ->
                val productsByCategory = products.sortedWith(ProductSortComparator())
                    .mapNotNull { product -> buildProduct(menu, product, category) }
                // Holds the group ids already represented, so that later members of the same group
                // are skipped.
                val encounteredGroups = HashSet<String>()
                val groupedProducts = mutableListOf<Product>()
                productsByCategory.forEach { product ->
                    // only the first product of a group stands for the whole group
                    if (!product.groupId.isNullOrBlank() && product.groupId in encounteredGroups) {
                        return@forEach
                    }
                    // Products with a null or blank groupId are never grouped and are kept in
                    // sorted order.
                    if (product.groupId.isNullOrBlank()) {
                        groupedProducts.add(product)
                        return@forEach
                    }
                    // The search covers the whole category, including members that sort later. For
                    // group g with [A 3.0, B 2.0], A's slot gets pickCheapestProduct([A, B]) and B
                    // is then skipped.
                    val sameGroupProducts =
                        productsByCategory.filter { p -> product.groupId == p.groupId }
                    groupedProducts.add(pickCheapestProduct(sameGroupProducts))
                    // The id is recorded after the add; the !! holds because null and blank ids
                    // returned above.
                    encounteredGroups.add(product.groupId!!)
                }
                // The next filter drops categories whose list ends up empty, so a category without
                // products does not appear in the map.
                category to groupedProducts
            }
            .filter { (_, products) -> products.isNotEmpty() }
            .toMap()
    }

    /**
     * Expects a non-empty list, since products[0] is read first. When the first product's
     * groupDefaultFlag is null or every flag is false, the lowest price wins, counting only
     * isGroupDefault products if any exist. Otherwise only products that are both isGroupDefault
     * and flagged true count: with none, the first product is used; with exactly one, that product
     * is used with its price; with several, the first of them is used. The chosen product and a
     * price, or null, go to ProductGroupUpdater built over the whole group.
     */
    fun pickCheapestProduct(products: List<Product>): Product {
        // Only the first product's flag is checked for null, so a group whose first member has a
        // null flag takes this branch even if later members are flagged true.
        return if (products[0].groupDefaultFlag == null || products.all { it.groupDefaultFlag == false }) {
            val filterTerms =
                if (products.any { it.isGroupDefault }) products.filter { it.isGroupDefault } else products
            // minByOrNull is non-null here, since filterTerms is either the non-empty default
            // subset or the non-empty input.
            val productWithMinimumPrice = filterTerms.minByOrNull { it.price }!!
            return ProductGroupUpdater(products).invoke(
                productWithMinimumPrice,
                productWithMinimumPrice.price
            )
        } else {
            val defaultProducts =
                products.filter { it.isGroupDefault && it.groupDefaultFlag == true }
            return if (defaultProducts.isEmpty()) {
                ProductGroupUpdater(products).invoke(products[0], null)
            } else if (defaultProducts.size == 1) {
                ProductGroupUpdater(products).invoke(
                    defaultProducts[0], defaultProducts[0].price
                )
            } else {
                ProductGroupUpdater(products).invoke(
                    defaultProducts[0], null
                )
            }
        }
    }

    /**
     * Each option and each modifier product adds its cost times its own quantity. That sum is
     * added to the item's cost, and the whole is multiplied by the item quantity. Example: cost
     * 4.0, an option 0.5 x 2 and a modifier product 1.0 x 1 at quantity 3 give (4.0 + 1.0 + 1.0) x
     * 3 = 18.0. Missing modifiers, options or products count as 0.
     */
    fun calculateItemTotal(item: OrderV4Item): Double {
        val optionsCost = item.modifiers?.mapNotNull { modifier ->
            modifier.options?.fold(0.0) { acc, option -> acc + (option.cost * option.quantity) }
        }?.sum() ?: 0.0
        val childItems = item.modifiers?.mapNotNull { modifier ->
            modifier.products?.fold(0.0) { acc, option -> acc + (option.cost * option.quantity) }
        }?.sum() ?: 0.0
        return ((item.cost + optionsCost + childItems) * item.quantity)
    }

    /**
     * Copies menu fields into a Product. The product is available only when both the product and
     * its category are. Modifiers are resolved against the category's modifier list, and
     * complementary ids come from getComplementaryIds.
     */
    fun buildProduct(menu: MenuV4, product: MenuV4Product, category: MenuV4Category): Product {
        // Product perks come first, then category perks. Duplicates are kept, and each perk is
        // wrapped with 0 as its second argument.
        val perksIds: MutableList<String> = arrayListOf()
        product.perks?.let { perksIds.addAll(it) }
        category.perksIds?.let { perksIds.addAll(it) }

        return Product.builder()
            .categoryId(category.id)
            .taxScheme(product.taxScheme)
            .categoryTitle(category.title)
            .productId(product.id)
            .title(product.title)
            .shortDescription(product.shortDescription)
            .longDescription(product.longDescription)
            .imageUrl(product.imageUrl)
            .listingImageUrl(product.listingImageUrl)
            .colour(product.colour)
            .setPrice(product.price)
            .available(product.isAvailable && category.isAvailable)
            .nutritionalInformation(product.nutritionalInformation)
            .modifiers(resolveModifiers(product.productModifierIds ?: listOf(), category, menu))
            .perks(perksIds.map { MenuCategory.Perk(it, 0) })
            .complementaryIds(getComplementaryIds(product, category))
            .productGroup(
                product.productGroupId,
                product.productGroupName,
                product.isGroupDefault
            )
            .dynamicImageConfig(product.dynamicImageConfig)
            .prepTimePadding(product.prepTimePadding)
            .apply {
                // When the menu options carry no tag categories or no allergens, tags() or
                // allergens() is not called and the builder keeps its default.
                menu.options?.tagCategories?.let { tagCategories ->
                    tags(filterTagCategories(product.tagIds ?: listOf(), tagCategories))
                }
                menu.options?.allergens?.let { allergens ->
                    allergens(filterAllergensByIds(product.allergensIds ?: listOf(), allergens))
                }
            }
            .build()
    }

    /**
     * Category complementary ids come first, then the product's own. Duplicates are not removed.
     */
    fun getComplementaryIds(
        product: MenuV4Product,
        category: MenuV4Category
    ): List<String> {
        val complementaryIds = mutableListOf<String>()
        complementaryIds.addAll(category.complementaryCategoryIds)
        product.complementaryProductIds?.let {
            complementaryIds.addAll(it)
        }
        return complementaryIds
    }

    /**
     * Tag ids are "category.tag" paths split by groupPathsByPrefix, so each needs two segments.
     * Example: ["diet.vegan", "diet.gf"] keep the "diet" category with only its vegan and gf tags.
     * Unknown categories, and categories left with no matching tags, are omitted.
     */
    fun filterTagCategories(
        tagsIds: List<String>,
        tagCategories: List<TagCategory>
    ): List<TagCategory> {
        val productTagsFiltered = groupPathsByPrefix(tagsIds).mapNotNull { (key, value) ->
            tagCategories.firstOrNull { category -> category.id == key }?.let { it to value }
        }
            .map { (tagCategory, ids) -> tagCategory.copyWithTags(tagCategory.tags.filter { tag -> tag.id in ids }) }
            .filter { it.tags.isNotEmpty() }

        return productTagsFiltered
    }

    /**
     * Looks up modifier ids in the category's own modifiers; unknown ids are dropped and id order
     * is kept. It then refreshes each modifier's products from whichever menu category holds them.
     */
    fun resolveModifiers(
        modifiersIds: List<String>,
        category: MenuV4Category,
        menu: MenuV4
    ): List<ProductModifier> {
        if (modifiersIds.isEmpty()) {
            return emptyList()
        }
        // Categories without products are left out. For a repeated category id the last one wins,
        // because toMap overwrites earlier entries.
        val productsV4 = menu.categories.map { cat -> cat.id to cat.products }
            .filter { it.second.isNotEmpty() }.toMap()
        return modifiersIds.mapNotNull { modifierId -> category.modifiers.firstOrNull { it.id == modifierId } }
            .map {
                // Every step below mutates the ProductModifier built from the category's modifier.
                ProductModifier(it).apply {
                    // Sorting happens before default selection, so take() keeps the first defaults
                    // in sorted order.
                    options.sort()
                    products.sort()
                    val defaultOptions = options.filter { option -> option.isSelectedByDefault }
                    val defaultOptionsIds = defaultOptions.map { option -> option.id }
                    // Defaults are capped at maxOptionSelectionCount; three default options with a
                    // limit of 2 keep the first two.
                    selectedOptions = defaultOptionsIds
                        .take(maxOptionSelectionCount).toMutableList()
                    val defaultProducts = products.filter { product -> product.isSelectedByDefault }
                    val defaultProductsIds = defaultProducts.map { product -> product.id }
                    // Products use the same maxOptionSelectionCount cap as options.
                    selectedProducts = defaultProductsIds
                        .take(maxOptionSelectionCount).toMutableList()

                    // UPDATE MODIFIER PRODUCTS FROM MENU DATA
                    val toBeRemoved = mutableListOf<String>()
                    // any() stops at the first category, in map iteration order, that contains the
                    // product id. That category supplies the title, price, image (listing image
                    // preferred), categoryId, availability and prep padding.
                    products.forEach { product ->
                        val found = productsV4.any { entry ->
                            val first = entry.value.firstOrNull { productV4 ->
                                productV4.id == product.id
                            }
                            if (first != null) {
                                product.title = first.title
                                product.price = first.price
                                product.image = first.listingImageUrl ?: first.imageUrl
                                product.categoryId = entry.key
                                product.isAvailable = first.isAvailable
                                product.prepTimePadding = first.prepTimePadding
                            }
                            first != null
                        }
                        // A modifier product whose id is in no menu category is collected here and
                        // removed below.
                        if (!found) {
                            toBeRemoved.add(product.id)
                        }
                    }
                    // Filtering runs after the refresh loop so that toBeRemoved is complete.
                    // Inactive options and products are dropped, and the final filter discards
                    // modifiers left with neither.
                    options = options.filter { o -> o.active }.toMutableList()
                    products = products
                        .filter { p -> p.active && p.id !in toBeRemoved }.toMutableList()
                }
            }.filter { it.options.isNotEmpty() || it.products.isNotEmpty() }
            .toList()
    }

    /**
     * A null createdAt counts as epoch 0, so the age equals the current time in milliseconds.
     */
    fun getOrderAgeMillis(order: OrderV4): Long {
        return System.currentTimeMillis() - (order.createdAt?.time ?: 0)
    }

    /**
     * A null padding counts as 0.
     */
    fun getOrderPrepTime(order: OrderV4) = order.prepTimePadding ?: 0

    /**
     * The start of the ready window plus extra minutes. isOrderModifiable multiplies the matching
     * end value by 60_000, so these values are minutes.
     */
    fun getMinTimeAllowance(configDataManager: TenantSettingsRepository, addtionalTime: Int) =
        configDataManager.preOrderReadyPeriodStart + addtionalTime

    fun getMaxTimeAllowance(configDataManager: TenantSettingsRepository, addictionalTime: Int) =
        configDataManager.preOrderReadyPeriodEnd + addictionalTime

    /**
     * The check on maxMinutesLeft comes first: (-5, 0) shows the ready text, (-2, 3) the soon
     * text, and (4, 9) the range with 4 and 9 as placeholders.
     */
    @SuppressLint("StringFormatMatches")
    fun getOrderStatusText(
        minutesLeft: Int,
        maxMinutesLeft: Int,
        resourceManager: AppResources
    ): String {
        return when {
            maxMinutesLeft <= 0 -> resourceManager.getString(R.string.order_status_ready)
            minutesLeft <= 0 -> resourceManager.getString(R.string.order_status_soon)
            else -> resourceManager.getString(
                R.string.order_status_time_left_placeholder,
                Placeholder.withFrom(minutesLeft),
                Placeholder.withTo(maxMinutesLeft)
            )
        }
    }

    fun buildModifierSummary(product: Product): String {
        val selectedOptionsModifiers = product.modifiers.filter {
            !it.options.isNullOrEmpty() && !it.selectedOptions.isNullOrEmpty()
        }
        val optionsText = selectedOptionsModifiers.map { modifier ->
            (modifier.title ?: "") to modifier.selectedOptions.mapNotNull { selectedOption ->
                modifier.options.firstOrNull { option -> option.id == selectedOption }
            }.groupCounts { option -> option.id }.joinToString(", ") {
                "${it.first} x ${it.second.title}"
            }
        }.joinToString { "${it.first} ${it.second}\n" }

        val selectedProductModifiers = product.modifiers.filter {
            !it.products.isNullOrEmpty() && !it.selectedProducts.isNullOrEmpty()
        }
        val productsText = selectedProductModifiers.map { modifier ->
            modifier.selectedProducts.mapNotNull { selectedOption ->
                modifier.products.firstOrNull { option -> option.id == selectedOption }
            }
        }.flatten().groupCounts { it.id }
            .joinToString(", ") { "${it.first} x ${it.second.title}" }

        return listOf(optionsText, productsText)
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }

    @JvmStatic
    fun describeOrderTiming(
        order: OrderV4,
        resourceManager: AppResources,
        configDataManager: TenantSettingsRepository,
        displayDate: Boolean = true
    ): String? {
        var text: String? = null
        if (isOrderModifiable(order, configDataManager)) {
            // Both the start and the end of the slot must be non-null here because of the !!
            // reads.
            if (order.orderTimeSlot != null) {
                return formatTimeSlot(
                    order.orderTimeSlot?.start!!,
                    order.orderTimeSlot?.end!!,
                    resourceManager,
                    displayDate
                )
            }
            val readyWindow = computeReadyWindow(order, configDataManager, getOrderPrepTime(order))
            text = getOrderStatusText(readyWindow.first, readyWindow.second, resourceManager)
        }
        return text
    }

    /**
     * A null order is not modifiable. With a time slot, the order stays modifiable until the slot
     * end plus preOrderReadyPeriodPadding minutes. A slot without an end compares the current time
     * with a Date created just before it, so the result is false unless the clock moves backwards.
     */
    fun isOrderModifiable(order: OrderV4?, configDataManager: TenantSettingsRepository): Boolean {
        if (order == null) return false

        // Order date end window
        if (order.orderTimeSlot != null) {
            val appPrepTimePreorderWindowEnd = order.orderTimeSlot?.end?.let { orderPrepTimeLateTime ->
                Date(orderPrepTimeLateTime.time + configDataManager.preOrderReadyPeriodPadding * 60_000L)
            } ?: Date()
            return Date().before(appPrepTimePreorderWindowEnd)
        }

        // Same day window creation time
        val minutesUntilOrderReady =
            getMaxTimeAllowance(configDataManager, getOrderPrepTime(order)) + configDataManager.preOrderReadyPeriodPadding
        // Without a slot, the window is preOrderReadyPeriodEnd plus the order's prep padding plus
        // the padding, counted from creation. End 20, prep 5 and padding 10 give 35 minutes, or
        // 2,100,000 ms. A null createdAt counts from epoch 0, so such an order falls outside the
        // window.
        val creationDate = order.createdAt?.time ?: 0
        val windowMillis = minutesUntilOrderReady * 60_000
        return (System.currentTimeMillis() - creationDate) < windowMillis
    }

    /**
     * The same reference, including both null, counts as equal, and exactly one null does not.
     * Otherwise category, product and modifier contents must match; quantity and cost are not
     * compared.
     */
    fun isSameOrderItem(first: OrderV4Item?, second: OrderV4Item?): Boolean {
        if (first === second) {
            return true
        }
        if (first != null && second != null) {
            return first.categoryId == second.categoryId &&
                    first.productId == second.productId &&
                    areModifiersEqual(first.modifiers, second.modifiers)
        }
        return false
    }

    /**
     * Modifier ids and names are not compared. Options are flattened across all modifiers and
     * compared ignoring order, then modifier products the same way, so an option moved to another
     * modifier still counts as equal. Equal lists, including both null, match at once; exactly one
     * null list does not.
     */
    fun areModifiersEqual(
        first: List<OrderV4ItemModifier>?,
        second: List<OrderV4ItemModifier>?
    ): Boolean {
        if (first == second) {
            return true
        }
        if (first != null && second != null) {
            val firstOptions = first.mapNotNull { it.options }.flatten()
            val secondOptions = second.mapNotNull { it.options }.flatten()
            // The size check runs before equalsIgnoreOrder, so lists of different lengths fail at
            // once.
            if (firstOptions.size == secondOptions.size && firstOptions.equalsIgnoreOrder(secondOptions)) {
                val firstProducts = first.mapNotNull { it.products }.flatten()
                val secondProducts = second.mapNotNull { it.products }.flatten()
                if (firstProducts.size == secondProducts.size && firstProducts.equalsIgnoreOrder(secondProducts)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The age in whole minutes, truncated by integer division and made non-negative by abs, is
     * subtracted from both ends. Start 10, end 20, prep 5 and an order 7 minutes old give (8, 18).
     * The values can go negative, which getOrderStatusText shows as soon or ready.
     */
    fun computeReadyWindow(
        order: OrderV4,
        configDataManager: TenantSettingsRepository,
        prepTime: Int
    ): Pair<Int, Int> {
        val orderAgeMillis = getOrderAgeMillis(order)
        val appMinTime = getMinTimeAllowance(configDataManager, prepTime)
        val appMaxTime = getMaxTimeAllowance(configDataManager, prepTime)
        val orderAgeMinutes = abs(orderAgeMillis / 60_000)
        return (appMinTime - orderAgeMinutes).toInt() to (appMaxTime - orderAgeMinutes).toInt()
    }

    /**
     * The item's own positive prepTimePadding wins. Otherwise the largest positive padding among
     * its modifier products is used, and otherwise 0. Zero or negative paddings count as none; own
     * padding 0 with products at 3 and 8 gives 8.
     */
    fun getItemPrepTime(productV4: OrderV4Item): Int {
        return if ((productV4.prepTimePadding ?: 0) > 0) {
            productV4.prepTimePadding!!
        } else {
            val maxPadding = productV4.modifiers
                ?.mapNotNull { it.products }
                ?.flatten()
                ?.maxByOrNull { it.prepTimePadding ?: 0 }
            if ((maxPadding?.prepTimePadding ?: 0) > 0) {
                maxPadding?.prepTimePadding!!
            } else {
                0
            }
        }
    }

    /**
     * Follows the same order as getItemPrepTime and adds a third step: the largest value found by
     * recursing into childProducts, which ends at products without children.
     */
    fun getPrepTimeForProduct(product: Product): Int {
        return if ((product.prepTimePadding ?: 0) > 0) {
            product.prepTimePadding!!
        } else {
            val maxPadding = (product.modifiers)
                .mapNotNull { it.products }
                .flatten()
                .maxByOrNull { it.prepTimePadding ?: 0 }
            if ((maxPadding?.prepTimePadding ?: 0) > 0) {
                maxPadding?.prepTimePadding!!
            } else {
                val maxBaseProduct =
                    product.childProducts?.map { getPrepTimeForProduct(it) }?.maxOrNull()
                if ((maxBaseProduct ?: 0) > 0) {
                    maxBaseProduct!!
                } else {
                    0
                }
            }
        }
    }

    /**
     * A null or empty list gives 0.
     */
    fun getMaxPrepTime(orderItems: List<OrderV4Item>?): Int {
        return orderItems?.maxOfOrNull { getItemPrepTime(it) } ?: 0
    }

    /**
     * The prep time is computed when this is called, not on subscription. Single.create hands the
     * work to PreorderPrepTimeSubscriber, which runs only when the Single is subscribed and again
     * on each new subscription.
     */
    @SuppressLint("StringFormatInvalid")
    fun showPrepTimeWarning(
        product: Product,
        resourceManager: Resources,
        configDataManager: TenantSettingsRepository,
        fragmentManager: FragmentManager
    ): Single<Boolean> {
        val maxPrepTime = getPrepTimeForProduct(product)
        return Single.create(
            PreorderPrepTimeSubscriber(
                resourceManager,
                product,
                configDataManager,
                maxPrepTime,
                fragmentManager
            )
        )
    }

    /**
     * The range runs from getMinTimeAllowance to getMaxTimeAllowance for the given prep time;
     * start 10, end 20 and prep 5 give 15 and 25.
     */
    @SuppressLint("StringFormatMatches")
    fun formatPreorderTime(
        resourceManager: Resources,
        configDataManager: TenantSettingsRepository,
        maxPrepTime: Int
    ): String {
        return resourceManager.getString(
            R.string.preorder_time_until_ready_placehodler,
            Placeholder.withFrom(getMinTimeAllowance(configDataManager, maxPrepTime)),
            Placeholder.withTo(getMaxTimeAllowance(configDataManager, maxPrepTime))
        )
    }

    /**
     * Both strings are formatted whatever the flags are. The flags then pick the relative date,
     * the time range, both joined by a space, or an empty string when both are false.
     */
    fun formatTimeSlot(
        timeSlotStart: Date,
        timeSlotEnd: Date,
        resourceManager: AppResources,
        displayDate: Boolean = true,
        displayTime: Boolean = true
    ): String {
        val timeSlotTime = DateFormatter.formatRelativeDate(timeSlotStart, resourceManager, false)
        val dateRange = DateFormatter.formatDateRange(timeSlotStart, timeSlotEnd, false, resourceManager)

        return when {
            displayDate && displayTime -> "$timeSlotTime $dateRange"
            displayDate && !displayTime -> timeSlotTime
            !displayDate && displayTime -> dateRange
            else -> ""
        }
    }

    /**
     * FIRST gives the pre-order range text. SECOND and null give an empty string, and any other
     * slot is formatted from its start and end with both date and time.
     */
    fun describeSlot(
        slot: TimeSlot?,
        resourceManager: AppResources,
        configDataManager: TenantSettingsRepository,
        maxPrepTime: Int
    ): String {
        return when (slot) {
            TimeSlot.FIRST -> {
                formatPreorderTime(resourceManager, configDataManager, maxPrepTime)
            }
            TimeSlot.SECOND -> ""
            null -> ""
            else -> formatTimeSlot(
                Date(slot.start.timeInMillis),
                Date(slot.end.timeInMillis),
                resourceManager
            )
        }
    }

    // menu filters
    fun getFilterGroups(menuData: MenuV4?): List<MenuFilterGroup> {
        // A null menu gives no groups. An ALLERGEN group with an empty id and title lists every
        // menu allergen and comes first when there are any. Then comes one TAG group per tag
        // category whose filter flag is set, in menu order.
        if (menuData == null)
            return emptyList()

        val filterGroups = arrayListOf<MenuFilterGroup>()
        // ALLERGENS
        if (menuData.options?.allergens?.isNotEmpty() == true) {
            filterGroups.add(
                MenuFilterGroup(
                    FilterType.ALLERGEN, "", "",
                    menuData.options?.allergens?.map {
                        MenuFilter(
                            it.id,
                            it.title
                        )
                    } ?: listOf()
                )
            )
        }
        // TAGS
        menuData.options?.tagCategories?.filter { it.filter }?.forEach { tagCategory ->
            filterGroups.add(
                MenuFilterGroup(
                    FilterType.TAG,
                    tagCategory.id,
                    tagCategory.title,
                    tagCategory.tags.map { MenuFilter(it.id, it.title) })
            )
        }
        return filterGroups
    }

    /**
     * With no filters, the same map is returned. Otherwise products are regrouped by categoryId,
     * and each key becomes the first menu category with that id. Categories with no matching
     * product disappear, and order follows the input map. Each product's categoryId must match
     * some key's id, because first() throws otherwise.
     */
    fun applyFilters(
        menu: Map<MenuV4Category, List<Product>>,
        filters: List<SelectedFilter>
    ): Map<MenuV4Category, List<Product>> {
        if (filters.isEmpty())
            return menu
        val selectedProducts = menu.values.flatten()
            .filter { product -> matchesFilters(product, filters) }
        return selectedProducts.groupBy { it.categoryId }
            .mapKeys { menu.keys.first { category -> category.id == it.key } }
    }

    /**
     * Filter types other than TAG and ALLERGEN are ignored. The product and each of its child
     * products must pass both checks, so one failing child rejects the whole product.
     */
    fun matchesFilters(product: Product, filters: List<SelectedFilter>): Boolean {
        if (filters.isEmpty())
            return true
        val tagFilters = filters.filter { it.type == FilterType.TAG }
        val allergyFilters = filters.filter { it.type == FilterType.ALLERGEN }
        if (!excludesAllergens(product, allergyFilters)) {
            return false
        }
        if (!hasAllTags(product, tagFilters)) {
            return false
        }
        product.childProducts?.forEach { p ->
            if (!excludesAllergens(p, allergyFilters) || !hasAllTags(p, tagFilters)) {
                return false
            }
        }
        return true
    }

    /**
     * Each selected tag id must appear in some tag of some of the product's tag categories. Only
     * tag ids are compared, so a tag id shared by two categories matches in either one. A product
     * without tags fails whenever a tag filter is set.
     */
    fun hasAllTags(product: Product, tagFilter: List<SelectedFilter>): Boolean {
        if (tagFilter.isEmpty())
            return true
        if (product.tags.isEmpty())
            return false
        // ALL selected tags must be included in product.tags
        tagFilter.forEach { filter ->
            if (!product.tags.containsMatch {
                    it.tags.any { tag ->
                        tag.id == filter.filterId
                    }
                }) {
                return false
            }
        }
        return true
    }

    /**
     * A product with a null or empty allergen list passes. Otherwise a single matching allergen
     * rejects it.
     */
    fun excludesAllergens(product: Product, allergyFilter: List<SelectedFilter>): Boolean {
        if (allergyFilter.isEmpty())
            return true
        if (product.allergens.isNullOrEmpty())
            return true
        // ANY selected allergen must NOT be included
        allergyFilter.forEach { filter ->
            if (product.allergens.containsMatch {
                    it.id == filter.filterId
                }) {
                return false
            }
        }
        return true
    }

    /**
     * A null item gives null. Each option modifier becomes its name followed by its grouped
     * options as "<first> x <option name>", joined by ", ". Modifier products are listed through
     * applyXQuantity with their quantities. Blank parts are dropped and the rest joined by a
     * newline, so an item without modifiers gives an empty string.
     */
    fun describeModifiers(productV4: OrderV4Item?): String? {
        return productV4?.let {
            val modifiers = productV4.modifiers
                ?.filter { !it.options.isNullOrEmpty() }
                ?.map { modifier ->
                    (modifier.name ?: "") to modifier.options?.groupCounts { option -> option.id }
                        ?.joinToString(", ") { "${it.first} x ${it.second.name}" }
                }
                ?.joinToString(", ") { "${it.first} ${it.second}" }

            val childItems = productV4.modifiers
                ?.filter { !it.products.isNullOrEmpty() }
                ?.mapNotNull { it.products }
                ?.flatten()
                ?.mapNotNull { it.name.applyXQuantity(it.quantity) }
                ?.joinToString(", ")

            listOfNotNull(modifiers, childItems).filter { it.isNotBlank() }.joinToString("\n")
        }
    }

    /**
     * Reverses splitProductModifierItems. An item with a referenceId and no parentReferenceId is a
     * parent, and items whose parentReferenceId equals that referenceId are its children.
     */
    fun mergeModifierItems(basketItems: List<OrderV4Item>): List<OrderV4Item> {
        val newBasketItems = arrayListOf<OrderV4Item>()
        basketItems.forEach { item ->
            // Parent item: fold its child items back into a product modifier
            if (!item.referenceId.isNullOrBlank() && item.parentReferenceId.isNullOrBlank()) {
                val products = item.modifiers?.toMutableList() ?: mutableListOf()
                // Each child's quantity is divided by the parent's quantity to undo the split; a
                // parent of 2 with a child of 4 gives an option quantity of 2.
                val modifiers =
                    basketItems.filter { it.parentReferenceId == item.referenceId }
                        .map {
                            OrderV4ItemModifierOption.create(
                                it.productId,
                                it.productName,
                                it.cost,
                                it.quantity / item.quantity,
                                it.categoryId,
                                it.prepTimePadding
                            )
                        }
                // Modifiers matched by EmptyModifierFilter are removed before the merged product
                // modifier, with an empty id and a null name, is appended.
                products.removeAll(EmptyModifierFilter)
                if (modifiers.isNotEmpty()) {
                    products.add(OrderV4ItemModifier.createProductModifier("", null, modifiers))
                }
                val updatedItem = item.alter().setModifiers(products).createOrderV4Item()
                newBasketItems.add(updatedItem)
                // Each parent keeps its position in the list and carries all of its children as
                // one modifier.
                return@forEach
            }
            // Child items are dropped, standalone items are kept as they are
            if (item.parentReferenceId.isNullOrBlank()) {
                // A child whose parent is missing from the list is dropped as well, since only
                // items with a blank parentReferenceId are kept.
                newBasketItems.add(item)
            }
        }
        return newBasketItems
    }

    /**
     * Each item with modifier products becomes a parent that keeps only its other modifiers, plus
     * one child item per modifier product. All of them share a new random UUID as the reference
     * id. Items without modifier products pass through unchanged.
     */
    fun splitProductModifierItems(basketItems: List<OrderV4Item>): List<OrderV4Item> {
        val newBasketItems = arrayListOf<OrderV4Item>()
        basketItems.forEach { item ->
            // Check if product has product modifiers
            val productModifiers = item.modifiers?.filter { !it.products.isNullOrEmpty() }
            if (productModifiers.isNullOrEmpty()) {
                newBasketItems.add(item)
                return@forEach
            }
            val referenceId = UUID.randomUUID().toString()
            // The parent's cost is the item's own cost; the modifier product costs move to the
            // children.
            val parentUpdatedItem = item.alter()
                .setModifiers(item.modifiers?.filter { it.products.isNullOrEmpty() })
                .setCost(item.cost)
                .setReferenceId(referenceId)
                .createOrderV4Item()
            newBasketItems.add(parentUpdatedItem)
            // create a child item for each modifier product
            productModifiers.map { it.products }
                .filterNotNull()
                .flatten()
                .forEach {
                    // A child's quantity is its per-parent quantity times the parent's quantity,
                    // so 1 per item on 2 items gives 2. Its cost includes taxToAdd, and its
                    // categoryId comes from externalId. Children directly follow their parent in
                    // the list.
                    val child = OrderV4Item.OrderV4ItemBuilder()
                        .setProductId(it.id)
                        .setProductName(it.name)
                        .setQuantity(it.quantity * item.quantity)
                        .setCost(it.cost + it.taxToAdd)
                        .setCategoryId(it.externalId)
                        .setParentReferenceId(referenceId)
                        .createOrderV4Item()
                    newBasketItems.add(child)
                }
        }
        return newBasketItems
    }

    /**
     * Searches depth-first through products and their childProducts and returns the first match. A
     * product without children matches when its productId equals the item's and it is the group
     * default. An unmatched order modifier moves the search on to the next product. Once all of a
     * leaf's modifiers match by id, though, any unknown option or product id ends the whole search
     * with null.
     */
    fun findProductForItem(
        allProducts: List<Product>,
        orderItem: OrderV4Item
    ): Product? {
        allProducts.forEach { product ->
            if (product.childProducts.isNullOrEmpty()) {
                if (orderItem.productId == product.productId && product.isGroupDefault) {
                    // An item without modifiers gets a rebuilt product whose modifiers and default
                    // selections stay as they are.
                    if (orderItem.modifiers.isNullOrEmpty()) {
                        return product.toBuilder().build()
                    }
                    val orderModifiers = orderItem.modifiers!!
                    val matchedModifiers = orderModifiers.mapNotNull { orderModifier ->
                        product.modifiers.firstOrNull { it.id == orderModifier.id }
                            ?.let { orderModifier to it }
                    }
                    // Every order modifier must map to a product modifier by id; otherwise the
                    // next product is tried.
                    if (matchedModifiers.size != orderModifiers.size) {
                        return@forEach
                    }

                    // Each order option or product adds its id once, so quantities on the order
                    // side are not carried over. Product modifiers that the order does not mention
                    // are left out of the rebuilt product, because modifiers() receives only the
                    // matched list.
                    val updatedModifiers = matchedModifiers
                        .map { (orderItemModifier, productModifier) ->
                            val selectedOptions = orderItemModifier.options?.mapNotNull { orderItemModifierOption ->
                                productModifier.options.firstOrNull { it.id == orderItemModifierOption.id }?.id
                            } ?: emptyList()

                            val selectedProducts = orderItemModifier.products?.mapNotNull { orderItemModifierProduct ->
                                productModifier.products.firstOrNull { it.id == orderItemModifierProduct.id }?.id
                            } ?: emptyList()

                            // A count mismatch means some id was not found in the product
                            // modifier, which turns that pair into null.
                            if ((orderItemModifier.options?.size ?: 0) == selectedOptions.size &&
                                (orderItemModifier.products?.size ?: 0) == selectedProducts.size
                            ) {
                                productModifier.copyWithSelectedOptions(selectedOptions)
                                    .copyWithSelectedProducts(selectedProducts)
                            } else {
                                null
                            }
                        }

                    // This returns from findProductForItem itself and ends the search.
                    return if (updatedModifiers.any { it == null }) {
                        null
                    } else {
                        product.toBuilder()
                            .modifiers(updatedModifiers)
                            .build()
                    }
                }
                return@forEach
            }
            // Products with children are searched recursively, and the first hit among the
            // children wins.
            val childMatch = findProductForItem(product.childProducts ?: listOf(), orderItem)
            if (childMatch != null) {
                return childMatch
            }
        }
        return null
    }

    /**
     * A product that is not the group default gives null. A modifier with options and a selection
     * becomes an options modifier, with one option for each selected id that is found; a modifier
     * with both options and products is treated as options. Failing that, a modifier with products
     * and a selection becomes a product modifier, and all others are dropped. The name is prefixed
     * with titlePrefix and a space when the prefix is not blank, and the cost is the product
     * price.
     */
    fun toOrderItem(product: Product, quantity: Int): OrderV4Item? {
        return if (!product.isGroupDefault) {
            null
        } else {
            val optionsModifiers = product.modifiers
                .map { modifier ->
                    when {
                        // check options
                        modifier.options.size > 0 && modifier.selectedOptions.size > 0 -> {
                            OrderV4ItemModifier.createOptionsModifier(
                                modifier.id,
                                modifier.title,
                                modifier.selectedOptions
                                    .map { m -> modifier.options.firstOrNull { option -> m == option.id } }
                                    .mapNotNull { it }.map { OrderV4ItemModifierOption.create(it.id, it.title, it.price) }
                            )
                        }
                        // check products
                        modifier.products.size > 0 && modifier.selectedProducts.size > 0 -> {
                            // Selected product ids are grouped by groupCounts. The first element
                            // of each pair is passed as the option quantity, and ids not among the
                            // modifier's products are dropped.
                            OrderV4ItemModifier.createProductModifier(
                                modifier.id,
                                modifier.title,
                                modifier.selectedProducts
                                    .groupCounts { it }
                                    .map { (quantityC, m) ->
                                        quantityC to
                                                modifier.products.firstOrNull { p -> p.id == m }
                                    }
                                    .mapNotNull { (quantityS, p) ->
                                        p?.let { quantityS to it }
                                    }
                                    .map { (optionQuantity, option) ->
                                        OrderV4ItemModifierOption.create(
                                            option.id,
                                            option.title,
                                            option.price,
                                            optionQuantity,
                                            option.categoryId,
                                            option.prepTimePadding
                                        )
                                    }
                            )
                        }
                        else -> {
                            null
                        }
                    }
                }.filterNotNull()

            return OrderV4Item.OrderV4ItemBuilder()
                .setCategoryId(product.categoryId)
                .setCategoryName(product.categoryName)
                .setProductId(product.productId)
                .setProductName(
                    if (product.titlePrefix.isNullOrBlank()) product.name else product.titlePrefix + " " + product.name
                )
                .setCost(product.price)
                .setQuantity(quantity)
                .setModifiers(optionsModifiers)
                .setPrepTimePadding(product.prepTimePadding)
                .createOrderV4Item()
        }
    }

    /**
     * Builds recent order summaries against the products currently available. Orders are taken in
     * list order. An order is skipped when it has no items or when any of its items finds no
     * product. A null createdAt is replaced by the current date.
     */
    fun buildOrderSummaries(
        availableGroupedProducts: Map<MenuV4Category, List<Product>>,
        orders: List<OrderV4>
    ): List<RecentOrder> {
        val recentOrders = mutableListOf<RecentOrder>()
        val allProducts = availableGroupedProducts.values.flatten()
        orders.forEach { order ->
            val items = order.orderItems
            if (items.isNullOrEmpty()) {
                return@forEach
            }
            val matched = items.mapNotNull { item ->
                val product = findProductForItem(allProducts, item) ?: return@mapNotNull null
                item to product
            }
            if (matched.size != items.size) {
                return@forEach
            }

            val summaryItems = mutableListOf<RecentOrder.RecentOrderItem>()
            matched.forEach { (item, product) ->
                // Parent item: select its child items in the product modifiers
                if (!item.referenceId.isNullOrBlank() && item.parentReferenceId.isNullOrBlank()) {
                    // For a parent, each child contributes its product id with its quantity
                    // divided by the parent's quantity; a parent of 2 with a child of 4 selects
                    // that id twice.
                    val modifiers = matched.filter { (child, _) ->
                        child.parentReferenceId == item.referenceId
                    }
                        .map { (child, childProduct) ->
                            childProduct.productId to child.quantity / item.quantity
                        }
                    summaryItems.add(
                        RecentOrder.RecentOrderItem(
                            product
                                .toBuilder()
                                .modifiers(
                                    product.modifiers.map { modifier ->
                                        if (!modifier.products.isNullOrEmpty()) {
                                            // Only modifiers with products are rebuilt. The
                                            // selection is set on copy(), and ids not among this
                                            // modifier's products add nothing.
                                            val options = modifier.copy()
                                            options.setSelectedProducts(modifiers.flatMap { (id, qnt) ->
                                                modifier.products.firstOrNull { p -> p.id == id }?.let {
                                                    return@flatMap List(qnt) { id }
                                                }
                                                listOf()
                                            })
                                            options
                                        } else {
                                            modifier
                                        }
                                    }
                                )
                                .build(),
                            item.quantity
                        )
                    )
                    return@forEach
                }
                // Child items were folded into their parent above and are not listed on their own.
                if (item.parentReferenceId.isNullOrBlank()) {
                    summaryItems.add(
                        RecentOrder.RecentOrderItem(
                            product,
                            item.quantity
                        )
                    )
                }
            }
            recentOrders.add(RecentOrder(order.createdAt ?: Date(), summaryItems))
            // Returns as soon as three summaries exist, so later orders are never matched.
            if (recentOrders.size == 3) {
                return recentOrders
            }
        }
        return recentOrders
    }
}
