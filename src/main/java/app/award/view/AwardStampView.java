/*
 * Renders an award as a stamp card: a top area with a count or a title and subtitle, above a
 * bottom area of StampView stamps in one or two rows. The constructor builds the view tree once.
 * setUpWithAward clears and rebuilds the stamp rows, choosing between two layouts by whether the
 * available count is positive. onImpression collects the current stamps and starts their
 * animations through an Rx chain whose disposable is kept in subscriptions. The view listens on
 * the Otto bus only while attached, re-renders on matching award events, and replays animations if
 * onImpression already ran.
 */
package app.award.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.judo.util.AppExtensionsKt;
import app.pepper.events.AppEvents;
import app.ui.views.MeasuredTextView;
import app.module.ui.ThemeStyler;
import app.util.AwardTextFormatter;
import app.util.FontProvider;
import app.util.Pluralizer;

import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.dorvono.peppersdk.model.awards.Award;

import com.squareup.picasso.Picasso;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor also needs a bus and a
 * styler, so this view must be built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class AwardStampView extends AwardCardView {
    public final com.squareup.otto.Bus eventBus;
    /**
     * Set by onImpression; onAwardUpdated reads it to restart stamp animations after a re-render
     * replaces the stamp views.
     */
    public boolean animationStarted;
    /**
     * Holds the running stamp-animation chains; cleared on detach so pending ticks stop starting
     * stamps on a detached view.
     */
    public final CompositeDisposable subscriptions;
    /**
     * Pixel values converted once from the dp and sp constants below, using the display metrics of
     * the constructor's context; the sp sizes also follow the user's font scale.
     */
    public final float paddingPx;
    public final float spacingPx;
    public final float countTextSize;
    public final float titleTextSizeSmall;
    public final float titleTextSizeLarge;
    public final float subtitleTextSize;

    public final int cardHeightSmall;
    public final int cardHeightLarge;
    public final int smallSpacing;
    public final int largeSpacing;

    public final TextView countView;
    public final LinearLayout topRow;
    public final TextView titleView;
    public final TextView subtitleView;

    public final LinearLayout bottomContainer;
    public final LinearLayout firstCardRow;
    public final LinearLayout secondCardRow;

    public AwardStampView(final Context context, final com.squareup.otto.Bus eventBus, final ThemeStyler uiDecorator) {
        super(context, uiDecorator);

        this.eventBus = eventBus;
        subscriptions = new CompositeDisposable();

        paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, context.getResources().getDisplayMetrics());
        spacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP, context.getResources().getDisplayMetrics());
        countTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, COUNT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
        titleTextSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SMALL_SP, context.getResources().getDisplayMetrics());
        titleTextSizeLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_LARGE_SP, context.getResources().getDisplayMetrics());
        subtitleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SUBTITLE_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
        cardHeightSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_HEIGHT_SMALL_DP, context.getResources().getDisplayMetrics());
        cardHeightLarge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_HEIGHT_LARGE_DP, context.getResources().getDisplayMetrics());
        // The gap after each stamp is an integer fraction of its height: at density 2 a small
        // stamp is 52 px, giving 52 / 7 = 7 px, and a large one is 92 px, giving 92 / 8 = 11 px.
        smallSpacing = cardHeightSmall / SPACING_DENOMINATOR_SMALL;
        largeSpacing = cardHeightLarge / SPACING_DENOMINATOR_LARGE;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        uiDecorator.applyCornerRadius(this);

        // Padding is truncated to whole pixels; at density 2, 12 dp gives 24 px on every side.
        getContentView().setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        // The top area and bottomContainer are added with zero height; they get space only when
        // setUpWithAward replaces their layout params with weighted ones.
        getContentView().addView(topRow, FrameLayout.LayoutParams.MATCH_PARENT, 0);

        countView = new MeasuredTextView(context);
        FontProvider.applyCustomFont(context, countView);
        // The size is applied in px because countTextSize is already converted from sp; at density
        // 2 and font scale 1 that is 320 px.
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
        countView.setGravity(Gravity.CENTER_VERTICAL);
        countView.setTextColor(uiDecorator.getUiSettings().getAnchorBackgroundColour());
        // Letter spacing is in ems, so -0.08 pulls the digits together by 8% of the text size.
        countView.setLetterSpacing(LETTER_SPACING_TIGHT);
        // Right padding of half of spacingPx (8 dp) separates the number from the title column.
        countView.setPadding(0, 0, (int) (spacingPx / 2), 0);
        topRow.addView(countView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        titleView = new CustomFontTextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(uiDecorator.getUiSettings().getAnchorBackgroundColour());
        // Starts in the single-line small style; setUpWithAward switches it for each layout.
        setTitleTextSize(false);

        subtitleView = new CustomFontTextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        // The cast binds before the division, so the autosize floor is a quarter of the
        // whole-pixel size: 56 px at density 2 gives a range of 14 to 56 px in 1 px steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitleView, (int) subtitleTextSize / 4,
                (int) subtitleTextSize,
                1,
                TypedValue.COMPLEX_UNIT_PX);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setTextColor(uiDecorator.getUiSettings().getAnchorBackgroundColour());
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // Title and subtitle each have zero height and weight 1, sharing the column height
        // equally.
        titleContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        titleContainer.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        topRow.addView(titleContainer, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the stamp rows to the bottom of their area; clipping is off here
        // and on both rows, so stamps may draw outside row and container bounds.
        bottomContainer.setGravity(Gravity.BOTTOM);
        bottomContainer.setClipChildren(false);
        bottomContainer.setClipToPadding(false);
        getContentView().addView(bottomContainer, FrameLayout.LayoutParams.MATCH_PARENT, 0);

        // firstCardRow holds the progress caption, or the even-indexed stamps in the two-row
        // layout; secondCardRow holds stamps in both layouts.
        firstCardRow = new LinearLayout(context);
        firstCardRow.setClipToPadding(false);
        firstCardRow.setClipChildren(false);
        firstCardRow.setOrientation(LinearLayout.HORIZONTAL);
        firstCardRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.addView(firstCardRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        secondCardRow = new LinearLayout(context);
        secondCardRow.setClipToPadding(false);
        secondCardRow.setClipChildren(false);
        secondCardRow.setOrientation(LinearLayout.HORIZONTAL);
        secondCardRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.addView(secondCardRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Switches the title between a multi-line large style and a single-line small style; autosize
     * runs from a quarter to twice the pixel size, so 72 px at density 2 allows 18 to 144 px.
     */
    private void setTitleTextSize(boolean large) {
        if (large) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeLarge);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, (int) titleTextSizeLarge / 4,
                    (int) titleTextSizeLarge * 2,
                    1,
                    TypedValue.COMPLEX_UNIT_PX);
            titleView.setMaxLines(Integer.MAX_VALUE);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeSmall);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, (int) titleTextSizeSmall / 4,
                    (int) titleTextSizeSmall * 2,
                    1,
                    TypedValue.COMPLEX_UNIT_PX);
            // A single line makes autosize shrink a long title instead of wrapping it.
            titleView.setMaxLines(1);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister in onDetachedFromWindow, so award events reach this view only
        // while it is attached.
        eventBus.register(this);
    }

    /**
     * Otto calls this for each posted AwardEvent; events for another award id, or arriving before
     * any award is set, are ignored. Objects.equals tolerates null ids. The current and incoming
     * awards go to applyPointsUpdate, then the current award, not the event's, is re-rendered,
     * rebuilding every stamp view.
     */
    @com.squareup.otto.Subscribe
    public final void onAwardUpdated(AppEvents.AwardEvent event) {
        Award currentAward = getAward();
        if (currentAward != null && Objects.equals(event.award.getId(), currentAward.getId())) {
            AwardTextFormatter.instance.applyPointsUpdate(currentAward, event.award);
            setUpWithAward(currentAward);

            if (animationStarted) {
                // setUpWithAward discarded the old stamp views, so the new ones are started again
                // only if the card had already been shown.
                onImpression();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        eventBus.unregister(this);
        // clear() disposes pending animation chains but leaves the container usable, so a later
        // reattach and impression can add new ones.
        subscriptions.clear();
    }

    @Override
    public void onImpression() {
        animationStarted = true;

        // Gathers the children of both rows through mergeByIndex and keeps only StampView
        // instances, dropping spacer views and the progress caption.
        Iterable<?> childViews = AppExtensionsKt.mergeByIndex(AppExtensionsKt.children(firstCardRow), AppExtensionsKt.children(secondCardRow));
        List<StampView> stampViews = new ArrayList<>();

        for (Object view : childViews) {
            if (view instanceof StampView) {
                stampViews.add((StampView) view);
            }
        }

        // One preparation Completable per stamp, in the same order as stampViews.
        List<Completable> preparations = new ArrayList<>(stampViews.size());
        for (StampView stampView : stampViews) {
            preparations.add(stampView.getPreparationsCompleteCallback());
        }

        // Once every stamp is prepared, start them one by one at a fixed interval
        Disposable disposable = Completable.concat(preparations).andThen(Observable.fromIterable(stampViews))
                .zipWith(Observable.interval(0L, ANIMATION_IN_DELAY_MS, TimeUnit.MILLISECONDS), ZipFirstFunction.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartAnimationConsumer.instance);
        // In the chain above, concat subscribes to each preparation in turn and waits for all of
        // them before emitting any stamp; an error from one ends the chain before any stamp
        // starts. The interval ticks from subscription and zip pairs the n-th stamp with the n-th
        // tick, so the fourth stamp starts at 525 ms or later. Ticks arrive on a background
        // scheduler, hence observeOn main thread before startPendingAnimation.
        DisposableKt.plusAssign(subscriptions, disposable);
    }

    @Override
    public void setUpWithAward(final Award award) {
        super.setUpWithAward(award);

        // The formatter's counts drive the layout: the total sets how many stamps are built, the
        // available count picks the layout, and the remainder sets how many stamps bind with true.
        final int progressTotal = AwardTextFormatter.instance.getStampRedemption(award);
        final int progressCurrent = AwardTextFormatter.instance.getStampAvailable(award);
        final int progressRemainder = AwardTextFormatter.instance.getStampPointsRemainder(award);

        // Prefetch the stamp image
        String imageUrl = award.getVisualisation() != null ? award.getVisualisation().getStampImageUrl() : null;
        // Blank or absent URLs are skipped; fetch() only warms Picasso's cache, with no target
        // view.
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            Picasso.get().load(imageUrl).fetch();
        }

        for (TextView textView : new TextView[]{titleView, subtitleView, countView}) {
            // The colour comes from the visualisation, falling back to white when there is none,
            // and replaces the anchor colour set in the constructor.
            textView.setTextColor(AppExtensionsKt.parseColorOrDefault(award.getVisualisation() != null ? award.getVisualisation().getTextColor() : null, Color.WHITE));
        }

        // With stamps available, shows the count, a large pluralized title and one row of small
        // stamps; otherwise shows title and subtitle over two staggered rows of large stamps.
        if (progressCurrent > 0) {
            countView.setText(String.valueOf(progressCurrent));
            AppExtensionsKt.setVisible(countView, true);

            setTitleTextSize(true);
            titleView.setText(Pluralizer.pluralize(award.getVisualisation() != null ? award.getVisualisation().getAvailableCardCopy() : null, progressCurrent));

            AppExtensionsKt.setVisible(subtitleView, false);

            // Weights 0.75 and 0.25 give the top area three times the height of the stamp area.
            topRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, TOP_AREA_WEIGHT_COMPLETE));
            bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, BOTTOM_AREA_WEIGHT_COMPLETE));

            String nextCardProgressCopy = award.getVisualisation() != null ? award.getVisualisation().getNextCardProgressCopy() : null;
            if (nextCardProgressCopy == null) {
                nextCardProgressCopy = "";
            }

            // The first row shows only when there is non-blank progress copy for it; null copy was
            // turned into an empty string so that isBlank can be called.
            AppExtensionsKt.setVisible(firstCardRow, !StringsKt.isBlank(nextCardProgressCopy));
            firstCardRow.removeAllViews();
            AppExtensionsKt.setVisible(secondCardRow, true);
            secondCardRow.removeAllViews();

            // Paddings are reset because the other branch left-pads the second row, and the same
            // row views are reused across awards.
            firstCardRow.setPadding(0, 0, 0, 0);
            secondCardRow.setPadding(0, 0, 0, 0);

            if (!StringsKt.isBlank(nextCardProgressCopy)) {
                CustomFontTextView progressText = new CustomFontTextView(getContext());
                progressText.setTextColor(AppExtensionsKt.parseColorOrDefault(award.getVisualisation() != null ? award.getVisualisation().getTextColor() : null, Color.WHITE));
                progressText.setText(nextCardProgressCopy);
                progressText.setTextSize(PROGRESS_TEXT_SIZE_SP);
                // setTextSize with one argument takes sp, 16 sp here; the bottom padding is a
                // quarter of paddingPx, 3 dp.
                progressText.setPadding(0, 0, 0, (int) (paddingPx / 4));
                firstCardRow.addView(progressText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // All stamps go into the second row at the small height.
            addCardViews(award, false, progressTotal, progressRemainder, secondCardRow);
        } else {
            countView.setText(null);
            AppExtensionsKt.setVisible(countView, false);

            setTitleTextSize(false);
            titleView.setText(award.getTitle());

            subtitleView.setText(award.getVisualisation() != null ? award.getVisualisation().getSubtitleText() : null);
            AppExtensionsKt.setVisible(subtitleView, true);

            // Equal weights split the height evenly between the text and the stamps.
            topRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, TOP_AREA_WEIGHT_INCOMPLETE));
            bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, BOTTOM_AREA_WEIGHT_INCOMPLETE));

            AppExtensionsKt.setVisible(firstCardRow, true);
            firstCardRow.removeAllViews();
            AppExtensionsKt.setVisible(secondCardRow, true);
            secondCardRow.removeAllViews();

            firstCardRow.setPadding(0, 0, 0, 0);
            // Shifts the second row right by half a large stamp plus its gap, staggering it
            // against the first; at density 2 that is (92 + 11) / 2 = 51 px.
            secondCardRow.setPadding((cardHeightLarge + largeSpacing) / 2, 0, 0, 0);

            // Large stamps alternate between the two rows.
            addCardViews(award, true, progressTotal, progressRemainder, firstCardRow, secondCardRow);
        }
    }

    // Distributes the stamps over the given rows in turn, each followed by a spacer
    public final void addCardViews(Award award, boolean large, int totalCount, int remainderCount, ViewGroup... rows) {
        // Stamp i goes to row i % rows.length and binds true when i < remainderCount. With 5
        // stamps, a remainder of 2 and two rows, row one gets stamps 0, 2 and 4, row two gets 1
        // and 3, and stamps 0 and 1 bind true. A totalCount of zero or less adds nothing;
        // otherwise rows must be non-empty, since i % 0 throws ArithmeticException.
        for (int i = 0; i < totalCount; i++) {
            ViewGroup pilRow = rows[i % rows.length];

            StampView stampView = new StampView(getContext(), 1, 1);
            stampView.bind(award, i < remainderCount);
            // The stamp height is fixed by the layout; the width wraps the stamp's content.
            pilRow.addView(stampView, FrameLayout.LayoutParams.WRAP_CONTENT, large ? cardHeightLarge : cardHeightSmall);

            View spacerView = new View(getContext());
            // The spacer is width-only with zero height, so a gap follows every stamp, including
            // the last in each row.
            pilRow.addView(spacerView, large ? largeSpacing : smallSpacing, 0);
        }
    }

    private static final float PADDING_DP = 12;
    private static final float SPACING_DP = 16;

    private static final float COUNT_TEXT_SIZE_SP = 160;
    private static final float TITLE_TEXT_SIZE_SMALL_SP = 36;
    private static final float TITLE_TEXT_SIZE_LARGE_SP = 36;
    private static final float SUBTITLE_TEXT_SIZE_SP = 28;

    /**
     * Stamp heights in dp for the single-row and two-row layouts.
     */
    private static final float CARD_HEIGHT_SMALL_DP = 26;
    private static final float CARD_HEIGHT_LARGE_DP = 46;

    /**
     * Divisors of the stamp height that give the gap after each stamp.
     */
    private static final int SPACING_DENOMINATOR_SMALL = 7;
    private static final int SPACING_DENOMINATOR_LARGE = 8;

    /**
     * Weights for the layout with stamps available.
     */
    private static final float TOP_AREA_WEIGHT_COMPLETE = 0.75f;
    private static final float BOTTOM_AREA_WEIGHT_COMPLETE = 0.25f;

    private static final float TOP_AREA_WEIGHT_INCOMPLETE = 0.5f;
    private static final float BOTTOM_AREA_WEIGHT_INCOMPLETE = 0.5f;

    private static final float PROGRESS_TEXT_SIZE_SP = 16;

    private static final float LETTER_SPACING_TIGHT = -0.08f;

    /**
     * Period of the interval ticks that pace the stamp animation starts.
     */
    private static final long ANIMATION_IN_DELAY_MS = 175L;
}
