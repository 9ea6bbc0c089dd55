package nativecallback;

import com.sun.jna.Callback;

/**
 * Found reflectively by the name "a" in CallbackReference, so renaming it breaks that lookup.
 */
public interface CallbackProxy extends Callback {

  /** Invoke the callback */
  Object a(Object[] args);
}
