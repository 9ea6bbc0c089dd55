@file:JvmName("UtilExtensionsBridge")

package app.util

import android.content.res.Resources
import android.widget.ImageView
import com.squareup.picasso.Transformation

// The extensions that the Kotlin files import from app.util, as Kotlin sees them: CurrencyFormatter
// and ImageLoader hold them as static methods, which Kotlin can't import as extensions.

fun Resources.formatAmountWithCents(amount: Double): String = CurrencyFormatter.formatAmountWithCents(this, amount)

// Mask 700 = 4 + 8 + 16 + 32 + 128 + 512: the loader and the cache on, no banner size, placeholder,
// callback or error drawable; centerCrop fits and crops the image to the view.
fun ImageView.loadImage(url: String?, centerCrop: Boolean = false) =
    ImageLoader.loadImageWithDefaults(this, url, false, false, null, null, emptyArray<Transformation>(), null, centerCrop, null, 700, null)
