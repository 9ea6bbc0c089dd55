package app.net.rx;

import app.net.RestErrorMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.SingleTransformer;
import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
  /**
   * One raw instance serves every element type, because nothing in it depends on T. Every error
   * goes through unwrapRestError, so an HttpException arrives as a RestError.
   */
  public static final SingleTransformer singleSchedulers = singleObs ->
    singleObs
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorResumeNext(throwable -> Single.error(RestErrorMapper.unwrapRestError((Throwable) throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static <T> SingleTransformer<T, T> singleSchedulers() {
    // Unchecked but harmless. The shared transformer never inspects element values.
    return (SingleTransformer<T, T>) singleSchedulers;
  }

  /**
   * Same thread and error handling as singleSchedulers. Non-HTTP errors pass through unchanged.
   */
  public static final ObservableTransformer observableSchedulers = observable ->
    observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorResumeNext((io.reactivex.functions.Function) throwable -> Observable.error(RestErrorMapper.unwrapRestError((Throwable) throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static <T> ObservableTransformer<T, T> observableSchedulers() {
    return (ObservableTransformer<T, T>) observableSchedulers;
  }

  public static final MaybeTransformer completableIdentity =
    IdentityCompletableTransformer.INSTANCE;

  /**
   * Same handling for Maybe chains; an HttpException becomes a RestError.
   */
  public static final CompletableTransformer maybeSchedulers =
    maybe -> maybe
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorResumeNext(throwable -> Completable.error(RestErrorMapper.unwrapRestError(throwable)));

  /**
   *
   * Use this method to wrap a chain with error and thread handling.
   * RestErrors will be instances of Throwables, as opposed to the Exceptions that Retrofit
   * returns, so cast them to specify them
   */
  @SuppressWarnings("unchecked")
  public static CompletableTransformer maybeSchedulers() {
    return maybeSchedulers;
  }
}
