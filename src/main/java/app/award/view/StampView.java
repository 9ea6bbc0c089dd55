/*
 * Image view that shows an award's stamp. A circle outline sits in the background, and a stamp
 * drawable fades in over it and can be rotated and offset at random. bind stores the award and the
 * animate flag and calls updateStamp. updateStamp publishes a drawable supplier to a
 * BehaviorSubject, either directly or through Picasso and StampImageTarget. While attached, the
 * view subscribes to that subject and hands each supplier to showStamp. showStamp installs a
 * one-shot AnimationDrawable, completes the preparations Completable and starts the animation if
 * startPendingAnimation asked earlier.
 */
package app.award.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import app.judo.util.AppExtensionsKt;
import app.judo.util.TranslatedDrawable;

import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.awards.Visualisation;

import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.text.StringsKt;

public final class StampView extends AppCompatImageView {

    public static final Companion Companion = new Companion();

    /**
     * Base size of 16dp in pixels, from which padding (/6), stroke width (/10) and the random
     * offset range (/3) derive; at density 2.0, 32px gives padding 5, stroke 3 and offsets from
     * -10 to 9.
     */
    public final float baseSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getContext().getResources().getDisplayMetrics());
    /**
     * When null, getStampColor falls back to the award visualisation's stamp colour.
     */
    public Integer stampColorOverride;
    public Award award;
    public boolean animate;
    public boolean animationStarted;
    public boolean startPending;
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * A BehaviorSubject replays its latest supplier to a new subscriber, so a stamp published
     * before onAttachedToWindow is still shown once attached.
     */
    public final BehaviorSubject<Function0<Drawable>> stampImageReadyPublisher = BehaviorSubject.create();
    public final StampImageTarget stampImageTarget = new StampImageTarget(this);
    /**
     * Completed by showStamp once a stamp drawable is installed; later onComplete calls are
     * ignored by the subject.
     */
    public final CompletableSubject realPreparations = CompletableSubject.create();

    public final void updateStamp() {
        Award award = this.award;
        if (award != null) {

            // Without animation the outline placeholder is published as the image too, so no
            // network load happens.
            if (!this.animate) {
                class PlaceholderSupplier extends Lambda<Drawable> implements Function0<Drawable> {
                    PlaceholderSupplier() {
                        super(0);
                    }

                    @Override
                    public final Drawable invoke() {
                        return StampView.this.getStampPlaceholderDrawable();
                    }
                }

                stampImageReadyPublisher.onNext(new PlaceholderSupplier());
            } else {
                Visualisation visualisation = award.getVisualisation();
                String stampUrl = visualisation != null ? visualisation.getStampImageUrl() : null;
                boolean z2 = true;
                // A null or blank URL counts as having no stamp image and uses the filled default
                // circle.
                if (!(stampUrl == null || StringsKt.isBlank(stampUrl))) {
                    z2 = false;
                }
                if (z2) {
                    class DefaultStampSupplier extends Lambda<Drawable> implements Function0<Drawable> {
                        DefaultStampSupplier() {
                            super(0);
                        }

                        @Override
                        public final Drawable invoke() {
                            return StampView.this.getDefaultStampDrawable();
                        }
                    }

                    stampImageReadyPublisher.onNext(new DefaultStampSupplier());
                } else {
                    // Picasso keeps only a weak reference to a Target, so holding stampImageTarget
                    // in a field keeps it reachable until the load finishes.
                    Picasso.get().load(stampUrl).into(stampImageTarget);
                }
            }
            // Set for every bound award, so the outline shows behind whatever stamp image arrives
            // later.
            setBackground(getStampPlaceholderDrawable());
        }
    }

    private int getRandomRotation() {
        return Random.Default.nextInt(0, 360);
    }

    private float getRandomTranslation()
    {
        // Offsets are whole pixels in a range of plus or minus a third of baseSize, upper bound
        // exclusive.
        return Random.Default.nextInt((int) (-baseSize / 3), (int) (baseSize / 3));
    }

    /**
     * Field initialisers run in declaration order, so baseSize must stay declared before this
     * line.
     */
    public int strokeWidth = ((int) (baseSize / 10));

    public static final BehaviorSubject<Function0<Drawable>> getStampImageSubject(StampView stampView) {
        return stampView.stampImageReadyPublisher;
    }

    /** Gives {@link StampImageTarget} the default stamp drawable of the given view. */
    public static final Drawable getDefaultStamp(StampView stampView) {
        return stampView.getDefaultStampDrawable();
    }

    public final void showStamp(Function0<? extends Drawable> stampSupplier) {


        // Once the animation has started, later suppliers, for example a replay after reattaching,
        // leave the running stamp in place.
        if (animationStarted)
            return;

        final TranslatedDrawable wrapper = new TranslatedDrawable(stampSupplier.invoke());
        final AnimationDrawable anim = new AnimationDrawable();
        // A transparent zero-length first frame plus the 250 ms enter fade makes the stamp fade in
        // when the animation starts; one-shot keeps it on the last frame.
        anim.addFrame(new ColorDrawable(0), 0);
        anim.addFrame(wrapper, 0);
        anim.setEnterFadeDuration(250);
        anim.setOneShot(true);

        setImageDrawable(anim);

        final Award award = this.award;
        if (award != null) {
            Visualisation visualisation = award.getVisualisation();
            if (visualisation != null && visualisation.isRandomiseStampPositions()) {
                // Rotation turns the whole view, while the offset moves only the drawable inside
                // its wrapper.
                setRotation(getRandomRotation());
                wrapper.setOffset(getRandomTranslation(), getRandomTranslation());
            }
        }

        realPreparations.onComplete();

        // Runs an animation requested before any drawable existed.
        if (startPending) {
            startPendingAnimation();
        }
    }

    /**
     * Priority: the explicit override, then the visualisation's stamp colour, else -1, which as an
     * ARGB int is opaque white.
     */
    private int getStampColor() {
        Integer override = this.stampColorOverride;
        if (override != null) {
            return override;
        }
        Award award = this.award;
        Visualisation visualisation;
        String stampColor;
        if (award != null && (visualisation = award.getVisualisation()) != null) {
            stampColor = visualisation.getStampColor();
        } else {
            stampColor = null;
        }
        return AppExtensionsKt.parseColorOrDefault(stampColor, -1);
    }

    private Drawable getDefaultStampDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Fill and stroke share the stamp colour, giving a solid disc; the placeholder below draws
        // only the stroke.
        gradientDrawable.setColor(ColorStateList.valueOf(getStampColor()));
        gradientDrawable.setStroke(strokeWidth, getStampColor());
        return gradientDrawable;
    }

    private Drawable getStampPlaceholderDrawable() {
        int color = getStampColor();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);

        gradientDrawable.setStroke(strokeWidth, color);
        return gradientDrawable;
    }

    /**
     * Affects only drawables built afterwards; nothing already shown is rebuilt.
     */
    public final void setStampColor(Integer value) {
        this.stampColorOverride = value;
    }

    public final void bind(Award award, boolean animate)
    {
        this.award = award;
        this.animate = animate;
        
        // The award and flag must be stored first because updateStamp reads both fields.
        updateStamp();
    }

    /** Starts the stamp animation, or marks it to start once the drawable is set. */
    public final void startPendingAnimation() {
        

        // With animate off nothing happens. A non-null drawable that is not Animatable is also
        // left alone and not marked pending.
        if (this.animate) {
            Drawable image = getDrawable();
            if (image instanceof Animatable) {
                ((Animatable) image).start();
                this.startPending = false;
                this.animationStarted = true;
            } else if (image == null) {
                this.startPending = true;
            }
        }
    }

    public final boolean isAnimationStarted() {
        return this.animationStarted;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        CompositeDisposable subscriptions = this.subscriptions;
        // Each supplier is passed to showStamp; errors go to ErrorLogger instead of crashing the
        // stream.
        Disposable disposable = this.stampImageReadyPublisher.subscribe(new Consumer<Function0<? extends Drawable>>() {
            @Override
            public void accept(Function0<? extends Drawable> it) {
                StampView stampView = StampView.this;
                

                stampView.showStamp(it);
            }
        }, ErrorLogger.INSTANCE);
        
        io.reactivex.rxkotlin.DisposableKt.plusAssign(subscriptions, disposable);
    }

    @Override
    public void onDetachedFromWindow() {
        // clear disposes the subscription but keeps the container usable, so a later reattach can
        // subscribe again.
        this.subscriptions.clear();
        super.onDetachedFromWindow();
    }

    public final io.reactivex.Completable getPreparationsCompleteCallback() {
        return this.realPreparations;
    }

    public final int getStrokeW() {
        return this.strokeWidth;
    }

    /**
     * Like setStampColor, only drawables created after the change use the new width.
     */
    public final void setStrokeW(int value) {
        this.strokeWidth = value;
    }

    public static final class Companion {
        public Companion() {
        }

    }

    public StampView(Context context, int defStyleAttr, int defStyleRes)  {
        super(context);
        

        // Padding insets the stamp by a sixth of baseSize on every side.
        int padding = (int) (baseSize / 6);

        setPadding(padding, padding, padding, padding);
    }

}
