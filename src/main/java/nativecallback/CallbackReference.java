/*
 * Weak reference to a JNA Callback that owns a native callback pointer and frees it on disposal.
 * The static weak maps drop entries once their keys are collected. dispose frees the pointer once,
 * disposeAll disposes each reference in activeReferences, and finalize falls back to dispose.
 */
package nativecallback;

import com.sun.jna.Callback;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class CallbackReference extends WeakReference<Callback> {
  
  /** The proxy's callback method, looked up by name. */
  public static final Method callbackMethod;
  static {
    try {
      callbackMethod = CallbackProxy.class.getMethod("a", Object[].class);
    }
    catch(Exception e) {
      // A failed lookup throws Error from the static initializer, so the class cannot load.
      throw new Error("Error looking up CallbackProxy.callback() method");
    }
  }

  public Pointer pointer;

  public static final Map<Callback, CallbackReference> callbackReferences
    = new WeakHashMap<Callback, CallbackReference>();

  public static final Map<Callback, CallbackReference> directCallbackReferences
    = new WeakHashMap<Callback, CallbackReference>();

  public static final Map<Pointer, Reference<Callback>> pointerCallbacks
    = new WeakHashMap<Pointer, Reference<Callback>>();

  public static final Map<Object, Object> attachments
    = new WeakHashMap<Object, Object>();

  static public final Map<CallbackReference, Reference<CallbackReference>> activeReferences
    = Collections.synchronizedMap(new WeakHashMap<CallbackReference, Reference<CallbackReference>>());

  public static final Map<Callback, ?> callbackInfo
    = new WeakHashMap<Callback, Object>();

  /** Dispose of all active references. */
  public static void disposeAll() {
    // Copies the keys first because dispose removes each reference from activeReferences during
    // the loop.
    LinkedList<CallbackReference> frefs = new LinkedList<CallbackReference>(activeReferences.keySet());
    Iterator<CallbackReference> it = frefs.iterator();
    while (it.hasNext()) {
      it.next().dispose();
    }
  }

  /** Dispose of associated native resources. */
  public synchronized void dispose() {
    // A null pointer means the reference is already disposed, so repeated calls do nothing.
    if (pointer != null) {
      try {
        Native.freeNativeCallback(pointer.a);
      }
      finally {
        // Runs even if freeing throws, so the reference is cleared and leaves activeReferences
        // either way.
        pointer.a = 0;
        pointer = null;
        activeReferences.remove(this);
      }
    }
  }

  @Override public void finalize() {
    dispose();
  }

  protected CallbackReference() {
    // Passes null as the referent, so get() returns null for these instances.
    super(null);
  }

}
