/*
 * Raw MaybeTransformer that returns its upstream unchanged; one shared stateless INSTANCE is
 * enough.
 */
package app.net.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;

public final class IdentityCompletableTransformer implements MaybeTransformer {
  public static final IdentityCompletableTransformer INSTANCE = new IdentityCompletableTransformer();

  @Override
  public MaybeSource apply(Maybe upstream) {
    return upstream;
  }
}
