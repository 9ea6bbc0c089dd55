package app.preorder.productdetails

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.pepper.events.menu.Product
import app.util.ImageLoader
import com.dorvono.peppersdk.model.menu.ProductDynamicImageConfig
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout

/**
 * Draws a customisable product from its visualisation: the base image, then the image of each
 * selected option. LAYER stacks the option images over the whole view in their sort order; BOX
 * places them in the containers suited to them, side by side, up to each container's count.
 * [refresh] redraws after the selection changed.
 */
class ProductVisualisationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundedFrameLayout(context, attrs) {

    private var product: Product? = null

    fun setUpWithProduct(product: Product) {
        this.product = product
        refresh()
    }

    fun refresh() {
        removeAllViews()
        val product = product ?: return
        val config = product.visualisation ?: return
        val width = if (width > 0) width else layoutParams?.width?.takeIf { it > 0 } ?: 0
        val height = if (height > 0) height else layoutParams?.height?.takeIf { it > 0 } ?: 0
        addImage(config.baseImageUrl, 0f, 0f, 1f, 1f, width, height)
        val images = config.imageModels ?: emptyMap()
        val selected = product.modifiers.flatMap { it.selectedOptions ?: emptyList() }.filter { images.containsKey(it) }
        when (config.type) {
            ProductDynamicImageConfig.DynamicImageType.BOX -> for (container in config.containers ?: emptyList()) {
                val inBox = selected.filter { container.suitableFor?.contains(it) == true }.take(container.count)
                inBox.forEachIndexed { index, id ->
                    val slot = container.width / inBox.size
                    addImage(images.getValue(id).imageUrl, container.x + slot * index, container.y, slot, container.height, width, height)
                }
            }
            else -> selected.sortedBy { images.getValue(it).sort }
                .forEach { addImage(images.getValue(it).imageUrl, 0f, 0f, 1f, 1f, width, height) }
        }
    }

    /** Adds an image over the fraction (x, y, w, h) of the view; the whole view when its size is not known yet. */
    private fun addImage(url: String?, x: Float, y: Float, w: Float, h: Float, width: Int, height: Int) {
        if (url.isNullOrBlank()) return
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val params = if (width > 0 && height > 0) {
            LayoutParams((w * width).toInt(), (h * height).toInt()).apply {
                leftMargin = (x * width).toInt()
                topMargin = (y * height).toInt()
            }
        } else LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(image, params)
        ImageLoader.loadImageSimple(image, url)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) post { refresh() }
    }
}
