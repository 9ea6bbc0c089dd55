/*
 * Encrypts a list of screen coordinates together with a server-issued nonce under the public key
 * that comes with it, and returns the RSA ciphertext as a one-line Base64 string. Nonces come from
 * PepperRepository and are cached with their fetch time. A repeating timer refetches them while
 * the app is in the foreground, and the process lifecycle observer stops and restarts that timer.
 * Call start to begin refreshing, and release to stop it for good.
 */
package com.elnono.tenants.tenantname.managers

import android.graphics.PointF
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.cache.PepperRepository
import com.google.gson.Gson
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.lang.System.currentTimeMillis
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

class StampEncryptionProvider(
  private val sdkHelper: PepperRepository
) {

    private val disposables = CompositeDisposable()
    /**
     * Emits at once and then every 96 s, which is under the 120 s age limit in isNonceValid, so a
     * fresh nonce normally replaces the cached one before it expires.
     */
    private val refreshTimer = Observable.interval(0, 96_000, TimeUnit.MILLISECONDS)

    // Keeps the current refresh subscription registered in the composite
    private var refreshSubscription: Disposable? = null
        set(value) {
            // Setting null removes the old subscription from the composite, which also disposes
            // it. Setting a value adds it, so release disposes it too.
            if (value == null && field != null) {
                disposables.remove(field!!)
            } else if (value != null) {
                value.addTo(disposables)
            }
            field = value
        }
    private val nonceFetcher = sdkHelper.createStampNonce(null)
            .doOnSuccess { response ->
                cachedNonce = response
                nonceTimestamp = currentTimeMillis()
            }
    private var cachedNonce: CreateStampNonceResponse? = null
    private var nonceTimestamp = 0L
    private var invalidated = false
    private var paused = false

    private val appLifecycleListener = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            resume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            pause()
        }
    }

    fun start() {
        scheduleRefresh()
        addLifecycleObserver()
    }

    fun release() {
        disposables.dispose()
        removeLifecycleObserver()
        cancelRefresh()
    }

    fun encryptCoordinatesAsync(coordinates: List<PointF>): Single<String> {
        // The choice is made when this method is called, not at subscription. For example, an
        // unused nonce fetched 100 s earlier is reused, while one fetched 130 s earlier is
        // refetched.
        val nonceFetchRequest = when {
            isNonceValid() -> Single.just(cachedNonce!!)
            else -> nonceFetcher
        }

        // Subscribing sets the invalidated flag, so a cached nonce serves at most one encryption
        // and later calls go through nonceFetcher. The RSA work runs on the computation scheduler.
        return nonceFetchRequest
                .doOnSubscribe { markInvalid() }
                .map { nonceResponse -> encryptPayload(coordinates, nonceResponse.key, nonceResponse.nonce) }
                .subscribeOn(Schedulers.computation())
    }

    private fun cancelRefresh() {
        refreshSubscription?.dispose()
        refreshSubscription = null
    }

    private fun markInvalid() {
        invalidated = true
    }

    private fun isNonceValid() = !invalidated && cachedNonce != null && currentTimeMillis() - nonceTimestamp < 120_000

    private fun scheduleRefresh() {
        // switchMapSingle drops a fetch that is still running when the next tick arrives. A failed
        // fetch ends the whole timer stream, and the error is only printed.
        refreshSubscription = refreshTimer
                .switchMapSingle { nonceFetcher }
                .subscribe({ }, { it.printStackTrace() })
    }

    private fun addLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleListener)
    }

    private fun removeLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleListener)
    }

    private fun pause() {
        if(refreshSubscription != null && !paused) {
            cancelRefresh()
            paused = true
        }
    }

    private fun resume() {
        // After release has disposed the composite, a later ON_START no longer restarts the timer.
        if (!disposables.isDisposed && paused) {
            scheduleRefresh()
            paused = false
        }
    }

    private fun encryptPayload(
      coords: List<PointF>,
      publicKey: String,
      nonce: String
    ): String {
        val cleanKey = publicKey.replace("-----BEGIN RSA PUBLIC KEY-----", "").replace("-----END RSA PUBLIC KEY-----", "").trim()

        val keyFactory = KeyFactory.getInstance("RSA")
        val keySpec = X509EncodedKeySpec(Base64.decode(cleanKey, Base64.DEFAULT))
        val key = keyFactory.generatePublic(keySpec)

        // PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key. A longer JSON payload with many points makes doFinal
        // throw, which fails the returned Single.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val inner = mapOf(
          "nonce" to nonce,
          "coordinates" to coords.map { listOf(it.x, it.y) }
        )
        val jsonStr = Gson().toJson(inner)
        val encryptedCoordinatesBytes = cipher.doFinal(jsonStr.toByteArray())
        // Base64.DEFAULT breaks lines every 76 characters and appends a newline. The regex strips
        // every CR and LF so the result stays on one line.
        return Base64.encodeToString(encryptedCoordinatesBytes, Base64.DEFAULT).replace(
            "(\\r|\\n)".toRegex(), "")
    }

    companion object
}
