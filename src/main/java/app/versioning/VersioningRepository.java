/*
 * Asks the version endpoint what this application needs and reduces the answer to one
 * VersionStatus. checkVersion fetches by the tenant's application ID, maps a successful body with
 * UpdateStatusMapper and turns a failure into a status with ErrorStatusMapper, so request failures
 * arrive as a status value rather than as an error.
 */
package app.versioning;

import app.core.TenantSettingsRepository;
import app.pepper.events.menu.VersionRequirement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public final class VersioningRepository {
  public final TenantSettingsRepository configDataManager;

  public final VersioningService versioningService;

  /**
   * SUCCESS also covers a 404 for the version file, and ERROR covers every other failure.
   */
  public enum VersionStatus {
    SUCCESS,
    ERROR_MUST_UPDATE,
    ERROR_SHOULD_UPDATE,
    ERROR
  }

  public static final class ErrorStatusMapper<T, R> implements Function<Throwable, VersionStatus> {
    public static final ErrorStatusMapper INSTANCE = new ErrorStatusMapper();

    public ErrorStatusMapper() {
    }

    @Override
    public final VersionStatus apply(Throwable answer) {
      Intrinsics.checkNotNullParameter(answer, "it");
      // A missing version file (404) counts as no update needed.
      if ((answer instanceof HttpException) && ((HttpException) answer).code() == 404) {
        return VersionStatus.SUCCESS;
      }
      // Every other failure, including other HTTP codes and network errors, maps to ERROR.
      return VersionStatus.ERROR;
    }
  }

  public static final class UpdateStatusMapper<T, R> implements Function<VersionRequirement, VersionStatus> {
    public static final UpdateStatusMapper INSTANCE = new UpdateStatusMapper();

    public UpdateStatusMapper() {
    }

    /**
     * Required is checked first, so required 830 with recommended 830 gives ERROR_MUST_UPDATE,
     * required 800 with recommended 830 gives ERROR_SHOULD_UPDATE, and both at 821 or below give
     * SUCCESS.
     */
    @Override
    public final VersionStatus apply(VersionRequirement answer) {
      Intrinsics.checkNotNullParameter(answer, "it");
      // Versions above 821 require or suggest an update.
      if (answer.getRequiredVersion() > 821) {
        return VersionStatus.ERROR_MUST_UPDATE;
      }
      if (answer.getRecommendedVersion() > 821) {
        return VersionStatus.ERROR_SHOULD_UPDATE;
      }
      return VersionStatus.SUCCESS;
    }
  }

  public VersioningRepository(VersioningService versioningService, TenantSettingsRepository configDataManager) {
    Intrinsics.checkNotNullParameter(versioningService, "versioningService");
    Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
    this.versioningService = versioningService;
    this.configDataManager = configDataManager;
  }

  /**
   * Nothing is sent until subscription; the request runs on the IO scheduler, and both mapping
   * steps and the result run on the Android main thread.
   */
  public final Single<VersionStatus> checkVersion() {
    Single<VersionStatus> result =
        this.versioningService.getVersionInfo(this.configDataManager.getApplicationId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(UpdateStatusMapper.INSTANCE)
            .onErrorReturn(ErrorStatusMapper.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(result, "versioningService.getVer\u2026ponse.ERROR\n            }");
    return result;
  }
}
