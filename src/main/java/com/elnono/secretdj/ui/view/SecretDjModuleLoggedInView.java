/*
 * A custom FrameLayout shows the song and venue now playing, and a broadcast, not direct calls,
 * feeds it its data. While the view is attached to a window, it listens for "UPDATE_UI_ACTION"
 * intents and runs the account manager. Each intent carries a SecretDj bundle, a Profile and
 * UiSettings, which onDataReady uses to style the view and request the venue's play history. The
 * response's sections fill the thumbnail, title, artist and location views, and any failure shows
 * the unavailable overlay instead. The child views are looked up in onFinishInflate, so they must
 * exist in the inflated layout before a broadcast arrives.
 */
package com.elnono.secretdj.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnono.secretdj.R;
import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDj;
import com.elnono.secretdj.api.SecretDjAccountManager;
import com.elnono.secretdj.api.UiSettings;
import com.elnono.secretdj.api.model.common.ItemsItem;
import com.elnono.secretdj.api.model.common.SectionsItem;
import com.elnono.secretdj.api.model.playhistory.PlayHistoryResponse;
import com.elnono.secretdj.ui.SecretDjUriResolver;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecretDjModuleLoggedInView extends FrameLayout {

    /**
     * Section titles are compared with case-sensitive equals in onFetchVenueSuccess, and a section
     * with any other title is ignored.
     */
    public static final String RECENTLY_PLAYED = "Recently Played";
    public static final String VENUE = "Venue";
    private SecretDjUriResolver secretDjUriResolver;
    private ProgressBar loading;
    private ImageView image;
    private TextView title;
    private TextView artist;
    private TextView location;
    private ImageView unavailableOverlayIv;

    private SecretDjAccountManager accountManager;

    /**
     * Expects all three extras to be present, because onDataReady dereferences the profile and the
     * UI settings without null checks.
     */
    private BroadcastReceiver updateUiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SecretDj secretDj = new SecretDj(intent.getBundleExtra("EXTRA_SECRET_DJ"));
            Profile profile = intent.getParcelableExtra("EXTRA_PROFILE");
            UiSettings uiSettings = intent.getParcelableExtra("EXTRA_UI_SETTINGS");

            onDataReady(secretDj, profile, uiSettings);
        }
    };

    {
        // An instance initializer runs before every constructor body, so both helpers exist before
        // init and before the first attach.
        secretDjUriResolver = new SecretDjUriResolver();

        accountManager = new SecretDjAccountManager();
    }

    public SecretDjModuleLoggedInView(Context context) {
        super(context);
        init();
    }

    public SecretDjModuleLoggedInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecretDjModuleLoggedInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The logged-out variant sets this same id.
        setId(R.id.secret_dj);
    }

    /**
     * Hiding the overlay here clears any earlier error each time a new broadcast arrives, until
     * the new fetch result decides it again.
     */
    private void initUi(UiSettings uiSettings) {
        setBackgroundColor(uiSettings.getPrimaryActionBackgroundColour());
        title.setTextColor(uiSettings.getPrimaryActionTextColour());
        artist.setTextColor(uiSettings.getPrimaryActionTextColour());
        location.setTextColor(uiSettings.getPrimaryActionTextColour());

        unavailableOverlayIv.setVisibility(View.GONE);
    }

    private void onDataReady(SecretDj secretDj, Profile profile, UiSettings uiSettings) {

        initUi(uiSettings);

        // The spinner is hidden as soon as settings arrive, before the history request finishes,
        // and nothing in this class shows it again.
        loading.setVisibility(View.GONE);

        secretDj.getVenuePlayHistory(profile.getVenueId(), 1, new Callback<PlayHistoryResponse>() {
            @Override
            public void onResponse(Call<PlayHistoryResponse> call, Response<PlayHistoryResponse> response) {

                PlayHistoryResponse res = response.body();

                // Retrofit leaves body() null for non-2xx responses, so a null body, success false
                // or null sections all take the same onFailure path as a network error, and the
                // server's message is used when a body exists.
                if (res == null || !res.success || res.sections == null) {
                    onFailure(call, new RuntimeException(res != null ? res.message : "Some error happened"));
                } else {
                    onFetchVenueSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<PlayHistoryResponse> call, Throwable t) {
                onFetchVenueError(t);
                t.printStackTrace();
            }
        });
    }

    private void onFetchVenueError(Throwable throwable) {
        unavailableOverlayIv.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first item of each non-empty section is used, and if a title repeats, the later
     * section wins because its update runs last. Skipped sections leave the views with their
     * previous text.
     */
    private void onFetchVenueSuccess(PlayHistoryResponse response) {
        unavailableOverlayIv.setVisibility(View.GONE);

        for (SectionsItem item : response.sections) {
            if (item.items == null || item.items.isEmpty()) {
                continue;
            }

            if (item.title.equals(RECENTLY_PLAYED)) {
                updateSong(item.items.get(0));
            } else if (item.title.equals(VENUE)) {
                updateVenue(item.items.get(0));
            }
        }
    }

    private void updateSong(ItemsItem song) {
        if (song == null) {
            return;
        }

        // Picasso loads the image asynchronously and shows the placeholder meanwhile. onSuccess is
        // empty because Picasso has already set the image, and a failed load swaps in the missing
        // drawable.
        String thumbnailUrl = secretDjUriResolver.getSongThumbUri(song);
        Picasso.get().load(thumbnailUrl)
                .placeholder(R.drawable.getting)
                .into(image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        image.setImageResource(R.drawable.missing);
                    }
                });

        // The texts are set at once and do not wait for the image.
        title.setText(song.data.title);
        artist.setText(song.data.artist);
    }

    private void updateVenue(ItemsItem venue) {
        if (venue == null) {
            return;
        }

        // A venueName of "Main Hall" shows "Playing at Main Hall".
        location.setText("Playing at " + venue.data.venueName);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // The receiver is registered on each attach and unregistered on each detach, so it only
        // hears broadcasts while the view is on screen.
        IntentFilter updateUiFilter = new IntentFilter("UPDATE_UI_ACTION");
        // From API 33 a dynamic receiver must state whether it is exported; NOT_EXPORTED accepts
        // only this app's broadcasts. Before that, the app's own signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateUiBroadcastReceiver, updateUiFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateUiBroadcastReceiver, updateUiFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The receiver is already listening by the time the account manager starts.
        accountManager.start(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each detach must follow an attach.
        context.unregisterReceiver(updateUiBroadcastReceiver);
        accountManager.stop(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each cast relies on the layout giving these ids the matching widget types. Until this
        // runs, the fields are null.
        loading = (ProgressBar) findViewById(R.id.loading);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        artist = (TextView) findViewById(R.id.artist);
        location = (TextView) findViewById(R.id.location);
        unavailableOverlayIv = (ImageView) findViewById(R.id.unavailableOverlayIv);
    }
}
