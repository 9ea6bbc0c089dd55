/*
 * Downloads a PDF from the URL in the launching intent, saves the body to a cache file and shows
 * its pages in a ViewPager. onCreate reads the extra, styles the bars, ties loadingState to the
 * progress bar and then calls loadPdf. loadPdf sends the result to displayFile, or any failure to
 * showError. displayFile opens a PdfRenderer that the activity holds and wraps it in
 * PdfPagerAdapter. onDestroy disposes the subscriptions, closes the renderer and recycles the
 * pooled bitmaps.
 */
package com.elnono.tenants.tenantname.features.main.viewers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.util.Pools.SimplePool
import androidx.viewpager.widget.PagerAdapter

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import com.dorvono.peppersdk.model.error.RestError

import app.judo.util.setVisible
import app.placeholder.Placeholder
import app.module.ui.ThemeStyler
import app.util.CacheFiles
import app.util.ErrorHandler
import app.ui.dialog.DialogType
import app.core.shared.base.views.image.PageImageView

import dagger.android.support.DaggerAppCompatActivity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.IOException
import javax.inject.Inject


import okhttp3.OkHttpClient
import okhttp3.Request

class PDFViewerActivity : DaggerAppCompatActivity(R.layout.activity_pdf_viewer) {

    @Inject lateinit var rxUtils: ErrorHandler

    @Inject lateinit var uiDecorator: ThemeStyler

    private val disposables = CompositeDisposable()

    private var pdfRenderer: PdfRenderer? = null

    /**
     * BehaviorSubject replays its latest value, so the subscription in onCreate gets false at once
     * and sets the progress bar from it before any loading starts.
     */
    private val loadingState = BehaviorSubject.createDefault(false)

    /**
     * Built on first use, which is the network call inside loadPdf's callable.
     */
    private val client by lazy { OkHttpClient.Builder().build() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val pdfUri = intent.getStringExtra(PARAM_PDF_URI)
        // Without a URI the activity finishes before any styling or loading; finish() returns
        // Unit, so this exits onCreate.
        if (pdfUri.isNullOrBlank()) return finish()
        uiDecorator.styleStatusBar(this)
        window.setBackgroundDrawable(ColorDrawable(uiDecorator.primaryColor))

        uiDecorator.styleAppBar(appBarLayout)
        uiDecorator.stylePageIndicator(pageIndicatorView)

        // Up to three pages on each side stay instantiated, so as many as seven rendered bitmaps
        // can be alive while the pool keeps at most three.
        pdfContentViewpager.offscreenPageLimit = 3

        loadingState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isLoading -> progressBar.setVisible(isLoading) }
                .addTo(disposables)

