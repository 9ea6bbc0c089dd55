/*
 * Resolves an identifier for this device as an Rx Single of an Optional string, trying one source
 * after another: an id already held in the preference store, then the Android secure-settings id
 * read through the activity's content resolver, then the Firebase installation id fetched
 * asynchronously. When unique device verification is off in tenant settings, when no resolver is
 * available, or when the Firebase call fails, the Single succeeds with an empty Optional rather
 * than signalling an error. An id found here is not written back to the store.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;

import app.cache.PreferenceStore;
import app.ui.base.BaseMvpActivity;
import app.judo.util.Optional;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

import io.ashdavies.rx.rxtasks.SingleTaskKt;

import io.reactivex.Single;

import kotlin.text.StringsKt;

/**
 * Provides the stored device id, otherwise the SSAID, otherwise the Firebase installation id,
 * when unique device verification is enabled.
 */
public final class DeviceIdProvider {

  /**
   * Supplies the content resolver and is passed along when the Firebase task is turned into a
   * Single.
   */
  public final BaseMvpActivity<?, ?> activity;
  public final TenantSettingsRepository configDataManager;
  public final PreferenceStore storageHelper;

  public DeviceIdProvider(
      BaseMvpActivity<?, ?> activity,
      TenantSettingsRepository configDataManager,
      PreferenceStore storageHelper) {
    this.activity = activity;
    this.configDataManager = configDataManager;
    this.storageHelper = storageHelper;
  }

  /**
   * Suppresses the lint warning for reading a hardware identifier. At each step a blank value
   * counts as absent and moves on to the next source: null, empty and whitespace-only all count as
   * blank under Kotlin isBlank. For example, a stored id of "  " is skipped and the
   * secure-settings id is tried next.
   */
  @SuppressLint("HardwareIds")
  public final Single<Optional<String>> getDeviceId() {
    Single result;
    if (this.configDataManager.isUniqueDeviceVerificationEnabled()) {
      String previousDeviceId = this.storageHelper.getDeviceId();
      boolean isBlank = previousDeviceId == null || StringsKt.isBlank(previousDeviceId);
      if (!isBlank) {
        return Single.just(Optional.FACTORY.of(previousDeviceId));
      } else {
        ContentResolver contentResolver = this.activity.getContentResolver();
        if (contentResolver == null) {
          result = Single.just(Optional.FACTORY.empty());
        } else {
          // The isBlank flag is reused here to record whether the secure-settings id can be used.
          String ssaid = Settings.Secure.getString(contentResolver, "android_id");
          if (ssaid != null) {
            isBlank = StringsKt.isBlank(ssaid);
          } else {
            isBlank = true;
          }

          if (isBlank) {
            FirebaseInstallations syncCall = FirebaseInstallations.getInstance();
            Task<String> async = syncCall.getId();
            // The Firebase Task is converted to a Single with the activity passed along. A success
            // is wrapped by SsaidToOptionalMapper, and any failure is replaced with an empty
            // Optional by ErrorToAbsentMapper.
            result = SingleTaskKt.toSingle(async, this.activity)
                        .map(SsaidToOptionalMapper.INSTANCE)
                        .onErrorResumeNext(ErrorToAbsentMapper.INSTANCE);
          } else {
            result = Single.just(Optional.FACTORY.of(ssaid));
          }
        }
      }
    } else {
      result = Single.just(Optional.FACTORY.empty());
    }

    return result;
  }
}
