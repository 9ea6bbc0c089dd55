package com.elnono.tenants.tenantname.ui

import android.animation.TypeEvaluator

/**
 * Interpolates each corner independently and linearly.
 */
class CornerRadiiEvaluator : TypeEvaluator<ChangeImageCornerRadius.CornerRadii> {

    /**
     * This function returns the result of linearly interpolating the start and
     * end corner radii, with `fraction` representing the proportion
     * between the start and end values.
     *
     * @param fraction the proportion between the start and end values
     * @param startValue the start corner radii
     * @param endValue the end corner radii
     * @return A CornerRadii object which holds the interpolated radius.
     */
    override fun evaluate(
        fraction: Float,
        startValue: ChangeImageCornerRadius.CornerRadii,
        endValue: ChangeImageCornerRadius.CornerRadii
    ): ChangeImageCornerRadius.CornerRadii {

        // start + (end - start) * fraction, e.g. start 0, end 16, fraction 0.25 gives 4. A
        // fraction outside 0..1 extrapolates past either end, possibly below zero.
        val animTopLeft = (startValue.topLeft
                + (endValue.topLeft
                - startValue.topLeft) * fraction)

        val animTopRight = (startValue.topRight
                + (endValue.topRight
                - startValue.topRight) * fraction)

        val animBottomLeft = (startValue.bottomLeft
                + (endValue.bottomLeft
                - startValue.bottomLeft) * fraction)

        val animBottomRight = (startValue.bottomRight
                + (endValue.bottomRight
                - startValue.bottomRight) * fraction)

        return ChangeImageCornerRadius.CornerRadii(
            animTopLeft,
            animTopRight,
            animBottomLeft,
            animBottomRight
        )
    }

    companion object {
        /**
         * The evaluator holds no state, so one instance serves every animator.
         */
        val instance = CornerRadiiEvaluator()
    }
}