        loadPdf(pdfUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are disposed before the renderer closes, so a download that finishes late
        // cannot call displayFile after destruction.
        disposables.clear()
        pdfRenderer?.close()
        val pager = pdfContentViewpager.adapter
        // The adapter is null if no file was ever displayed, and the type check skips that case.
        if (pager is PdfPagerAdapter) pager.recycleAll()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun loadPdf(pdfUri: String) {
        Toast.makeText(
                this,
                getString(R.string.progress_fetching_something, Placeholder.withTitle(pdfUri.getFileName())),
                Toast.LENGTH_SHORT
        ).show()
        // The blocking execute and the file save in map both run inside the chain; a non-2xx
        // status becomes a RestError that reaches showError.
        Single.fromCallable {
            val response = FirebasePerfOkHttpClient.execute(
                    client.newCall(Request.Builder().url(pdfUri).build())
            )
            if (!response.isSuccessful) throw RestError(response.code, response.message)
            response.body!!
        }
                .map { CacheFiles.saveBodyToFile(this, it, FILE_BASE_NAME, PDF_EXT) }
                .compose(rxUtils.singleSchedulers())
                .compose(rxUtils.loadingFlagSingle(loadingState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::displayFile, ::showError)
                .addTo(disposables)
    }

    /**
     * Renders each PDF page into a bitmap, reusing bitmaps of pages that were destroyed.
     */
    private class PdfPagerAdapter(
            private val pdfRenderer: PdfRenderer
    ) : PagerAdapter() {

        /**
         * SimplePool.release returns false when three bitmaps are already held, so further
         * released bitmaps are just dropped.
         */
        private val bitmapPool = SimplePool<Bitmap>(3)

        /**
         * instantiateItem returns the page view itself as the key object, so identity is enough.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun getCount() = pdfRenderer.pageCount

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            // Pages are rendered at twice the screen width, keeping the page's aspect ratio
            val width = context.resources.displayMetrics.widthPixels * 2.0
            pdfRenderer.openPage(position).run {
                // A pooled bitmap is reused only when it has this page's size, else left to the
                // garbage collector; it is cleared first, as rendering draws over what it holds.
                val bitmapHeight = (width * (height.toDouble() / this.width)).toInt()
                val bitmap = bitmapPool.acquire()?.takeIf { it.width == width.toInt() && it.height == bitmapHeight }
                        ?.apply { eraseColor(Color.TRANSPARENT) } ?: Bitmap.createBitmap(
                        width.toInt(),
                        bitmapHeight,
                        Bitmap.Config.ARGB_8888
                )
                // With null clip and transform the page is scaled to fill the whole bitmap. The
                // page is closed next because PdfRenderer allows only one open page at a time.
                render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                close()
                val pageView = PageImageView(context).apply {
                    setBackgroundColor(Color.WHITE)
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setImageBitmap(bitmap)
                }
                container.addView(pageView)
                return pageView
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is ImageView) {
                val drawable = obj.drawable
                // The bitmap of the removed page goes back to the pool for a later
                // instantiateItem.
                if (drawable is BitmapDrawable) bitmapPool.release(drawable.bitmap)
            }
            container.removeView(obj as View)
        }

        fun recycleAll() {
            bitmapPool.run {
                var bitmap = acquire()
                while (bitmap != null) {
                    // Only bitmaps still in the pool are recycled; those shown on live pages are
                    // not touched here.
                    bitmap.recycle()
                    bitmap = acquire()
                }
            }
        }
    }

    private fun displayFile(file: File) {
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // A body that is not a PDF is shown as an error, and its descriptor closed.
        pdfRenderer = try {
            PdfRenderer(descriptor)
        } catch (e: IOException) {
            descriptor.close()
            // On failure, showError runs and the adapter is never set.
            return showError(e)
        }
        // The adapter reads the renderer on each page, so the renderer must stay open until
        // onDestroy closes it.
        pdfContentViewpager.adapter = PdfPagerAdapter(pdfRenderer!!)
    }

    private fun showError(error: Throwable) {
        error.printStackTrace()
        CustomDialog.newInstanceWithTitle(
                DialogType.DIALOG_REST_ERROR,
                error.message ?: getString(R.string.error_abstract)
        ).apply {
            // Closing the dialog through its first button ends the activity, because there is
            // nothing to show.
            setButtonOneListener(View.OnClickListener { finish() })
        }.show(supportFragmentManager, "CustomDialog: Error")
    }

    private fun String.getFileName() = substring(lastIndexOf('/') + 1)

    companion object {

        private const val FILE_BASE_NAME = "temp"

        private const val PDF_EXT = "pdf"

        private const val PARAM_PDF_URI = "pdf_uri"

        // Entry point for other screens; the URL goes into the extra that onCreate requires.
        fun start(context: Context, pdfUrl: String) {
            context.startActivity(Intent(context, PDFViewerActivity::class.java).apply {
                putExtra(PARAM_PDF_URI, pdfUrl)
            })
        }
    }
}

// The views of activity_pdf_viewer.
private val PDFViewerActivity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
private val PDFViewerActivity.appBarLayout: com.google.android.material.appbar.AppBarLayout get() = findViewById(R.id.appBarLayout)
private val PDFViewerActivity.pageIndicatorView: com.rd.PageIndicatorView get() = findViewById(R.id.pageIndicatorView)
/**
 * Each access calls findViewById again, including the one in onDestroy.
 */
private val PDFViewerActivity.pdfContentViewpager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.pdfContentViewpager)
private val PDFViewerActivity.progressBar: android.view.View get() = findViewById(R.id.progressBar)
