package app.util;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.net.function.Consumer2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utility to handle common {@link List} functionality.
 */
public final class CollectionUtils {

  public static final CollectionUtils instance = new CollectionUtils();

  /**
   * Created at class load and bound to the main looper, so work posted here always runs on the
   * main thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Filter the given list and returns only those items for which test passes. For example, <code>
   * filterList(items) { it.hidden }</code>
   *
   * @param items to be filtered.
   * @param predicate predicate determines if an item should be included.
   * @param <T> type of item within the list.
   * @return a filtered out list.
   */
  public static <T> List<T> filterList(List<? extends T> items, @NonNull Function1<? super T, Boolean> predicate) {
    Intrinsics.checkNotNullParameter(items, "data");
    Intrinsics.checkNotNullParameter(predicate, "predicate");
    // Always a new list in input order. items is not modified, and an empty input gives an empty
    // list.
    List<T> outputList = new ArrayList<>();
    for(T item : items) {
      if(predicate.invoke(item)) {
        outputList.add(item);
      }
    }
    return outputList;
  }

  /**
   * Iterates through the given list returning the item for which test passes. For example,
   * <code>
   * list.findFirst { it.hidden }
   * </code>
   *
   * @param items to be filtered.
   * @param predicate predicate determines the first item that should be returned.
   * @param <T> type of item within the list.
   * @return the first item that matches the predicate or null if item doesn't exist.
   */
  @Nullable
  public static <T> T findFirst(List<? extends T> items, @NonNull Function1<? super T, Boolean> predicate) {
    Intrinsics.checkNotNullParameter(items, "data");
    Intrinsics.checkNotNullParameter(predicate, "predicate");
    for (T item : items) {
      if(predicate.invoke(item)) {
        return item;
      }
    }
    // Also returned for an empty list.
    return null;
  }

  /**
   * Iterates over each item for the specified list, invoking the consumer method as such.
   * <code>
   * for (T t : items) {
   *   c.accept(t);
   * }
   *
   *  // Alternatively
   * forEachItem(item) { item ->
   *   println(item)
   * }
   * </code>
   *
   * @param items items of each the consumer should iterate.
   * @param consumer consumer invoked on item within the list.
   * @param <T> type of item within the list.
   */
  public static <T> void forEachItem(Iterable<? extends T> items, Consumer2<T> consumer) {
    Intrinsics.checkNotNullParameter(items, "data");
    Intrinsics.checkNotNullParameter(consumer, "consumer");
    // An exception thrown by the consumer stops the loop and leaves later items unvisited.
    for (T t : items) {
      consumer.accept(t);
    }
  }

  /**
   * Simple map utility that iterates through each item of the list, invoking the mapper. The type
   * of item can change, and the new list is returned.
   *
   * @param items to be mapped.
   * @param mapper method mapping T1 to T2.
   * @param <T1> type of the original item within the list.
   * @param <T2> new type of the item within the list.
   * @return a list of T2 type.
   */
  @NonNull
  public static <T1, T2> List<T2> mapList(@NonNull Collection<? extends T1> items,
      @NonNull Function1<? super T1, ? extends T2> mapper) {
    Intrinsics.checkNotNullParameter(items, "data");
    Intrinsics.checkNotNullParameter(mapper, "mapper");
    // Presized to items.size(). Output keeps input order, with exactly one element per item.
    List<T2> outputItems = new ArrayList<>(items.size());
    for (T1 item : items) {
      outputItems.add(mapper.invoke(item));
    }
    return outputItems;
  }

  /**
   * Adds the item to the list unless an equal item is already present.
   *
   * @param list list to add the provided item to.
   * @param item value to add to list.
   * @param <T> type of item within the list.
   */
  public static <T> void add(@NonNull List<T> list, T item) {
    Intrinsics.checkNotNullParameter(list, "data");
    // Scans the whole list on each call, so the cost grows with its size.
    if (CollectionUtils.findFirst(list, new Function1<T, Boolean>() {
      @Override
      public Boolean invoke(final T it) {
        return Intrinsics.areEqual(it, item);
      }
    }) == null) {
      list.add(item);
    }
  }

  private CollectionUtils() {
  }

  /**
   * Invokes the consumer when provided an object that is not null. This is useful when dealing
   * with nullable objects.
   *
   * @param item nullable object to invoke the consumer against.
   * @param consumer method to be invoked.
   * @param <T> type of object.
   */
  public static <T> void ifNotNull(T item, @NonNull Consumer2<T> consumer) {
    Intrinsics.checkNotNullParameter(consumer, "consumer");
    // Null is skipped silently; the consumer never receives null.
    if(item != null) {
      consumer.accept(item);
    }
  }

  /**
   * Predicate that returns whether any element of this list matches the given predicate.
   */
  public static <T> boolean any(List<? extends T> list, @NonNull Function1<? super T, Boolean> predicate) {
    Intrinsics.checkNotNullParameter(list, "data");
    Intrinsics.checkNotNullParameter(predicate, "predicate");
    return CollectionsKt.any(list, predicate);
  }

  /**
   * Utility method for handling whether to post the action on the main handler or run directly,
   * depending on whether we are already on the main thread.
   *
   * @param runnable to run on main thread.
   */
  public static void runOnMainThread(Runnable runnable) {
    Intrinsics.checkNotNullParameter(runnable, "runnable");
    // On the main thread the runnable runs before this returns. Elsewhere it is posted and runs
    // later, and the caller does not wait for it.
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  /** Copy data in this List into a new list. */
  public static <T> List<T> copyOf(List<? extends T> list) {
    Intrinsics.checkNotNullParameter(list, "data");
    return CollectionsKt.toMutableList(list);
  }

  /** Removes all elements from the list that match the given predicate. */
  public static <T> void removeIf(List<T> list, Function1<? super T, Boolean> predicate) {
    Intrinsics.checkNotNullParameter(list, "data");
    Intrinsics.checkNotNullParameter(predicate, "predicate");
    CollectionsKt.removeAll(list, predicate);
  }

}
