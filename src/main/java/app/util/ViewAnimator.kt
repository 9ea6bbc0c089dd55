/*
 * Builds view animations: a height collapse and expand driven by per-frame layout changes, a fixed
 * rotation, ARGB colour and elevation tweens fed through small update listeners, a circular reveal
 * and hide, and a uniform scale. collapse, expand, rotate and the two tween functions start their
 * animation right away. circularReveal, circularHide and scale return an Animator that the caller
 * must start. Collapse and expand write the view's layout params height on every frame while they
 * run.
 */
package app.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import com.google.android.material.card.MaterialCardView
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

object ViewAnimator {

    @JvmStatic
    fun collapse(v: View, duration: Int) {
        // A view that is already GONE is left alone, so repeated calls don't restart the
        // animation.
        if (v.visibility == View.GONE) return

        // Uses the last measured height, so the view must already have been measured for the
        // shrink to show.
        val viewHeight = v.measuredHeight

        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the view is hidden instead of being set to height 0, which
                // also takes it out of layout.
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.height = viewHeight - (viewHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // A duration of -1 derives milliseconds from the height in dp; for example, 300 px at
        // density 2 gives 150 ms.
        anim.duration = if (duration == -1) (viewHeight / v.context.resources.displayMetrics.density).toLong() else duration.toLong()
        v.startAnimation(anim)
    }

    @JvmStatic
    fun expand(v: View, duration: Int) {
        // A view that is already visible is skipped.
        if (v.visibility == View.VISIBLE) return

        // Measures at the parent's exact width with unbounded height to learn the natural content
        // height. The parent must be a View for this cast to succeed.
        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val viewHeight = v.measuredHeight
        // Setting the height to 1 before showing the view avoids a first frame drawn at full
        // height.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE

        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes still
                // resize the view.
                v.layoutParams.height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (viewHeight * interpolatedTime).toInt()

                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Uses the same -1 rule as collapse, applied to the measured target height.
        anim.duration = if (duration == -1) (viewHeight / v.context.resources.displayMetrics.density).toLong() else duration.toLong()
        v.startAnimation(anim)

    }

    @JvmStatic
    fun rotate(v: View, fromDegrees: Int, toDegrees: Int, duration: Int) {

        // Pivots about the view's centre, and fillAfter keeps the final angle after the animation
        // ends.
        val anim = RotateAnimation(fromDegrees.toFloat(), toDegrees.toFloat(), Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = duration.toLong()
        anim.fillAfter = true
        v.startAnimation(anim)
    }

    fun animateCardColor(cardView: MaterialCardView, from: Int, to: Int, duration: Int) {
        // ofArgb interpolates each colour channel separately, which gives a smooth fade between
        // packed colour ints.
        val anim = ValueAnimator.ofArgb(from, to)
        anim.duration = duration.toLong()
        anim.addUpdateListener(CardColorListener(cardView))

        anim.start()
    }

    fun animateElevation(v: View, from: Float, to: Float, duration: Int) {
        val anim = ValueAnimator.ofFloat(from, to)
        anim.duration = duration.toLong()
        anim.addUpdateListener(ElevationListener(v))

        anim.start()
    }

    /**
     * Applies the animated value as an Int background colour, matching the ofArgb animator in
     * animateCardColor.
     */
    class CardColorListener(private val card: MaterialCardView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            card.setCardBackgroundColor(animation.animatedValue as Int)
        }
    }

    /**
     * Reads the animated value as a Float, matching the ofFloat animator in animateElevation.
     */
    class ElevationListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.elevation = animation.animatedValue as Float
        }
    }

    fun circularReveal(v: View, x: Int, y: Int): Animator {
        // The radius reaches the corner farthest from (x, y). For example, a 100×50 view with x=20
        // and y=10 gives sqrt(80²+40²) ≈ 89.4, rounded up to 90.
        val distanceX = max((v.width - x), x).toDouble().pow(2)
        val distanceY = max((v.height - y), y).toDouble().pow(2.0)
        val radius = Math.ceil(sqrt(distanceX + distanceY)).toInt()

        // Below Lollipop, a plain alpha fade-in replaces the reveal.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimationUtils.createCircularReveal(v, x, y, 0f, radius.toFloat())
        } else {
            ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        }
    }

    fun scale(view: View?, duration: Long, vararg values: Float): Animator {
        // The same values drive both axes, so the view scales uniformly through each keyframe.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", *values)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", *values)

        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            setDuration(duration)
        }
    }

    /**
     * Mirrors circularReveal: the circle shrinks from the corner-reaching radius to zero, or the
     * view fades out on older releases.
     */
    fun circularHide(v: View, x: Int, y: Int): Animator {
        val distanceX = max((v.width - x), x).toDouble().pow(2)
        val distanceY = max((v.height - y), y).toDouble().pow(2.0)
        val radius = Math.ceil(sqrt(distanceX + distanceY)).toInt()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimationUtils.createCircularReveal(v, x, y, radius.toFloat(), 0f)
        } else {
            ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        }
    }

}
