/*
 * Rebuilds a product as a group that carries the held product list and the given price, which may
 * be null. It is marked group-selected when any product in the list is selected.
 */
package app.filter.model

import app.pepper.events.menu.Product

class ProductGroupUpdater(private val products: List<Product>) : (Product, Double?) -> Product {
    override fun invoke(product: Product, groupPrice: Double?): Product {
        val selectedProduct: Product? = products.firstOrNull(Product::isSelected)
        return product.toBuilder()
            .setGroupName(product.groupName)
            .setDisplayOrder(product.displayOrder)
            .setTags(product.tags)
            .setProducts(products)
            .setPrice(groupPrice)
            .setGroupSelected(selectedProduct != null)
            .build()
    }
}
