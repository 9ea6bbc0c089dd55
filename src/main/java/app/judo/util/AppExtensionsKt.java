/*
 * Static extension helpers whose first parameter is the receiver, grouped loosely by purpose.
 * RxJava shortcuts move callbacks onto the Android main thread and wrap Kotlin functions in the
 * ActionCallback and ConsumerCallback adapters. Money and number helpers round with BigDecimal
 * using half-even rounding. Collection utilities merge, group, count and compare lists. View,
 * keyboard, text-listener, SharedPreferences and payment-configuration helpers make up the rest.
 * The methods share no state, so they can be called in any order; sha512Hex formats bytes with
 * ByteToHexFormatter and rethrows failures through sneakyThrow.
 */
package app.judo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.Gson;
import com.talrono.judokit.android.Judo;

import app.util.TextViewUtils;
import app.util.UiUtils;
import app.util.ViewAnimator;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppExtensionsKt {
   @NotNull
   public static final String sha512Hex(@NotNull String $this$sha512) {
      try {
         Intrinsics.checkNotNullParameter($this$sha512, "$this$sha512");
         // getInstance can throw the checked NoSuchAlgorithmException; the catch below lets it
         // leave unchanged.
         MessageDigest digest = MessageDigest.getInstance("SHA-512");
         byte[] bytes = $this$sha512.getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
         byte[] digested = digest.digest(bytes);
         Intrinsics.checkNotNullExpressionValue(digested, "digested");
         // The 64-byte digest becomes 128 lowercase hex characters with no separator, prefix or
         // suffix; a limit of -1 means no truncation, so the "..." marker is never added.
         return ArraysKt.joinToString(digested, (CharSequence)"", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", ByteToHexFormatter.INSTANCE);
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   public static final void showKeyboard(@NotNull View $this$showKeyboard) {
      Intrinsics.checkNotNullParameter($this$showKeyboard, "$this$showKeyboard");
      UiUtils.instance.showKeyboard($this$showKeyboard);
   }

   @NotNull
   public static final Disposable subscribeOnUI(@NotNull Completable $this$subscribeOnUI, @Nullable Function0<Unit> onComplete) {
      Intrinsics.checkNotNullParameter($this$subscribeOnUI, "$this$subscribeOnUI");
      // observeOn moves only the completion callback onto the main thread, and upstream work keeps
      // whatever scheduler the caller chose. No error consumer is given, so an error goes to
      // RxJava's global error handler.
      Disposable disposable = $this$subscribeOnUI.observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(onComplete != null ? new ActionCallback(onComplete) : null));
      Intrinsics.checkNotNullExpressionValue(disposable, "this.observeOn(AndroidSc…()).subscribe(onComplete)");
      return disposable;
   }

   @NotNull
   public static final Disposable subscribeOnUIWithError(@NotNull Completable $this$subscribeOnUI, @Nullable Function0<Unit> onComplete, @Nullable Function1<? super Throwable, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeOnUI, "$this$subscribeOnUI");
      // Both callbacks run on the main thread; each non-null Kotlin function is adapted, and a
      // null argument is passed on as a null callback.
      Disposable disposable = $this$subscribeOnUI.observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(onComplete != null ? new ActionCallback(onComplete) : null), (Consumer)(onError != null ? new ConsumerCallback(onError) : null));
      Intrinsics.checkNotNullExpressionValue(disposable, "this.observeOn(AndroidSc…ribe(onComplete, onError)");
      return disposable;
   }

   @NotNull
   public static final <T> Disposable subscribeOnUINext(@NotNull Observable<T> $this$subscribeOnUI, @Nullable Function1<? super T, Unit> onNext) {
      Intrinsics.checkNotNullParameter($this$subscribeOnUI, "$this$subscribeOnUI");
      // Items are delivered one by one, in order, on the main thread; as in subscribeOnUI, errors
      // are not handled here.
      Disposable disposable = $this$subscribeOnUI.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(onNext != null ? new ConsumerCallback(onNext) : null));
      Intrinsics.checkNotNullExpressionValue(disposable, "this.observeOn(AndroidSc…read()).subscribe(onNext)");
      return disposable;
   }

   @NotNull
   public static final <T> Disposable subscribeOnUINextWithError(@NotNull Observable<T> $this$subscribeOnUI, @Nullable Function1<? super T, Unit> onNext, @Nullable Function1<? super Throwable, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeOnUI, "$this$subscribeOnUI");
      Disposable disposable = $this$subscribeOnUI.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(onNext != null ? new ConsumerCallback(onNext) : null), (Consumer)(onError != null ? new ConsumerCallback(onError) : null));
      Intrinsics.checkNotNullExpressionValue(disposable, "this.observeOn(AndroidSc…ubscribe(onNext, onError)");
      return disposable;
   }

   @NotNull
   public static final <T> Disposable subscribeOnUISuccess(@NotNull Single<T> $this$subscribeOnUI, @Nullable Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkNotNullParameter($this$subscribeOnUI, "$this$subscribeOnUI");
      // A Single signals once, so onSuccess runs at most once, on the main thread.
      Disposable disposable = $this$subscribeOnUI.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(onSuccess != null ? new ConsumerCallback(onSuccess) : null));
      Intrinsics.checkNotNullExpressionValue(disposable, "this.observeOn(AndroidSc…d()).subscribe(onSuccess)");
      return disposable;
   }

   @NotNull
   public static final Disposable subscribeUnsafe(@NotNull Completable $this$subscribeUnsafe) {
      Intrinsics.checkNotNullParameter($this$subscribeUnsafe, "$this$subscribeUnsafe");
      // Completion and errors are both discarded, so a failing Completable ends silently; the
      // returned disposable is the only way to cancel it.
      Disposable disposable = $this$subscribeUnsafe.subscribe(Functions.EMPTY_ACTION, (Consumer)Functions.emptyConsumer());
      Intrinsics.checkNotNullExpressionValue(disposable, "this.subscribe(Functions…unctions.emptyConsumer())");
      return disposable;
   }

   @NotNull
   public static final <T> Disposable subscribeUnsafe(@NotNull Single<T> $this$subscribeUnsafe) {
      Intrinsics.checkNotNullParameter($this$subscribeUnsafe, "$this$subscribeUnsafe");
      // Same as the Completable overload, but the success value is thrown away along with any
      // error.
      Disposable disposable = $this$subscribeUnsafe.subscribe((Consumer)Functions.emptyConsumer(), (Consumer)Functions.emptyConsumer());
      Intrinsics.checkNotNullExpressionValue(disposable, "this.subscribe(Functions…unctions.emptyConsumer())");
      return disposable;
   }

   public static final int parseColorOrDefault(@Nullable String $this$parseColorOrDefault, @ColorInt int defaultColor) {
      int color = defaultColor;

      try {
         // A null string keeps defaultColor without calling parseColor. Text that parseColor
         // rejects, such as "zzz", throws and also falls back; "#FF0000" yields opaque red.
         if ($this$parseColorOrDefault != null) {
            color = Color.parseColor($this$parseColorOrDefault);
         }
      } catch (Exception ignored) {
         color = defaultColor;
      }

      return color;
   }

   public static final <T> Optional<T> wrapValue(T $this$wrapValue) {
      return Optional.FACTORY.of($this$wrapValue);
   }

   public static final void addCircleRipple(@NotNull View $this$addCircleRipple) {
      Intrinsics.checkNotNullParameter($this$addCircleRipple, "$this$addCircleRipple");
      TypedValue outValue = new TypedValue();
      Context context = $this$addCircleRipple.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      // resolveRefs is true, so resourceId is the final ripple drawable. The borderless ripple
      // replaces any background the view had.
      context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
      $this$addCircleRipple.setBackgroundResource(outValue.resourceId);
   }

   public static final void addForegroundRipple(@NotNull FrameLayout $this$addForegroundRipple) {
      Intrinsics.checkNotNullParameter($this$addForegroundRipple, "$this$addForegroundRipple");
      TypedValue outValue = new TypedValue();
      Context context = $this$addForegroundRipple.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      // Here the bounded ripple goes into the foreground, so the existing background is kept.
      $this$addForegroundRipple.setForeground(AppCompatResources.getDrawable($this$addForegroundRipple.getContext(), outValue.resourceId));
   }

   @NotNull
   public static final String applyXQuantity(@NotNull String $this$applyXQuantity, int quantity) {
      Intrinsics.checkNotNullParameter($this$applyXQuantity, "$this$applyXQuantity");
      // Example: quantity 3 on "Pizza" gives "3x Pizza"; a quantity of 1, 0 or a negative value
      // leaves the text unchanged.
      return quantity > 1 ? quantity + "x " + $this$applyXQuantity : $this$applyXQuantity;
   }

   public static final void bounce(@NotNull View $this$bounce, long duration, float factor) {
      Intrinsics.checkNotNullParameter($this$bounce, "$this$bounce");
      // The view scales through the keyframes 1, factor, 1 over duration; with the defaults that
      // is 1.0 to 1.1 and back, over 250.
      ViewAnimator.INSTANCE.scale($this$bounce, duration, 1.0F, factor, 1.0F).start();
   }

   // Uses the default duration and factor for the arguments flagged in mask
   public static void bounce$default(View view, long duration, float factor, int mask, Object marker) {
      // Bit 1 of mask selects the default duration and bit 2 the default factor. Mask 3 replaces
      // both; mask 2 keeps the given duration but uses 1.1F.
      if ((mask & 1) != 0) {
         duration = 250L;
      }

      if ((mask & 2) != 0) {
         factor = 1.1F;
      }

      bounce(view, duration, factor);
   }

   @NotNull
   public static final String centsToString(long $this$centsToString) {
      // Scale 2 is set before dividing because divide with a rounding mode keeps the dividend's
      // scale; without it, 1234 would round to "12" instead of "12.34". Whole cents always divide
      // exactly, so rounding never changes a digit: 5 gives "0.05" and -250 gives "-2.50".
      String text = BigDecimal.valueOf($this$centsToString).setScale(2, RoundingMode.HALF_EVEN).divide(BigDecimal.valueOf(100L), RoundingMode.HALF_EVEN).toString();
      Intrinsics.checkNotNullExpressionValue(text, "this.toBigDecimal()\n    …EVEN)\n        .toString()");
      return text;
   }

   @NotNull
   public static final <T> List<T> mergeByIndex(@NotNull List<? extends T> $this$chessMerge, @NotNull List<? extends T> another) {
      Intrinsics.checkNotNullParameter($this$chessMerge, "$this$chessMerge");
      Intrinsics.checkNotNullParameter(another, "another");
      // Pair every element with its position in its own list
      Collection<Pair<Integer, T>> indexed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$chessMerge, 10));
      // Each list gets its own counter, so positions start at 0 in both lists.
      int anotherIndex = 0;
      int index = 0;
      for (T item : $this$chessMerge) {
         int next = index + 1;
         // An index turns negative only after it passes Int.MAX_VALUE; throwIndexOverflow then
         // throws instead of letting positions wrap.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         indexed.add(TuplesKt.to(index, item));
         index = next;
      }

      Collection<Pair<Integer, T>> anotherIndexed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(another, 10));
      for (T item : another) {
         int next = anotherIndex + 1;
         if (anotherIndex < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         anotherIndexed.add(TuplesKt.to(anotherIndex, item));
         anotherIndex = next;
      }

      // A stable sort by position alternates the elements of both lists
      List<Pair<Integer, T>> sorted = CollectionsKt.sortedWith(CollectionsKt.plus(indexed, anotherIndexed), new Comparator<Pair<Integer, T>>() {
         @Override
         public final int compare(Pair<Integer, T> first, Pair<Integer, T> second) {
            // Ties keep the order from plus, so at equal positions the receiver's element comes
            // first. For example, [a, b, c] and [x] give [a, x, b, c], and the rest of the longer
            // list follows in its own order.
            return ComparisonsKt.compareValues(first.getFirst(), second.getFirst());
         }
      });
      ArrayList<T> merged = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
      for (Pair<Integer, T> pair : sorted) {
         merged.add(pair.getSecond());
      }

      return merged;
   }

   @NotNull
   public static final List<View> children(@NotNull ViewGroup $this$children) {
      Intrinsics.checkNotNullParameter($this$children, "$this$children");
      // until excludes the end, so indices run from 0 to childCount - 1 and an empty group gives
      // an empty list. The result is a snapshot and does not follow later changes to the group.
      Iterable<Integer> range = RangesKt.until(0, $this$children.getChildCount());
      ArrayList<View> children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator<Integer> iterator = range.iterator();

      while(iterator.hasNext()) {
         int next = ((IntIterator)iterator).nextInt();
         children.add($this$children.getChildAt(next));
      }

      return children;
   }

   /**
    * A list holding the value count times; a count of 0 or less gives an empty list.
    */
   @NotNull
   public static final <T> List<T> repeated(T $this$repeated, int count) {
      List<T> list = new ArrayList<>();
      for (int i = 0; i < count; i++) {
         list.add($this$repeated);
      }
      return list;
   }

   public static final <T> boolean containsMatch(@NotNull Collection<? extends T> $this$contains, @NotNull Function1<? super T, Boolean> predicate) {
      Intrinsics.checkNotNullParameter($this$contains, "$this$contains");
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      Iterator<? extends T> iterator = $this$contains.iterator();

      Object found = null;
      // Scanning stops at the first element the predicate accepts; an empty collection gives false
      // without calling the predicate.
      while(iterator.hasNext()) {
         T item = iterator.next();
         if (predicate.invoke(item).booleanValue()) {
            found = item;
            break;
         }
      }

      return found != null;
   }

   @NotNull
   public static final <T, K> List<Pair<Integer, T>> groupCounts(@NotNull List<? extends T> $this$countMap, @NotNull Function1<? super T, ? extends K> selector) {
      Intrinsics.checkNotNullParameter($this$countMap, "$this$countMap");
      Intrinsics.checkNotNullParameter(selector, "selector");
      // LinkedHashMap keeps keys in first-seen order, so the result lists the groups in the order
      // their keys first appear; a null key is allowed.
      Map<K, List<T>> groups = new LinkedHashMap<>();

      for (T item : $this$countMap) {
         K key = selector.invoke(item);
         List<T> group = groups.get(key);
         if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
         }

         group.add(item);
      }

      // Each group becomes its size paired with its first element
      ArrayList<Pair<Integer, T>> counts = new ArrayList<>(groups.size());
      for (Map.Entry<K, List<T>> entry : groups.entrySet()) {
         // Each group holds at least one item, so get(0) always finds the first-seen element.
         // Example: ["a", "b", "a"] with an identity selector gives [(2, "a"), (1, "b")].
         counts.add(TuplesKt.to(entry.getValue().size(), entry.getValue().get(0)));
      }

      return counts;
   }

   public static final <T> boolean equalsIgnoreOrder(@NotNull List<? extends T> $this$equalsIgnoreOrder, @NotNull List<? extends T> other) {
      Intrinsics.checkNotNullParameter($this$equalsIgnoreOrder, "$this$equalsIgnoreOrder");
      Intrinsics.checkNotNullParameter(other, "other");
      // Duplicate counts are not compared: [a, a, b] and [a, b, b] have equal size and contain
      // each other's elements, so they count as equal.
      return $this$equalsIgnoreOrder.size() == other.size() && $this$equalsIgnoreOrder.containsAll((Collection)other) && other.containsAll((Collection)$this$equalsIgnoreOrder);
   }

   public static final boolean isVisible(@NotNull View $this$visible) {
      Intrinsics.checkNotNullParameter($this$visible, "$this$visible");
      // INVISIBLE and GONE both count as not visible, and the parents' visibility is not checked.
      return $this$visible.getVisibility() == View.VISIBLE;
   }

   @NotNull
   public static final <T> List<List<T>> groupByComparator(@NotNull Iterable<? extends T> $this$groupBy, @NotNull Function2<? super T, ? super T, Boolean> comparator) {
      Intrinsics.checkNotNullParameter($this$groupBy, "$this$groupBy");
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      ArrayList<List<T>> groups = new ArrayList<>();

      for (T item : $this$groupBy) {
         // Find the first group whose first element matches this item
         List<T> match = null;
         for (List<T> group : groups) {
            // An item is compared only with the first element of each group, in creation order, as
            // comparator(groupHead, item), and it joins the first group that matches. With "same
            // first letter" as the comparator, apple, avocado, banana gives [[apple, avocado],
            // [banana]].
            if (comparator.invoke(group.get(0), item).booleanValue()) {
               match = group;
               break;
            }
         }

         if (match != null) {
            match.add(item);
         } else {
            groups.add(CollectionsKt.mutableListOf(item));
         }
      }

      return groups;
   }

   public static final void hideKeyboard(@NotNull Activity $this$hideKeyboard) {
      Intrinsics.checkNotNullParameter($this$hideKeyboard, "$this$hideKeyboard");
      UiUtils.hideKeyboard($this$hideKeyboard);
   }

   public static final <T> boolean sizeExceeds(@Nullable Collection<? extends T> $this$sizeExceeds, int size) {
      boolean exceeds = false;
      // A null collection never exceeds; the test is strict, so a size equal to the limit gives
      // false.
      if ($this$sizeExceeds != null && $this$sizeExceeds.size() > size) {
         exceeds = true;
      }

      return exceeds;
   }

   public static final long toCents(double $this$toCents) {
      // String.valueOf supplies the double's shortest decimal text, so 19.99 is scaled as exactly
      // 19.99 to give 1999. Half-even rounding takes 0.125 through 12.5 to 12. NaN or an infinity
      // makes the BigDecimal constructor throw NumberFormatException.
      return (new BigDecimal(String.valueOf($this$toCents))).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.HALF_EVEN).longValue();
   }

   @NotNull
   public static final String formatTwoDecimals(double $this$formatTwoDecimals) {
      // Rounding works on the decimal text, so 2.5 gives "2.50", 1.005 gives "1.00" and 1.015
      // gives "1.02", each tie going to the even digit.
      String text = (new BigDecimal(String.valueOf($this$formatTwoDecimals))).setScale(2, RoundingMode.HALF_EVEN).toString();
      Intrinsics.checkNotNullExpressionValue(text, "this.toBigDecimal()\n    …EVEN)\n        .toString()");
      return text;
   }

   @NotNull
   public static final <T> List<T> repeat(T $this$repeat, int times) {
      // Counts 0 and 1 return read-only Kotlin lists while other counts build a new ArrayList, so
      // callers must not rely on the result being mutable. A negative count takes the default
      // branch, where the loop never runs, and yields an empty list.
      switch(times) {
      case 0:
         return CollectionsKt.emptyList();
      case 1:
         return CollectionsKt.listOf($this$repeat);
      default:
         List<T> list = new ArrayList<>();

         for(int i = 0; i < times; ++i) {
            list.add($this$repeat);
         }

         return list;
      }
   }

   @NotNull
   public static final Judo.Builder copyToBuilder(@NotNull Judo $this$newBuilder) {
      Intrinsics.checkNotNullParameter($this$newBuilder, "$this$newBuilder");
      // The builder starts from the source's payment widget type, and each getter's value is
      // passed to the matching chained setter; the source object is only read.
      return (new Judo.Builder($this$newBuilder.getPaymentWidgetType())).setAddress($this$newBuilder.getAddress()).setAmount($this$newBuilder.getAmount()).setAuthorization($this$newBuilder.getAuthorization()).setGooglePayConfiguration($this$newBuilder.getGooglePayConfiguration()).setIsSandboxed($this$newBuilder.isSandboxed()).setJudoId($this$newBuilder.getJudoId()).setPBBAConfiguration($this$newBuilder.getPbbaConfiguration()).setPaymentMethods($this$newBuilder.getPaymentMethods()).setPrimaryAccountDetails($this$newBuilder.getPrimaryAccountDetails()).setReference($this$newBuilder.getReference()).setSupportedCardNetworks($this$newBuilder.getSupportedCardNetworks()).setUiConfiguration($this$newBuilder.getUiConfiguration());
   }

   @Nullable
   public static final String nullIfBlank(@Nullable String $this$nullIfBlank) {
      // Whitespace-only text such as "  " gives null, the same as null input.
      if ($this$nullIfBlank == null || StringsKt.isBlank((CharSequence)$this$nullIfBlank)) {
         $this$nullIfBlank = null;
      }

      return $this$nullIfBlank;
   }

   @Nullable
   public static final <T> List<T> nullIfEmpty(@Nullable List<? extends T> $this$nullIfEmpty) {
      if ($this$nullIfEmpty == null || $this$nullIfEmpty.isEmpty()) {
         $this$nullIfEmpty = null;
      }

      return (List<T>)$this$nullIfEmpty;
   }

   public static final void onDoneClick(@NotNull EditText $this$onDoneClick, @NotNull Function0<Unit> listener) {
      Intrinsics.checkNotNullParameter($this$onDoneClick, "$this$onDoneClick");
      Intrinsics.checkNotNullParameter(listener, "listener");
      // The listener is wrapped in RunnableCallback, so it must return a non-null value such as
      // Unit.
      TextViewUtils.setOnDoneAction($this$onDoneClick, new RunnableCallback(listener));
   }

   public static final void onTextChanged(@NotNull TextView $this$onTextChanged, @NotNull Function1<? super String, Unit> listener) {
      Intrinsics.checkNotNullParameter($this$onTextChanged, "$this$onTextChanged");
      Intrinsics.checkNotNullParameter(listener, "listener");
      // Each call adds one more watcher and this code never removes any, so calling it twice on
      // one view makes each edit trigger both listeners.
      $this$onTextChanged.addTextChangedListener((TextWatcher)(new TextWatcher() {
         @Override
         public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(@Nullable Editable s) {
            String text;
            // The listener gets the full text after every change and never receives null; a null
            // Editable is reported as an empty string.
            if (s == null || (text = s.toString()) == null) {
               text = "";
            }

            listener.invoke(text);
         }
      }));
   }

   @NotNull
   public static final <T> SharedPreferences.Editor putObject(@NotNull SharedPreferences.Editor $this$putObject, @NotNull Gson gson, @NotNull String key, @Nullable T value) {
      Intrinsics.checkNotNullParameter($this$putObject, "$this$putObject");
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(key, "key");
      // putString returns the editor, so this condition is true only for a null value, and then
      // the key is removed. Nothing is written until the caller applies or commits the returned
      // editor.
      if (!(value != null && $this$putObject.putString(key, gson.toJson(value)) != null)) {
         $this$putObject.remove(key);
      }

      return $this$putObject;
   }

   public static final double roundTo(double $this$roundTo, int digits) {
      // new BigDecimal(double) uses the exact binary value, not the decimal text that toCents
      // uses, so 2.675 rounded to 2 digits gives 2.67. NaN or an infinity throws
      // NumberFormatException.
      return (new BigDecimal($this$roundTo)).setScale(digits, RoundingMode.HALF_EVEN).doubleValue();
   }

   public static final void setVisible(@NotNull View $this$visible, boolean v) {
      Intrinsics.checkNotNullParameter($this$visible, "$this$visible");
      // 0 is View.VISIBLE and 8 is View.GONE, so false also gives up the view's layout space,
      // unlike INVISIBLE.
      $this$visible.setVisibility(v ? 0 : 8);
   }

   // Rethrows any exception unchecked, as Kotlin code does with checked exceptions
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at run time, so the throwable propagates unchanged whether or not it is
      // checked. The RuntimeException return type only lets callers write throw sneakyThrow(e); no
      // value is ever returned.
      throw (T) thrown;
   }
}
