/*
 * Stand-in (stubs/sdk) for Square's In-App Payments SDK (not served): an asynchronous call and its
 * callback. The stand-in's call works out its result when it is enqueued and hands it to the
 * callback on the main thread, unless it was canceled first.
 */
package sqip

import android.os.Handler
import android.os.Looper

interface Call<T> {
    fun enqueue(callback: Callback<T>)

    fun isExecuted(): Boolean

    fun isCanceled(): Boolean

    fun cancel()
}

fun interface Callback<T> {
    fun onResult(result: T)
}

internal class LocalCall<T>(private val work: () -> T) : Call<T> {
    @Volatile
    private var executed = false

    @Volatile
    private var canceled = false

    override fun enqueue(callback: Callback<T>) {
        check(!executed) { "Already executed" }
        executed = true
        val result = work()
        Handler(Looper.getMainLooper()).post { if (!canceled) callback.onResult(result) }
    }

    override fun isExecuted() = executed

    override fun isCanceled() = canceled

    override fun cancel() {
        canceled = true
    }
}
