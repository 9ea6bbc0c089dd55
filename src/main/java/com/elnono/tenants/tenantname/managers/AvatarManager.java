/*
 * Lets the user set a profile photo from the camera or the gallery, crops it to a square with
 * UCrop, uploads it, and shows the current avatar or a themed placeholder in an ImageView.
 * requestCamera and requestGallery check a runtime permission with codes 301 and 302. If it is
 * already granted the picker launches at once; otherwise onRequestPermissionsResultEvent launches
 * it once every requested permission comes back granted. Picker and crop results arrive on the
 * event bus as ActivityResultEvent and move through the codes 101 or 102, then 103, then
 * uploadFromUri. The manager registers on the bus at the host's ON_CREATE, and at ON_DESTROY it
 * unregisters and disposes any upload still running.
 */
package com.elnono.tenants.tenantname.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.User;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AvatarSaveFunction;
import app.core.ProgressDialogHelper;
import app.module.ui.TemplatedUiSettings;
import app.navigation.Navigator;
import app.pepper.events.AppEvents;
import app.ui.base.BaseMvpActivity;
import app.util.BitmapUtils;
import app.util.CacheFiles;
import app.util.ImageLoader;
import app.util.transformation.AvatarTransformation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class AvatarManager {

    public final BaseMvpActivity<?, ?> host;
    public final PermissionsManager permissionsManager;
    public final PreferenceStore userSession;
    public final Navigator scheduler;
    public final TemplatedUiSettings theme;
    public final Bus eventBus;
    public final PepperRepository avatarService;
    public final ProgressDialogHelper stringProvider;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Gate for onActivityResultEvent. startActivityForAvatar sets it, and the handler's
     * getAndSet(false) consumes it, so only the first result after each launch is processed. The
     * camera or gallery step re-arms it by starting the crop, which is how the three steps chain.
     */
    public final AtomicBoolean awaitingResult = new AtomicBoolean(false);

    /**
     * Used as both the maximum width and the maximum height of the crop output in startCrop, so a
     * cropped avatar is at most 200 by 200 pixels unless this static is changed first.
     */
    public static int avatarSize = 200;

    /**
     * Held strongly, so the 101 result branch still has it however long the camera is open.
     */
    public Uri cameraOutputUri;

    public AvatarManager(BaseMvpActivity<?, ?> host, PreferenceStore userSession, PermissionsManager permissionsManager, Navigator scheduler, TemplatedUiSettings theme, Bus eventBus, PepperRepository avatarService, ProgressDialogHelper stringProvider) {
        this.host = host;
        this.permissionsManager = permissionsManager;
        this.userSession = userSession;
        this.scheduler = scheduler;
        this.theme = theme;
        this.eventBus = eventBus;
        this.avatarService = avatarService;
        this.stringProvider = stringProvider;

        // Field initializers run before the constructor body, so lifecycleObserver is already set
        // here. If the host is already created, the lifecycle replays ON_CREATE to the new
        // observer, which then registers on the bus straight away.
        host.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The same string is the image-cache key that showAvatar loads and that clearTempFiles
     * invalidates, so both must build it from the same user id.
     */
    public static String buildAvatarUrl(String userId) {
        return String.format("https://media.tenant.example/users/avatars/%s.jpg", userId);
    }

    private Bitmap loadBitmap(Uri uri) {
        return BitmapUtils.loadBitmap(uri, host.getContentResolver());
    }

    /**
     * Shows an uploading progress dialog while the repository uploads. AvatarSaveFunction then
     * turns the upload result into the value that the rest of the chain treats as the uploaded
     * bitmap.
     */
    private SingleSource<Bitmap> uploadAvatar(Bitmap bitmap) {
        return avatarService.uploadAvatar(bitmap, stringProvider.createTextDialog(R.string.progress_uploading_avatar))
                .map(new AvatarSaveFunction(bitmap));
    }

    /**
     * Runs in doOnSuccess, before the subscriber posts the change event. By the time listeners
     * react, the cached avatar image has been invalidated and the temporary files are gone.
     */
    private void onUploadSuccess(Bitmap bitmap) {
        clearTempFiles();
    }

    private void postAvatarChanged(Bitmap bitmap) {
        eventBus.post(new AppEvents.QrCodeEvent(bitmap));
    }

    /**
     * Any failure in the load, scale or upload chain arrives here, and only its message is carried
     * on the event.
     */
    private void postAvatarError(Throwable throwable) {
        eventBus.post(new AppEvents.TokenEvent(throwable.getMessage()));
    }

    public static Bitmap processBitmap(Bitmap bitmap, User user) {
        return bitmap;
    }

    /**
     * Loads the picked or cropped image through the content resolver, shrinks it with
     * scaleToThumbnail, uploads it and posts the result. A null URI starts nothing. The
     * subscription is kept in disposables so that ON_DESTROY cancels an upload still in flight.
     */
    public final void uploadFromUri(Uri uri) {
        if (uri == null) {
            return;
        }

        final Disposable disposable = Single.fromCallable(() -> loadBitmap(uri))
                .map(BitmapUtils::scaleToThumbnail)
                .flatMap(this::uploadAvatar)
                .doOnSuccess(this::onUploadSuccess)
                .subscribe(this::postAvatarChanged, this::postAvatarError);

        disposables.add(disposable);
    }

    /**
     * When permission is missing, checkAndRequest is passed the titles and bodies for both the
     * rationale and the permanently-denied prompts. Request code 301 must match the case in
     * onRequestPermissionsResultEvent that later launches the camera.
     */
    public void requestCamera() {
        final boolean hasCameraPermission = permissionsManager.checkAndRequest(
                host, Manifest.permission.CAMERA,
                host.getString(R.string.permission_request_camera_title), host.getString(R.string.permission_request_camera_body),
                host.getString(R.string.permission_permanently_denied_camera_title), host.getString(R.string.permission_permanently_denied_camera_body),
                301);

        if (hasCameraPermission) {
            AnalyticsManager.getInstance().logEvent("Profile_Photo_Prompt_Camera_Launch");
            launchCamera();
        } else {
            AnalyticsManager.getInstance().logEvent("Profile_Photo_Camera_Permission_Required");
        }
    }

    public void requestGallery() {
        final boolean hasStoragePermission = permissionsManager.checkAndRequest(
                host, Manifest.permission.READ_EXTERNAL_STORAGE,
                host.getString(R.string.permission_request_storage_title), host.getString(R.string.permission_request_storage_body),
                host.getString(R.string.permission_permanently_denied_storage_title), host.getString(R.string.permission_permanently_denied_storage_body),
                302);

        if (hasStoragePermission) {
            AnalyticsManager.getInstance().logEvent("Profile_Photo_Prompt_Photos_Launch");
            launchGallery();
        } else {
            AnalyticsManager.getInstance().logEvent("Profile_Photo_Photo_Permission_Required");
        }
    }

    /**
     * Invalidating the cached image for the avatar address makes the next showAvatar fetch the
     * newly uploaded photo. The files named cropped.png and temp_avatar.png in the cache directory
     * are deleted only if they exist.
     */
    public void clearTempFiles() {
        ImageLoader.invalidateImage(getAvatarUrl(), true);

        final File tempFile = new File(host.getCacheDir(), "cropped.png");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        final File tempAvatar = new File(host.getCacheDir(), "temp_avatar.png");
        if (tempAvatar.exists()) {
            tempAvatar.delete();
        }
    }

    /**
     * On Q and above the tint uses a BlendModeColorFilter; older releases fall back to the
     * deprecated PorterDuff overload, which is why deprecation warnings are suppressed. SRC_ATOP
     * keeps the icon's own alpha shape and fills it with the tint colour.
     */
    @SuppressWarnings("deprecation")
    public final Drawable createPlaceholderDrawable() {
        Drawable drawable = AppCompatResources.getDrawable(host, R.mipmap.avatar_placeholder_dark);
        int backgroundColour = theme.getAnchorBackgroundColour();

        // Tint the placeholder to match the current theme.
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(theme.getTintColour(), BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(theme.getTintColour(), PorterDuff.Mode.SRC_ATOP);
            }
        }

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColour);

        // Layer order matters: the plain background colour is drawn first and the tinted icon on
        // top of it.
        return new LayerDrawable(new Drawable[] { background, drawable });
    }

    public final String getAvatarUrl() {
        return buildAvatarUrl(userSession.getUserId());
    }

    /**
     * The corner radius is half the larger side. For example, a 200 by 150 bitmap gets a radius of
     * 100.
     */
    public RoundedBitmapDrawable createRoundedBitmap(Bitmap bitmap) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(host.getResources(), bitmap);
        roundedBitmapDrawable.setCircular(true);
        roundedBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2f);
        return roundedBitmapDrawable;
    }

    /**
     * Called by the bus for every activity result the host forwards, and reached here only while
     * registered, between ON_CREATE and ON_DESTROY.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onActivityResultEvent(AppEvents.ActivityResultEvent activityResultEvent) {
        // Only handle the result if we were expecting it.
        if (!awaitingResult.getAndSet(false)) {
            return;
        }

        final int requestCode = activityResultEvent.requestCode;
        final int resultCode = activityResultEvent.resultCode;
        // A failed or cancelled result still clears the gate above, so the flow stops until the
        // user starts again. Only the camera and gallery steps log a failure; a cancelled crop
        // returns without logging.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 101 || requestCode == 102) {
                AnalyticsManager.getInstance().logProfilePhotoAddFailed("Error from onActivityResult");
            }
            return;
        }

        switch (requestCode) {
            case 101:
                AnalyticsManager.getInstance().logProfilePhotoAdded();
                // The camera writes its photo to the URI that launchCamera passed as EXTRA_OUTPUT,
                // so that stored URI is used rather than the result intent.
                startCrop(cameraOutputUri);
                break;
            case 102:
                AnalyticsManager.getInstance().logProfilePhotoAdded();
                // The gallery returns the chosen content URI as the result intent's data.
                startCrop(activityResultEvent.data.getData());
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    // UCrop.getOutput reads the URI of the cropped file, which is the one
                    // startCrop created in the cache directory.
                    uploadFromUri(UCrop.getOutput(activityResultEvent.data));
                } else {
                    final Throwable error = UCrop.getError(activityResultEvent.data);
                    AnalyticsManager.getInstance().logProfilePhotoAddFailed("Error from CROP: " + error.getMessage());
                }
                break;
        }
    }

    /**
     * Unlike activity results, permission results are not gated by awaitingResult. Any granted 301
     * or 302 event that reaches this handler launches a picker.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onRequestPermissionsResultEvent(AppEvents.PermissionEvent permissionEvent) {
        // A pending request was cancelled immediately if this is empty.
        final int[] grantResults = permissionEvent.grantResults;
        if (grantResults.length == 0) {
            return;
        }

        // If any permission wasn't granted, do nothing.
        for (int grantResult: grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // If we got all permissions, launch the appropriate picker.
        switch (permissionEvent.requestCode) {
            // These codes match the request codes passed in requestCamera and requestGallery.
            case 301:
                launchCamera();
                break;
            case 302:
                launchGallery();
                break;
        }
    }

    /**
     * Bus registration is tied to the host's lifecycle. Registering at ON_CREATE and unregistering
     * at ON_DESTROY keeps the two calls paired for each host.
     */
    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @SuppressWarnings("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void subscribe() {
            eventBus.register(AvatarManager.this);
        }

        @SuppressWarnings("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void unsubscribe() {
            eventBus.unregister(AvatarManager.this);
            // Disposing after unregistering cancels any running upload, so it cannot post events
            // once the host is gone.
            disposables.dispose();
        }
    };

    /**
     * The placeholder is shown when nobody is logged in, when there is no user, or when the user
     * has no profile photo. Otherwise the avatar is loaded from its address, with the placeholder
     * shown while it loads and AvatarTransformation applied to the result.
     */
    public final void showAvatar(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        final User user = userSession.isLoggedIn() ? userSession.getUser() : null;
        if (user == null || !user.getHasProfilePhoto()) {
            imageView.setImageDrawable(createPlaceholderDrawable());
        } else {
            ImageLoader.loadImageWithPlaceholder(imageView, getAvatarUrl(), true, true, null,
                    createPlaceholderDrawable(), new AvatarTransformation());
        }
    }

    /**
     * A temp file in the cache is exposed through FileProvider so the camera app can write into
     * this app's private storage. The URI is kept in cameraOutputUri for the 101 branch.
     */
    public final void launchCamera() {
        final File imageFile = CacheFiles.createTempImageFile(host, "temp_avatar");

        // Create the intent.
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match a FileProvider declared for the app; otherwise
        // getUriForFile throws IllegalArgumentException.
        final Uri imageUri = FileProvider.getUriForFile(host, "com.elnono.tenants.lostcoffee.fileprovider", imageFile);

        cameraOutputUri = imageUri;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Launch the intent.
        startActivityForAvatar(Intent.createChooser(cameraIntent, null), 101);
    }

    public final void launchGallery() {
        // Create the intent.
        final Intent pickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickerIntent.setType("image/*");
        // EXTRA_LOCAL_ONLY asks pickers to offer only content that is already on the device.
        pickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // Launch the intent.
        startActivityForAvatar(Intent.createChooser(pickerIntent, null), 102);
    }

    public void displayAvatar(ImageView imageView) {
        showAvatar(imageView);
    }

    /**
     * The flag is set before launching so that onActivityResultEvent accepts the next result,
     * which comes back under requestCode.
     */
    public final void startActivityForAvatar(Intent intent, int requestCode) {
        awaitingResult.set(true);
        host.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops the chosen image into a new cache file at a 1:1 ratio and shows a circular dimmed
     * overlay as a preview of the round avatar. The output is a PNG no larger than avatarSize on
     * either side. The result returns as request code 103.
     */
    public final void startCrop(Uri uri) {
        final Uri cropUri = Uri.fromFile(CacheFiles.createTempImageFile(host, "cropped.png"));
        final UCrop.Options cropIntentBuilder = new UCrop.Options();

        cropIntentBuilder.withAspectRatio(1.0F, 1.0F);
        cropIntentBuilder.setCircleDimmedLayer(true);
        cropIntentBuilder.withMaxResultSize(avatarSize, avatarSize);
        cropIntentBuilder.setCompressionFormat(Bitmap.CompressFormat.PNG);

        final Intent cropIntent = UCrop.of(uri, cropUri)
                .withOptions(cropIntentBuilder)
                .getIntent(host);

        startActivityForAvatar(cropIntent, 103);
    }
}
