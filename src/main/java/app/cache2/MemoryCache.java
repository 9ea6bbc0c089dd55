package app.cache2;

import app.net.function.Producer;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple object builder + cache.
 * If you want to get an object of certain class(example Foo),
 * you provide a function that constructs Foo objects.
 * When you need to get the object again, set the same key and the cached object is returned back.
 * The object is constructed only once for the specific key.
 */
public class MemoryCache<T> {

    public final Map<Object, T> entries = new HashMap<>();

    public static MemoryCache create() {
        return new MemoryCache();
    }
    public static <Type> MemoryCache<Type> create(Class<Type> clazz) {
        return new MemoryCache<>();
    }


    public boolean contains(Object key) {
        return entries.containsKey(key);
    }

    public void clear() {
        entries.clear();
    }

    /**
     * Only this method is synchronized, so concurrent getOrCompute callers build at most one value
     * per key. A stored null counts as present and is not rebuilt.
     */
    public synchronized T getOrCompute(Object key, Producer<T> producer) {
        return contains(key) ? get(key) : computeAndPut(key, producer);
    }

    /**
     * Always runs the producer and replaces any entry already stored under the key.
     */
    public T computeAndPut(Object key, Producer<T> producer) {
        T t = producer.run();
        put(key, t);
        return t;
    }

    public T get(Object key) {
        return entries.get(key);
    }

    public void put(Object key, T v) {
        entries.put(key, v);
    }
}
