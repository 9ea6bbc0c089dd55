/*
 * Renders a text-only award card with a title and up to two subtitles stacked in the content view.
 * setUpWithAward shows only the non-blank texts and applies the visualisation's colour and
 * alignment, defaulting to centred black text. The texts start fully transparent, and onImpression
 * fades the visible ones in one after another. onLayout caps each text's height to a share of the
 * padded content height, so autosize shrinks the text to fit.
 */
package app.award.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;

import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.awards.Visualisation;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

@SuppressLint("ViewConstructor")
public final class SimpleAwardView extends AwardCardView {
    public final float hPaddingPx;
    public final float vPaddingPx;

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView subtitleTwoView;

    public SimpleAwardView(final Context context, final ThemeStyler uiDecorator) {
        super(context, uiDecorator);

        // Horizontal and vertical padding in dp, truncated to whole pixels when applied.
        hPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP, context.getResources().getDisplayMetrics());
        vPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, VERTICAL_PADDING_DP, context.getResources().getDisplayMetrics());
        getContentView().setPadding((int) hPaddingPx, (int) vPaddingPx, (int) hPaddingPx, (int) vPaddingPx);
        getContentView().setGravity(Gravity.CENTER);

        titleView = new CustomFontTextView(context);
        titleView.setTextSize(38);
        // Autosize shrinks the title from 38 sp down to 12 sp in 1 sp steps when it does not fit
        // its bounds, which setTextMaxHeights limits.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 12,
                38,
                1,
                TypedValue.COMPLEX_UNIT_SP);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        getContentView().addView(titleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        subtitleView = new CustomFontTextView(context);
        subtitleView.setTextSize(24);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitleView, 8,
                24,
                1,
                TypedValue.COMPLEX_UNIT_SP);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        getContentView().addView(subtitleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        subtitleTwoView = new AppCompatTextView(context);
        subtitleView.setTextSize(18);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitleTwoView, 6,
                18,
                1,
                TypedValue.COMPLEX_UNIT_SP);
        subtitleTwoView.setGravity(Gravity.CENTER_VERTICAL);
        getContentView().addView(subtitleTwoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // All texts begin invisible through alpha; only onImpression raises it, so a card never
        // shown displays no text.
        titleView.setAlpha(0f);
        subtitleView.setAlpha(0f);
        subtitleTwoView.setAlpha(0f);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the bounds changed, using the content height minus its vertical
        // padding after super.onLayout has positioned the content view.
        if(changed) {
            setTextMaxHeights(getContentView().getHeight() - getContentView().getPaddingTop() - getContentView().getPaddingBottom());
        }
    }

    @Override
    public void onImpression() {
        //titleView, subtitleView and subtitleTwoView
        List<TextView> visibleTextViews = new ArrayList<>();
        for (TextView textView : new TextView[]{titleView, subtitleView, subtitleTwoView}) {
            // Hidden texts are left out, so the stagger has no empty slots for them.
            if (AppExtensionsKt.isVisible(textView)) {
                visibleTextViews.add(textView);
            }
        }

        for (TextView view : visibleTextViews) {
            // Resetting alpha lets a repeated impression replay the fade from zero.
            view.setAlpha(0f);
        }

        // Visible views fade in one after another
        List<Animator> animators = new ArrayList<>(visibleTextViews.size());
        for (int index = 0; index < visibleTextViews.size(); index++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(visibleTextViews.get(index), "alpha", 0f, 1f);
            // Start delays grow by 714 ms per visible view, and the set's 500 ms duration applies
            // to each child, so three views fade during 0–500, 714–1214 and 1428–1928 ms.
            animator.setStartDelay(index * ANIMATION_FADE_IN_START_DELAY);
            animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet().setDuration(ANIMATION_FADE_IN_DURATION);
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    @Override
    public void setUpWithAward(final Award award) {
        super.setUpWithAward(award);

        // Each text is shown only when non-blank; its text is still set when hidden.
        AppExtensionsKt.setVisible(titleView, !StringsKt.isBlank(award.getTitle()));
        titleView.setText(award.getTitle());

        //subtitle
        String subtitleText = award.getVisualisation() != null ? award.getVisualisation().getSubtitleText() : null;
        AppExtensionsKt.setVisible(subtitleView, subtitleText != null && !StringsKt.isBlank(subtitleText));
        subtitleView.setText(award.getVisualisation() != null ? award.getVisualisation().getSubtitleText() : null);

        //subtitleTwo
        String subtitleTwoText = award.getVisualisation() != null ? award.getVisualisation().getSubtitleTwoText() : null;
        AppExtensionsKt.setVisible(subtitleTwoView, subtitleTwoText != null && !StringsKt.isBlank(subtitleTwoText));
        subtitleTwoView.setText(award.getVisualisation() != null ? award.getVisualisation().getSubtitleTwoText() : null);

        Visualisation.TextAlignment textAlignment = award.getVisualisation() != null ? award.getVisualisation().getTextAlignment() : null;
        // Missing alignment values default to centre.
        if (textAlignment == null) {
            textAlignment = Visualisation.TextAlignment.CENTER;
        }
        Visualisation.VerticalAlignment verticalAlignment = award.getVisualisation() != null ? award.getVisualisation().getVerticalAlignment() : null;
        if (verticalAlignment == null) {
            verticalAlignment = Visualisation.VerticalAlignment.CENTER;
        }
        // The text colour falls back to black when there is no visualisation.
        int textColor = AppExtensionsKt.parseColorOrDefault(award.getVisualisation() != null ? award.getVisualisation().getTextColor() : null, Color.BLACK);

        int gravity;

        // LEFT and RIGHT map to start and end, so the side follows layout direction; any other
        // value centres the text both ways.
        switch (textAlignment) {
            case LEFT:
                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }

        for (TextView textView : new TextView[]{titleView, subtitleView, subtitleTwoView}) {
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
        }

        // Vertical alignment positions the whole text stack inside the content view; any constant
        // other than the three handled throws.
        switch (verticalAlignment) {
            case TOP:
                gravity = Gravity.TOP;
                break;
            case CENTER:
                gravity = Gravity.CENTER_VERTICAL;
                break;
            case BOTTOM:
                gravity = Gravity.BOTTOM;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The stack stays horizontally centred; per-line alignment comes from each text's own
        // gravity.
        getContentView().setGravity(gravity | Gravity.CENTER_HORIZONTAL);
    }

    public final void setTextMaxHeights(int parentHeight) {
        // The title may use half of parentHeight and each subtitle a quarter, with integer
        // division: 402 gives 201, 100 and 100.
        titleView.setMaxHeight(parentHeight * 2 / 4);
        subtitleView.setMaxHeight(parentHeight * 1 / 4);
        subtitleTwoView.setMaxHeight(parentHeight * 1 / 4);
    }

    private static final float HORIZONTAL_PADDING_DP = 12;
    private static final float VERTICAL_PADDING_DP = 16;

    /**
     * Stagger between successive fade starts, and the length of each fade.
     */
    private static final long ANIMATION_FADE_IN_START_DELAY = 714L;
    private static final long ANIMATION_FADE_IN_DURATION = 500L;
}
