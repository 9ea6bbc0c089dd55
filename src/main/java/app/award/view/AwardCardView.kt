/*
 * Builds a rounded card that shows an award's background image under a translucent colour overlay,
 * with an optional info button, and reports a single impression once the card is fully on screen.
 * The init block measures the display once, stacks the background image, the content layout and
 * the top-end info button, and creates layout and scroll listeners that both run checkVisibility.
 * The listeners are registered while the view is attached to a window and removed on detach or
 * right after the impression fires. The impressionSent flag keeps later checks from calling
 * onImpression again. Subclasses implement onImpression and can override setUpWithAward to fill
 * contentView.
 */
package app.award.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import app.judo.util.addCircleRipple
import app.judo.util.addForegroundRipple
import app.judo.util.parseColorOrDefault
import app.judo.util.setVisible
import app.module.ui.ThemeStyler
import app.util.ImageLoader
import app.util.UiUtils
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout
import com.dorvono.peppersdk.model.awards.Award
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
abstract class AwardCardView(context: Context, uiDecorator: ThemeStyler) : RoundedFrameLayout(context!!) {

    /**
     * Stays null until setUpWithAward stores the award it is given.
     */
    var award: Award? = null
    /**
     * Public so subclasses can reach it; it is added first, so the FrameLayout draws it beneath
     * contentView and the info button.
     */
    val backgroundImageView: ImageView
    /**
     * Receives the overlay colour in setUpWithAward; its children may draw outside its bounds
     * because clipping is switched off below.
     */
    val contentView: LinearLayout
    private val infoButton: ImageView
    /**
     * Measured once in init and used by checkVisibility as the right-hand limit for a fully
     * visible card.
     */
    private val screenWidth: Int
    private val visibleHeight: Int
    /**
     * Set to true only after onImpression has run; it is never reset, so an instance reports once.
     */
    private val impressionSent = AtomicBoolean(false)

    /**
     * Both listeners are kept as fields so the same instances can be passed to the remove calls in
     * unregisterListeners.
     */
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getRealSize(size) //todo this doesnt update if you rotate

        screenWidth = size.x
        // For example, a real height of 2400 px with a 126 px navigation bar gives 2274 px, the
        // bottom limit checkVisibility tests against.
        visibleHeight = size.y - UiUtils.instance.getNavigationBarHeight(context)

        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        uiDecorator.applyCornerRadius(this)
        addForegroundRipple()

        backgroundImageView = ImageView(context)
        backgroundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(backgroundImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        contentView = LinearLayout(context)
        contentView.orientation = LinearLayout.VERTICAL
        contentView.clipChildren = false
        contentView.clipToPadding = false
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        infoButton = ImageView(context)
        infoButton.setImageResource(R.drawable.ic_info_outline)
        infoButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
        infoButton.addCircleRipple()
        // Converts 16 dp into pixels for the current density; at a density of 2.75 this is 44 px
        // on each side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.resources.displayMetrics).toInt()
        infoButton.setPadding(padding, padding, padding, padding)

        val infoButtonLayoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Uses END rather than RIGHT, so the button sits in the top-right corner in left-to-right
        // layouts and in the top-left corner in right-to-left layouts.
        infoButtonLayoutParams.gravity = Gravity.TOP or Gravity.END
        addView(infoButton, infoButtonLayoutParams)

        // Starts with the info button hidden and without a click handler until a listener is
        // supplied.
        setOnInfoClickListener(null)

        // The layout callback covers the card's first placement; the scroll callback covers later
        // movement, and either one can trigger the impression.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkVisibility() }
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { checkVisibility() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are registered only while the view is attached, so checks run only while the
        // card is in a window.
        registerListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterListeners()
    }

    /**
     * Counts an impression only when the whole card lies inside the screen width, below the
     * window's top and above the navigation bar. A card may touch the left, right or top edge
     * exactly, but its bottom must stay strictly above the navigation bar.
     */
    private fun checkVisibility() {
        val location = IntArray(2)
        // Gives the card's top-left corner in window coordinates, which are compared with the
        // display size measured in init.
        getLocationInWindow(location)
        val x = location[0]
        val y = location[1]

        // Fully visible?
        if (x >= 0
                && x + width <= screenWidth
                && y >= 0
                && y < visibleHeight
                && y + height < visibleHeight
                && !impressionSent.get()) {
            // Worked example with screenWidth 1080 and visibleHeight 2274: a card at x=0 and width
            // 1080 passes the width test (1080 <= 1080). At y=1200, a height of 1074 fails (2274
            // is not < 2274), while a height of 1073 passes.
            onImpression()
            // Removes both listeners once the impression is sent, so no further visibility checks
            // run for this card.
            unregisterListeners()
            impressionSent.set(true)
        }
    }

    abstract fun onImpression()

    private fun unregisterListeners() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    }

    private fun registerListeners() {
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * A non-null listener shows the button and attaches the listener; null hides the button and
     * clears its click handler.
     */
    fun setOnInfoClickListener(listener: OnClickListener?) {
        if (listener != null) {
            infoButton.setOnClickListener(listener)
            infoButton.setVisible(true)
        } else {
            infoButton.setOnClickListener(null)
            infoButton.setVisible(false)
        }
    }

    open fun setUpWithAward(award: Award) {
        this.award = award
        // White is the fallback given to parseColorOrDefault when visualisation is null. The same
        // colour fills the image view behind the loaded image and, with alpha applied, tints
        // contentView.
        val backgroundColor = award.visualisation?.backgroundOverlayColor.parseColorOrDefault(Color.WHITE)
        backgroundImageView.setBackgroundColor(backgroundColor)
        ImageLoader.loadImageSimple(backgroundImageView, award.backgroundImageURL)
        // With the default of 0.7, the alpha becomes (0.7 * 255).toInt() = 178. Opacity must stay
        // within 0..1 so the alpha lands in the 0..255 range that setAlphaComponent accepts.
        val opacity = award.visualisation?.backgroundOverlayOpacity ?: 0.7f
        contentView.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, (opacity * 255f).toInt()))
    }
}
