/*
 * Award card that shows an award's title above two animated number tickers, stacked in the card's
 * content view. The constructor builds and styles the three views once. setUpWithAward applies the
 * award's visualisation settings (horizontal text alignment, vertical placement, text colour) and
 * fills both tickers without animation. onImpression later sets the tickers again with animation
 * so the digits roll into place when the card is seen. It reads the award back through getAward
 * and does nothing when that is null.
 */
package app.award.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.core.AppResources;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.util.AwardTextFormatter;
import app.util.CurrencyFormatter;
import app.util.FontProvider;

import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.robinhood.ticker.TickerView;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.awards.Visualisation;

import kotlin.NoWhenBranchMatchedException;

@SuppressLint("ViewConstructor")
public final class AwardTickerView extends AwardCardView {

    public static final Companion Companion = new Companion();

    /**
     * Passed to AwardTextFormatter on every ticker text lookup, both in setUpWithAward and in
     * onImpression.
     */
    public final AppResources resourceManager;

    public final TextView titleView;
    public final TickerView primaryTicker;
    public final TickerView secondaryTicker;
    public final String fontFamily;
    public final float horizontalPadding;
    public final float verticalPadding;

    public AwardTickerView(Context context, ThemeStyler uiDecorator, AppResources resourceManager) {

        super(context, uiDecorator);
        this.resourceManager = resourceManager;

        fontFamily = CurrencyFormatter.getDefaultCurrencyCode(context.getResources());
        Resources res = context.getResources();
        // Padding is converted from dp to pixels, then truncated to int for setPadding; on a
        // display with density 2.0, 12dp gives 24f and 16dp gives 32f.
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        Resources res2 = context.getResources();
        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, res2.getDisplayMetrics());

        getContentView().setPadding((int) horizontalPadding, (int) verticalPadding, (int) horizontalPadding, (int) verticalPadding);
        // Starting gravity only; setUpWithAward replaces it with the award's vertical alignment
        // combined with CENTER_HORIZONTAL.
        getContentView().setGravity(Gravity.CENTER);

        this.titleView = new CustomFontTextView(context);
        // The TextView size is given directly, while both tickers below have their sp sizes
        // converted to pixels with applyDimension before being set.
        titleView.setTextSize(38f);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        getContentView().addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.primaryTicker = new TickerView(context);
        Resources primaryRes = context.getResources();
        primaryTicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, primaryRes.getDisplayMetrics()));
        Typeface fontTypeFace = FontProvider.getCustomTypeface(context);
        primaryTicker.setTypeface(fontTypeFace);
        primaryTicker.setGravity(Gravity.CENTER_VERTICAL);
        primaryTicker.setAnimationDuration(1000L);
        // The ticker animates by scrolling through the supplied character list, here the digit
        // list, over the 1000 ms duration set above.
        primaryTicker.setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList());
        primaryTicker.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        getContentView().addView(primaryTicker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.secondaryTicker = new TickerView(context);
        Resources secondaryRes = context.getResources();
        secondaryTicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, secondaryRes.getDisplayMetrics()));
        fontTypeFace = FontProvider.getCustomTypeface(context);
        secondaryTicker.setTypeface(fontTypeFace);
        secondaryTicker.setGravity(Gravity.CENTER_VERTICAL);
        secondaryTicker.setAnimationDuration(1000L);
        secondaryTicker.setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList());
        secondaryTicker.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        getContentView().addView(secondaryTicker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onImpression() {

        final Award award = getAward();
        // setText is only called once an award has been supplied; before setUpWithAward the
        // tickers keep whatever text they had.
        if (award != null) {
            // Passing true animates from the values setUpWithAward showed to the formatter's
            // subtitle text.
            primaryTicker.setText(AwardTextFormatter.instance.formatSubtitle(award, resourceManager), true);
            secondaryTicker.setText(AwardTextFormatter.instance.formatSubtitleTwo(award, resourceManager), true);
        }
    }

    @Override
    public void setUpWithAward(Award award) {

        // The base card is set up first; the rest of this method only styles and fills this card's
        // own three views.
        super.setUpWithAward(award);

        Visualisation.TextAlignment textAlignment;
        titleView.setText(award.getTitle());

        Visualisation visualisation = award.getVisualisation();
        // Falls back to CENTER when the award has no visualisation or the visualisation has no
        // text alignment; vertical alignment below uses the same fallback.
        textAlignment = visualisation != null ? visualisation.getTextAlignment() : null;
        if (textAlignment == null) {
            textAlignment = Visualisation.TextAlignment.CENTER;
        }


        Visualisation visualisation2 = award.getVisualisation();
        Visualisation.VerticalAlignment verticalAlignment = visualisation2 != null ? visualisation2.getVerticalAlignment() : null;
        if (verticalAlignment == null) {
            verticalAlignment = Visualisation.VerticalAlignment.CENTER;
        }

        Visualisation visualisation3 = award.getVisualisation();
        // Color.BLACK is passed as the fallback used when there is no visualisation or no text
        // colour.
        int titleColor = AppExtensionsKt.parseColorOrDefault(visualisation3 != null ? visualisation3.getTextColor() : null, Color.BLACK);

        int textGravity;
        // Maps the horizontal alignment to gravity and combines it with CENTER_VERTICAL for all
        // three views; for example RIGHT gives END | CENTER_VERTICAL.
        switch (textAlignment) {
            case LEFT:
                textGravity = Gravity.START;
                break;
            case RIGHT:
                textGravity = Gravity.END;
                break;
            case CENTER:
                textGravity = Gravity.CENTER;
                break;
            default:
                textGravity = Gravity.CENTER;
                break;
        }

        titleView.setGravity(textGravity | Gravity.CENTER_VERTICAL);
        primaryTicker.setGravity(textGravity | Gravity.CENTER_VERTICAL);
        secondaryTicker.setGravity(textGravity | Gravity.CENTER_VERTICAL);

        int contentGravity;
        // Vertical alignment positions the whole column inside the content view, while
        // CENTER_HORIZONTAL keeps it centred across; for example TOP gives TOP |
        // CENTER_HORIZONTAL.
        switch (verticalAlignment) {
            case TOP:
                contentGravity = Gravity.TOP;
                break;
            case CENTER:
                contentGravity = Gravity.CENTER_VERTICAL;
                break;
            case BOTTOM:
                contentGravity = Gravity.BOTTOM;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        getContentView().setGravity(contentGravity | Gravity.CENTER_HORIZONTAL);

        // The one parsed colour is applied to the title and both tickers so the card reads in a
        // single text colour.
        titleView.setTextColor(titleColor);
        primaryTicker.setTextColor(titleColor);
        secondaryTicker.setTextColor(titleColor);

        // Passing false shows the starting values at once without rolling; onImpression then
        // animates to the formatter's subtitle values.
        primaryTicker.setText(AwardTextFormatter.instance.formatSubtitleWithoutAward(award, resourceManager), false);
        secondaryTicker.setText(AwardTextFormatter.instance.formatSubtitleTwoWithoutAward(award, resourceManager), false);
    }

    public static final class Companion {
        public Companion() {
        }

    }

}
