/*
 * Defines a transition, inflatable from transition XML through its Context and AttributeSet
 * constructor, that animates the four corner radii of a RoundedCornersImageView. Both capture
 * methods store each radius under its own key in TransitionValues. createAnimator reads those keys
 * back into CornerRadii snapshots and builds an ObjectAnimator on the end view. During the
 * animation, CornerRadiiEvaluator produces the intermediate radii, and CornerRadiusProperty writes
 * each frame through setCornerRadii. Views of any other type store nothing and get no animator.
 */
package com.elnono.tenants.tenantname.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.elnono.tenants.tenantname.ui.customViews.RoundedCornersImageView

/**
 * TargetApi only silences lint for this class; it adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ChangeImageCornerRadius(
    context: Context, attrs: AttributeSet
) : Transition(context, attrs) {

    /**
     * Values held in the TransitionValues maps passed in captureStartValues() and
     * captureEndValues() are indexed by the keys of this array.
     */
    private val transitionProperties = arrayOf(
        PROPNAME_RADIUS_TOP_LEFT,
        PROPNAME_RADIUS_TOP_RIGHT,
        PROPNAME_RADIUS_BOTTOM_LEFT,
        PROPNAME_RADIUS_BOTTOM_RIGHT
    )

    /**
     * Transition compares the captured entries under these keys to decide whether the view changed
     * and needs an animator.
     */
    override fun getTransitionProperties(): Array<String> {
        return transitionProperties
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // Store the corner radii of this View as the start values.
        val view = transitionValues.view
        // Other view types leave the map without these entries, which later makes createAnimator
        // return null.
        if (view is RoundedCornersImageView) {
            transitionValues.values[PROPNAME_RADIUS_TOP_LEFT] = view.topLeftCornerRadius
            transitionValues.values[PROPNAME_RADIUS_TOP_RIGHT] = view.topRightCornerRadius
            transitionValues.values[PROPNAME_RADIUS_BOTTOM_LEFT] = view.bottomLeftCornerRadius
            transitionValues.values[PROPNAME_RADIUS_BOTTOM_RIGHT] = view.bottomRightCornerRadius
        }
    }

    /**
     * The same four keys as the start capture are used, so createAnimator can pair each start
     * radius with its end radius.
     */
    override fun captureEndValues(transitionValues: TransitionValues) {
        // Store the corner radii of this View as the end values.
        val view = transitionValues.view
        if (view is RoundedCornersImageView) {
            transitionValues.values[PROPNAME_RADIUS_TOP_LEFT] = view.topLeftCornerRadius
            transitionValues.values[PROPNAME_RADIUS_TOP_RIGHT] = view.topRightCornerRadius
            transitionValues.values[PROPNAME_RADIUS_BOTTOM_LEFT] = view.bottomLeftCornerRadius
            transitionValues.values[PROPNAME_RADIUS_BOTTOM_RIGHT] = view.bottomRightCornerRadius
        }
    }

    /**
     * Animate between changed corner radius.
     *
     * @param sceneRoot the root of the transition
     * @param startValues the corner radii captured in [captureStartValues]
     * @param endValues the corner radii captured in [captureEndValues]
     * @return the animation to run
     */
    override fun createAnimator(
        sceneRoot: ViewGroup, startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // One side is null when the view exists in only one of the two scenes, such as an
        // appearing or disappearing view.
        if (startValues == null || endValues == null) {
            // not capture successful
            return null
        }

        val startView = startValues.view
        val endView = endValues.view

        // Both ends must be rounded-corner views because the radii are read from the captures and
        // written back to the end view.
        if ((startView !is RoundedCornersImageView) || (endView !is RoundedCornersImageView)) {
            // View is not a rounded corners image view, nothing to do.
            return null
        }

        val startVals = startValues.values
        val endVals = endValues.values

        // Fewer than four entries means capture skipped the view, so the Float casts below would
        // find nothing to read.
        if ((startVals.size < 4) || (endVals.size < 4)) {
            // Missing value, nothing to do.
            return null
        }

        // Each cast throws ClassCastException if a key holds something other than a Float; the
        // capture methods store only the Float radii.
        val startCornerRadii = CornerRadii(
            startValues.values[PROPNAME_RADIUS_TOP_LEFT] as Float,
            startValues.values[PROPNAME_RADIUS_TOP_RIGHT] as Float ,
            startValues.values[PROPNAME_RADIUS_BOTTOM_LEFT] as Float ,
            startValues.values[PROPNAME_RADIUS_BOTTOM_RIGHT] as Float
        )
        val endCornerRadii = CornerRadii(
            endValues.values[PROPNAME_RADIUS_TOP_LEFT] as Float ,
            endValues.values[PROPNAME_RADIUS_TOP_RIGHT] as Float ,
            endValues.values[PROPNAME_RADIUS_BOTTOM_LEFT] as Float ,
            endValues.values[PROPNAME_RADIUS_BOTTOM_RIGHT] as Float
        )

        // The animation runs on endView from the start radii to the end radii. For example, with a
        // top-left radius of 0 at the start and 16 at the end, fraction 0.5 sets it to 8.
        return ObjectAnimator.ofObject(
            endView,
            CornerRadiusProperty.instance,
            CornerRadiiEvaluator.instance,
            startCornerRadii,
            endCornerRadii
        )
    }

    /**
     * Immutable snapshot of four radii; the evaluator creates a new one for every animation frame.
     */
    class CornerRadii(
        val topLeft: Float,
        val topRight: Float,
        val bottomLeft: Float,
        val bottomRight: Float
    )

    class CornerRadiusProperty
        : Property<View, CornerRadii>(CornerRadii::class.java, "cornerRadius") {

        // A view that is not a RoundedCornersImageView reads as all-zero radii.
        override fun get(view: View): CornerRadii {
            val v = view as? RoundedCornersImageView;
            if (v != null) {
                return CornerRadii(
                    v.topLeftCornerRadius,
                    v.topRightCornerRadius,
                    v.bottomLeftCornerRadius,
                    v.bottomRightCornerRadius
                );
            } else {
                return CornerRadii(0f, 0f, 0f, 0f);
            }
        }

        // Writing to any other view type does nothing.
        override fun set(view: View, value: CornerRadii) {
            val v = view as? RoundedCornersImageView;
            if (v != null) {
                v.setCornerRadii(
                    value.topLeft,
                    value.topRight,
                    value.bottomLeft,
                    value.bottomRight
                );
            }
        }

        companion object {
            /**
             * The property holds no state, so one shared instance serves every animator.
             */
            @JvmField
            val instance: Property<View, CornerRadii> = CornerRadiusProperty()
        }

    }

    companion object {
        /**
         * The four keys must be distinct, since each one indexes a separate radius in the values
         * map.
         */
        private val PROPNAME_RADIUS_TOP_LEFT = "ChangeOutlineRadius:radius_top_left"
        private val PROPNAME_RADIUS_TOP_RIGHT = "ChangeOutlineRadius:radius_top_right"
        private val PROPNAME_RADIUS_BOTTOM_LEFT = "ChangeOutlineRadius:radius_bottom_left"
        private val PROPNAME_RADIUS_BOTTOM_RIGHT = "ChangeOutlineRadius:radius_bottom_right"
    }

}
