package app.payment.cards;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.ProgressDialogHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the three helpers so a CardManager can be built on demand. Every manager it creates shares
 * these same helper instances.
 */
public final class CardManagerFactory {
    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final ProgressDialogHelper uiLoadingManager;

    /**
     * Constructor for CardManagerFactory.
     *
     * @param sdkHelper PepperRepository passed to the created CardManager.
     * @param storageHelper StorageHelper passed to the created CardManager.
     * @param uiLoadingManager UILoadingManager passed to the created CardManager.
     */
    public CardManagerFactory(PepperRepository sdkHelper, PreferenceStore storageHelper, ProgressDialogHelper uiLoadingManager) {
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(uiLoadingManager, "uiLoadingManager");
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.uiLoadingManager = uiLoadingManager;
    }

    /**
     * Method which creates an instance of CardManager.
     *
     * @return CardManager.
     */
    public final CardManager createCardManager() {
        // A new CardManager on each call, given the same three helper references.
        return new CardManager(this.sdkHelper, this.storageHelper, this.uiLoadingManager);
    }
}
