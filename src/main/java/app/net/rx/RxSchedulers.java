package app.net.rx;

import app.net.RestErrorMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.b_2;
import io.reactivex.c0;
import io.reactivex.g_2;
import io.reactivex.p_2;
import io.reactivex.q_2;
import io.reactivex.u;
import io.reactivex.x;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
  /**
   * One raw instance serves every element type, because nothing in it depends on T. Every error
   * goes through unwrapRestError, so an HttpException arrives as a RestError.
   */
  public static final c0 singleSchedulers = singleObs ->
    singleObs
      .D(io.reactivex.schedulers.Schedulers.b())
      .x(AndroidSchedulers.mainThread())
      .y(throwable -> x.n(RestErrorMapper.unwrapRestError(throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static <T> c0<T, T> singleSchedulers() {
    // Unchecked but harmless. The shared transformer never inspects element values.
    return (c0<T, T>) singleSchedulers;
  }

  /**
   * Same thread and error handling as singleSchedulers. Non-HTTP errors pass through unchanged.
   */
  public static final u observableSchedulers = observable ->
    observable.u0(io.reactivex.schedulers.Schedulers.b())
      .j0(AndroidSchedulers.mainThread())
      .l0(throwable -> q_2.M(RestErrorMapper.unwrapRestError(throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static <T> u<T, T> observableSchedulers() {
    return (u<T, T>) observableSchedulers;
  }

  public static final p_2 completableIdentity =
    IdentityCompletableTransformer.INSTANCE;

  /**
   * Same handling for Maybe chains; an HttpException becomes a RestError.
   */
  public static final g_2 maybeSchedulers =
    maybe -> maybe
      .z(Schedulers.b())
      .t(AndroidSchedulers.mainThread())
      .w(throwable -> b_2.p(RestErrorMapper.unwrapRestError(throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static g_2 maybeSchedulers() {
    return (g_2) maybeSchedulers;
  }
}
