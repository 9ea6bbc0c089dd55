/*
 * Each function passes its receiver as the first argument to the static method of the same name in
 * AppExtensionsKt and adds no logic of its own, so the behaviour lives there. The JvmName gives
 * this file's facade class a different name, because by default it would be AppExtensionsKt too
 * and clash with that class.
 */
@file:JvmName("AppExtensionsBridge")

package app.judo.util

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.talrono.judokit.android.Judo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

// The extensions that the Kotlin files import from app.judo.util, as Kotlin sees them: the Java
// class AppExtensionsKt holds them as static methods, which Kotlin can't import as extensions.

fun View.showKeyboard() = AppExtensionsKt.showKeyboard(this)

fun <T> Observable<T>.subscribeOnUINext(onNext: ((T) -> Unit)?): Disposable =
    AppExtensionsKt.subscribeOnUINext(this, onNext)

fun <T> Observable<T>.subscribeOnUINextWithError(onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?): Disposable =
    AppExtensionsKt.subscribeOnUINextWithError(this, onNext, onError)

/**
 * The receiver is nullable, so a null string can be passed on; what it returns for null is up to
 * AppExtensionsKt.
 */
fun String?.parseColorOrDefault(defaultColor: Int): Int = AppExtensionsKt.parseColorOrDefault(this, defaultColor)

fun View.addCircleRipple() = AppExtensionsKt.addCircleRipple(this)

fun FrameLayout.addForegroundRipple() = AppExtensionsKt.addForegroundRipple(this)

fun String.applyXQuantity(quantity: Int): String = AppExtensionsKt.applyXQuantity(this, quantity)

fun Long.centsToString(): String = AppExtensionsKt.centsToString(this)

fun <T> Collection<T>.containsMatch(predicate: (T) -> Boolean): Boolean = AppExtensionsKt.containsMatch(this, predicate)

fun <T, K> List<T>.groupCounts(selector: (T) -> K): List<Pair<Int, T>> = AppExtensionsKt.groupCounts(this, selector)

fun <T> List<T>.equalsIgnoreOrder(other: List<T>): Boolean = AppExtensionsKt.equalsIgnoreOrder(this, other)

/**
 * The setter is renamed to setIsVisible because its default JVM name, setVisible(View, boolean),
 * would clash with the setVisible function declared below.
 */
@set:JvmName("setIsVisible")
var View.isVisible: Boolean
    get() = AppExtensionsKt.isVisible(this)
    set(value) = AppExtensionsKt.setVisible(this, value)

fun View.setVisible(visible: Boolean) = AppExtensionsKt.setVisible(this, visible)

fun Activity.hideKeyboard() = AppExtensionsKt.hideKeyboard(this)

fun Judo.copyToBuilder(): Judo.Builder = AppExtensionsKt.copyToBuilder(this)

fun EditText.onDoneClick(listener: () -> Unit) = AppExtensionsKt.onDoneClick(this, listener)

fun TextView.onTextChanged(listener: (String) -> Unit) = AppExtensionsKt.onTextChanged(this, listener)

/**
 * The value is nullable and is passed on with the Gson instance; the editor that comes back is
 * what AppExtensionsKt.putObject returns.
 */
fun <T> SharedPreferences.Editor.putObject(gson: Gson, key: String, value: T?): SharedPreferences.Editor =
    AppExtensionsKt.putObject(this, gson, key, value)
