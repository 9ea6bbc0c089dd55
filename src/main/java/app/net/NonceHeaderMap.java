/*
 * Map of request headers backed by a small HashMap and seeded at construction with the
 * x-pepper-req-nonce header. Every Map operation delegates to that HashMap, so callers can add or
 * remove other headers. Equality, hashing and toString, however, look only at the nonce value.
 */
package app.net;

import app.net.function.Producer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * We only expect one header - the nonce.
 */
public class NonceHeaderMap implements Map<String, String> {
  /**
   * This field is public and mutable; direct writes skip the wrapper methods but are still seen by
   * all of them.
   */
  public final Map<String, String> headers = new HashMap<>(1);

  /**
   * Calls the producer exactly once. The nonce stays fixed unless setNonce or put replaces it.
   */
  public NonceHeaderMap(Producer<String> headerValueProducer) {
    setNonce(headerValueProducer.run());
  }

  public String getNonce() {
    return headers.get("x-pepper-req-nonce");
  }

  public String getHeader(Object key) {
    return headers.get(key);
  }

  public String put(String key, String value) {
    return headers.put(key, value);
  }

  @Override public void clear() {
    headers.clear();
  }

  @Override public boolean containsKey(Object key) {
    return headers.containsKey(key);
  }

  @Override public boolean containsValue(Object value) {
    return headers.containsValue(value);
  }

  public String removeHeader(Object key) {
    return headers.remove(key);
  }

  public void setNonce(String nonceHeaderValue) {
    headers.put("x-pepper-req-nonce", nonceHeaderValue);
  }

  @Override public Set<Entry<String, String>> entrySet() {
    return headers.entrySet();
  }

  /**
   * Two maps with equal nonces are equal even if their other headers differ, which matches
   * hashCode.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NonceHeaderMap)) return false;
    NonceHeaderMap that = (NonceHeaderMap) o;
    return Objects.equals(getNonce(), that.getNonce());
  }

  @Override public String get(Object key) {
    return getHeader(key);
  }

  @Override public int hashCode() {
    return Objects.hash(getNonce());
  }

  @Override public boolean isEmpty() {
    return headers.isEmpty();
  }

  @Override public Set<String> keySet() {
    return headers.keySet();
  }

  @Override public void putAll(Map<? extends String, ? extends String> m) {
    headers.putAll(m);
  }

  @Override public String remove(Object key) {
    return removeHeader(key);
  }

  @Override public int size() {
    return headers.size();
  }

  /**
   * Returns the nonce alone, or null once that header has been removed.
   */
  @Override public String toString() {
    return getNonce();
  }

  @Override public Collection<String> values() {
    return headers.values();
  }
}
