package app.net.rx;

import io.reactivex.p_2;

/**
 * The single shared instance is exposed as RxSchedulers.completableIdentity.
 */
public final class IdentityCompletableTransformer implements p_2 {
  public static final IdentityCompletableTransformer INSTANCE = new IdentityCompletableTransformer();
}
