package app.core;

import android.graphics.Bitmap;

import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.dorvono.peppersdk.model.users.User;

import io.reactivex.functions.Function;

/**
 * Used as an RxJava function: every user emitted maps to the one bitmap fixed at construction,
 * whichever user arrives.
 */
public final class AvatarSaveFunction implements Function<User, Bitmap> {
  public final Bitmap bitmap;

  public AvatarSaveFunction(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @Override // io.reactivex.functions.Function
  public final Bitmap apply(User it) {
    Bitmap bitmap = this.bitmap;
    // The same bitmap is passed on once the manager has handled it for the user.
    AvatarManager.processBitmap(bitmap, it);
    return bitmap;
  }
}
