/*
 * Drives a physical stamp screen by keeping the current award and mode in subjects, which the view
 * observes and the methods read synchronously. Mode changes update the help and burn flags and
 * persist one-time state in storageHelper. setPoints sends captured points through
 * stampEncryptionProvider, then redeems or rewards through sdkHelper depending on the mode. The
 * returned award is fed back through updateAward, and the view is told whether the stamp count
 * changed. onViewReady starts the encryption provider and clear releases it.
 */
package loyalty.physicalstamp.award.presenter

import android.graphics.PointF
import app.cache.PepperRepository
import app.cache.PreferenceStore
import app.core.AnalyticsManager
import app.core.VibrationHelper
import app.util.AwardTextFormatter
import com.elnono.tenants.tenantname.managers.StampEncryptionProvider
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class StampAwardPresenter(
    private val vibrationManager: VibrationHelper,
    private val stampEncryptionProvider: StampEncryptionProvider,
    private val sdkHelper: PepperRepository,
    private val storageHelper: PreferenceStore
) : PointsPresenter() {

    /**
     * Holds the latest award so methods can read it synchronously through value; it stays empty
     * until setAward or updateAward is called.
     */
    private val award = BehaviorSubject.create<Award>()
    private val mode = BehaviorSubject.createDefault(PointsMode.EARN)
    /**
     * Emits true when a stamp request is subscribed and false when it finishes, so it tracks
     * whether a request is running; being a PublishSubject, it replays nothing to late observers.
     */
    private val observeEarnEnabled = PublishSubject.create<Boolean>()
    private val observeBurnEnabled = BehaviorSubject.createDefault(false)
    private val observeHelpEnabled = BehaviorSubject.createDefault(false)
    /**
     * Emits, for each award, whether it has at least one stamp available.
     */
    private val observeLoading = award.map { hasSupportForBurningMode(it) }

    /**
     * Receives the mode that was active at each stamp attempt and feeds the combineLatest in init.
     */
    private val stampedMode = PublishSubject.create<PointsMode>()

    override fun getAward(): Observable<Award> = award
    override fun getMode(): Observable<PointsMode> = mode
    override fun observeEarnEnabled(): Observable<Boolean> = observeEarnEnabled
    override fun observeBurnEnabled(): Observable<Boolean> = observeBurnEnabled
    override fun observeHelpEnabled(): Observable<Boolean> = observeHelpEnabled
    override fun observeLoading(): Observable<Boolean> = observeLoading

    init {
        // Help is shown in EARN only until the first entry into BURN, which hides it and persists
        // that BURN was seen. The burn flag is then set from whether the current mode has already
        // been stamped.
        addDisposable(mode.subscribe({ pointsMode ->
            if (pointsMode == PointsMode.EARN && !storageHelper.isBurningModeShowed()) {
                observeHelpEnabled.onNext(true)
            } else if (pointsMode == PointsMode.BURN && !storageHelper.isBurningModeShowed()) {
                observeHelpEnabled.onNext(false)
                storageHelper.setBurningModeShowed(true)
            }
            if (pointsMode == PointsMode.EARN) {
                observeBurnEnabled.onNext(!storageHelper.isEarningModeStamped())
            } else if (pointsMode == PointsMode.BURN) {
                observeBurnEnabled.onNext(!storageHelper.isBurningModeStamped())
            }
        }, { }))

        // Logs a screen-open event on every award or mode change once an award exists; mode
        // already holds EARN by default.
        addDisposable(Observable.combineLatest(award, mode, BiFunction<Award, PointsMode, Pair<String, String>>
        { award, pointsMode -> award.id to pointsMode.name })
            .subscribe({ (awardId, mode) ->
                AnalyticsManager.getInstance().logPhysicalStampScreenOpened(awardId, mode)
            }, { }))

        // Remembers that a stamp was applied while its mode was the current one
        addDisposable(Observable.combineLatest(mode, stampedMode, BiFunction<PointsMode, PointsMode, Pair<PointsMode, PointsMode>>
        { pointsMode, stampedMode -> pointsMode to stampedMode })
            .filter { (pointsMode, stampedMode) -> pointsMode == stampedMode }
            .map { (_, stampedMode) -> stampedMode }
            .subscribe({ stampingMode ->
                if (stampingMode == PointsMode.BURN) {
                    // Re-setting the flag is harmless, which matters because every later mode
                    // change re-emits the last stamped mode.
                    storageHelper.setBurningModeStamped(true)
                } else if (stampingMode == PointsMode.EARN) {
                    storageHelper.setEarningModeStamped(true)
                }
            }, { it.printStackTrace() }))
    }

    /**
     * Falls back to EARN when BURN is active but the award has no stamps left, for example after a
     * redeem drops the available count to 0.
     */
    fun revertUnsupportedMode() {
        if (mode.value != null && award.value != null) {
            if (mode.value == PointsMode.BURN && !hasSupportForBurningMode(award.value!!)) {
                mode.onNext(PointsMode.EARN)
            }
        }
    }

    fun hasSupportForBurningMode(award: Award) = AwardTextFormatter.instance.getStampAvailable(award) > 0

    /**
     * The award must be published before the check, because revertUnsupportedMode reads
     * award.value.
     */
    fun updateAward(award: Award) {
        this.award.onNext(award)
        revertUnsupportedMode()
    }

    override fun clear() {
        super.clear()
        stampEncryptionProvider.release()
    }

    /**
     * Paired with release in clear.
     */
    override fun onViewReady() {
        stampEncryptionProvider.start()
    }

    /**
     * Only logs analytics, and does nothing when no award has been set.
     */
    override fun selectPoints(requiredPoints: Int) {
        award.value?.let {
            AnalyticsManager.getInstance().logPhysicalStampNotEnoughPoints(
                it.id,
                requiredPoints
            )
        }
    }

    override fun setPoints(points: List<PointF>) {
        if (award.value != null && mode.value != null) {
            // Returns before stampedMode is emitted, so no stamped flag is stored for an
            // unsupported burn.
            if (mode.value == PointsMode.BURN && !hasSupportForBurningMode(award.value!!)) {
                return
            }

            // Emitted before the request, so the mode counts as stamped even if the request later
            // fails.
            stampedMode.onNext(mode.value!!)

            // Snapshots taken here keep the asynchronous chain on these values even if the
            // subjects change meanwhile.
            val award = award.value!!
            val stampingMode = mode.value!!

            AnalyticsManager.getInstance().logPhysicalStampCaptured(award.id)

            // Baseline for ApplyStampResponseHandler to compare against the response's count.
            val startingStamps = AwardTextFormatter.instance.getStampAvailable(award)

            vibrationManager.vibrate(500)

            addDisposable(
                stampEncryptionProvider.encryptCoordinatesAsync(points)
                    .flatMap { encryptedCoordinates ->
                        when (stampingMode) {
                            // Redeems using the stamp redemption value derived from the award; on
                            // success, the response award replaces the current one, which may
                            // revert the mode to EARN.
                            PointsMode.BURN -> {
                                sdkHelper.redeemStampCard(
                                    encryptedCoordinates,
                                    award.id,
                                    AwardTextFormatter.instance.getStampRedemption(award),
                                    null
                                ).doOnSuccess {
                                    AnalyticsManager.getInstance().logPhysicalStampAwardRedeemSuccess(award.id)
                                }.doOnError {
                                    AnalyticsManager.getInstance().logPhysicalStampAwardRedeemError(award.id, it.message)
                                }.doOnSuccess { updateAward(it.award) }
                            }
                            // Rewards using the award's redemptionStep.
                            PointsMode.EARN -> {
                                sdkHelper.rewardStampCard(
                                    encryptedCoordinates,
                                    award.id,
                                    award.redemptionStep,
                                    null
                                ).doOnSuccess {
                                    AnalyticsManager.getInstance().logPhysicalStampAwardEarnSuccess(award.id)
                                }.doOnError {
                                    AnalyticsManager.getInstance().logPhysicalStampAwardEarnError(award.id, it.message)
                                }.doOnSuccess { updateAward(it.award) }
                            }
                            else -> Single.error<ApplyStampCardEffectResponse>(IllegalArgumentException("Unsupported mode"))
                        }
                    }
                    .doOnSubscribe { observeEarnEnabled.onNext(true) }
                    .doFinally { observeEarnEnabled.onNext(false) }
                    .subscribe(ApplyStampResponseHandler(stampingMode, startingStamps))
                    { withView { it.onPointsUpdated() } }
            )
        }
    }

    /**
     * Unlike updateAward, this does not revert an unsupported BURN mode.
     */
    override fun setAward(award: Award) {
        this.award.onNext(award)
    }

    /**
     * The guard avoids re-emitting HELP, which would rerun the init subscribers and log another
     * screen-open event.
     */
    override fun onEarnClicked() {
        if (mode.value != PointsMode.HELP) mode.onNext(PointsMode.HELP)
    }

    /**
     * BURN and HELP go back to EARN, while EARN moves to BURN only when the award has stamps
     * available.
     */
    override fun onBurnClicked() {
        if (mode.value != null) {
            when {
                mode.value == PointsMode.BURN -> mode.onNext(PointsMode.EARN)
                mode.value == PointsMode.EARN && award.value != null -> {
                    if (hasSupportForBurningMode(award.value!!)) {
                        mode.onNext(PointsMode.BURN)
                    }
                }
                mode.value == PointsMode.HELP -> mode.onNext(PointsMode.EARN)
            }
        }
    }

    // Tells the view whether the stamp changed the number of available stamps
    inner class ApplyStampResponseHandler(private val stampingMode: PointsMode, private val startingStamps: Int) :
        Consumer<ApplyStampCardEffectResponse> {

        /**
         * For example, a starting count of 3 and 4 after the stamp enables the mode, while an
         * unchanged count of 3 disables it.
         */
        override fun accept(response: ApplyStampCardEffectResponse) = withView {
            val stampsAfter = AwardTextFormatter.instance.getStampAvailable(response.award)
            it.setModeEnabled(stampingMode, startingStamps != stampsAfter)
        }
    }
}
