package app.util

import android.widget.ImageView
import com.squareup.picasso.Callback

/**
 * Loads the URL into this view through ImageLoader, with its defaults: a loading spinner, the
 * caches in use, and the listener told when the image arrives or fails.
 */
fun ImageView.load(url: String?, listener: Callback? = null) =
    ImageLoader.loadImage(this, url, true, true, null, null, emptyArray(), listener, false, null)
