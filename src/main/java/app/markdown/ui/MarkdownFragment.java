/*
 * Screen that shows a markdown document as styled text with tappable links. Its arguments bundle
 * holds a LegalAsset type and optional inline content. initViews styles the views, then renders
 * either the inline content or the asset fetched through the injected LegalDocumentLoader. Both
 * paths do their work on the computation scheduler, show a progress bar meanwhile, and deliver the
 * Spanned result on the main thread. The type also selects the lazily resolved screen title. Found
 * views are cached in a map that is cleared when the view is destroyed, and markdownManager must
 * be set before initViews runs.
 */
package app.markdown.ui;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.LegalDocumentLoader;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;

import com.elnono.tenants.lostcoffee.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class MarkdownFragment extends MvpFragment<MvpView, MarkdownBaseFragment> implements MvpView {
    /**
     * Assigned by MarkdownFragmentInjector. Both load paths dereference it, so it must be non-null
     * before initViews.
     */
    public LegalDocumentLoader markdownManager;
    /**
     * Maps view id to View. It is created on first lookup and emptied in onDestroyView, so views
     * from a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;
    public final MarkdownFragment self = this;
    public final int layoutId = R.layout.fragment_markdown;
    /**
     * Lazy, so getString and the arguments are only touched on the first getScreenTitle call, not
     * during construction when the fragment is not yet attached.
     */
    public final Lazy title = LazyKt.lazy(new TitleLambda());
    public final String tag = "fragMarkdown:" + getMarkdownType();
    public static final Companion COMPANION = new Companion(null);

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns null when there is no bundle or no "content" entry, and initViews then takes the
     * asset path.
     */
    public final String getContentArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString("content");
        }
        return null;
    }

    public final LegalDocumentLoader getMarkdownManager() {
        return this.markdownManager;
    }

    /**
     * Falls back to NONE when the bundle or its "type" entry is missing, so callers such as the
     * title switch never receive null.
     */
    public final LegalDocumentLoader.LegalAsset getMarkdownType() {
        LegalDocumentLoader.LegalAsset type;
        Bundle arguments = getArguments();
        if (arguments != null && (type = (LegalDocumentLoader.LegalAsset) arguments.getSerializable("type")) != null) {
            return type;
        }
        return LegalDocumentLoader.LegalAsset.NONE;
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title.getValue();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * loadDocument emits the raw text, and map turns it into a Spanned via renderMarkdown.
     * subscribeOn moves both steps to the computation scheduler, and observeOn brings the result
     * to the main thread for showText. doOnSubscribe shows the progress bar, and doFinally hides
     * it on success, error or disposal. Errors go to onLoadError.
     */
    public final void loadFromAsset() {
        LegalDocumentLoader legalDocumentLoader = this.markdownManager;
        Disposable subscribe = legalDocumentLoader.loadDocument(getMarkdownType()).map(new Function<String, Spanned>() {
            @Override
            public final Spanned apply(String it) {
                return MarkdownFragment.this.getMarkdownManager().renderMarkdown(it);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                MarkdownFragment.this.setProgressVisible(true);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                MarkdownFragment.this.setProgressVisible(false);
            }
        }).subscribe(new Consumer<Spanned>() {
            @Override
            public final void accept(Spanned it) {
                MarkdownFragment.this.showText(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                MarkdownFragment markdownFragment = MarkdownFragment.this;
                markdownFragment.onLoadError(it);
            }
        });
        addDisposable(subscribe);
    }

    @Override
    public MarkdownFragment getMvpView() {
        return this.self;
    }

    @Override
    public void initViews() {
        ThemeStyler uiDecorator = getUiDecorator();
        // Each lookup goes through the view cache, and the casts assume the inflated layout
        // contains these ids with these widget types.
        uiDecorator.applyPrimaryBackground((FrameLayout) _$_findCachedViewById(ResourceIds.progressFrame));
        ThemeStyler uiDecorator2 = getUiDecorator();
        uiDecorator2.tintProgressBar((ProgressBar) _$_findCachedViewById(ResourceIds.progressBar));
        ThemeStyler uiDecorator3 = getUiDecorator();
        int markdownViewId = ResourceIds.markdownView;
        uiDecorator3.styleTextAndLinks((TextView) _$_findCachedViewById(markdownViewId));
        TextView markdownView = (TextView) _$_findCachedViewById(markdownViewId);
        // Without LinkMovementMethod, link spans produced by renderMarkdown would display but not
        // respond to taps.
        markdownView.setMovementMethod(LinkMovementMethod.getInstance());
        // Inline content wins over the bundled asset for the type
        String content = getContentArgument();
        if (content != null) {
            loadFromContent(content);
        } else {
            loadFromAsset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the next onCreateView starts with fresh lookups instead of views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    public final void onLoadError(Throwable throwable) {
        // Errors are only logged. The text view keeps whatever it showed before, and doFinally
        // still hides the progress bar.
        throwable.printStackTrace();
    }

    /**
     * post queues the change on the frame's UI thread whatever thread calls this. If the frame is
     * not found, for example because there is no view, the call does nothing.
     */
    public final void setProgressVisible(final boolean visible) {
        FrameLayout progressFrame = (FrameLayout) _$_findCachedViewById(ResourceIds.progressFrame);
        if (progressFrame != null) {
            progressFrame.post(new Runnable() {
                @Override
                public final void run() {
                    ProgressBar progressBar = (ProgressBar) MarkdownFragment.this._$_findCachedViewById(ResourceIds.progressBar);
                    AppExtensionsKt.setVisible(progressBar, visible);
                }
            });
        }
    }

    public final void showText(CharSequence text) {
        TextView markdownView = (TextView) _$_findCachedViewById(ResourceIds.markdownView);
        markdownView.setText(text);
    }

    /**
     * Returns null when the fragment has no view. On a cache miss it asks the root view with
     * findViewById and stores the result under the id.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Mirrors loadFromAsset, but the source is a Callable that renders the given string, so the
     * rendering also runs on the computation scheduler instead of the caller's thread.
     */
    public final void loadFromContent(final String content) {
        Disposable subscribe = Single.fromCallable(new Callable<Spanned>() {
            @Override
            public final Spanned call() {
                return MarkdownFragment.this.getMarkdownManager().renderMarkdown(content);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                MarkdownFragment.this.setProgressVisible(true);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                MarkdownFragment.this.setProgressVisible(false);
            }
        }).subscribe(new Consumer<Spanned>() {
            @Override
            public final void accept(Spanned it) {
                MarkdownFragment.this.showText(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                MarkdownFragment markdownFragment = MarkdownFragment.this;
                markdownFragment.onLoadError(it);
            }
        });
        addDisposable(subscribe);
    }

    /** Resolves the screen title for the current markdown type. */
    final class TitleLambda extends Lambda<String> implements Function0<String> {
        TitleLambda() {
            // Zero is the lambda's arity, matching Function0's no-argument invoke.
            super(0);
        }

        @Override
        public final String invoke() {
            String screenTitle;
            // Only four types have a title. Any other, including the NONE fallback, gets a null
            // title.
            switch (MarkdownFragment.this.getMarkdownType()) {
                case ASSET_TERMS:
                    screenTitle = MarkdownFragment.this.getString(R.string.markdown_screen_title_t_c);
                    break;
                case ASSET_PRIVACY:
                    screenTitle = MarkdownFragment.this.getString(R.string.markdown_screen_title_privacy);
                    break;
                case ASSET_FAQ:
                    screenTitle = MarkdownFragment.this.getString(R.string.markdown_screen_title_help);
                    break;
                case OPENING_TIMES:
                    screenTitle = MarkdownFragment.this.getString(R.string.markdown_screen_title_opening_times);
                    break;
                default:
                    screenTitle = null;
                    break;
            }
            return screenTitle;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        // Default-argument bridge: content falls back to null when bit 2 of the mask is set
        public static MarkdownFragment newInstance$default(Companion companion, LegalDocumentLoader.LegalAsset markdownType, String content, int mask, Object handler) {
            // Only bit 2 is checked. For example, a mask of 2 drops the passed content, so the
            // fragment loads from the asset, while a mask of 0 keeps the content.
            if ((mask & 2) != 0) {
                content = null;
            }
            return companion.newInstance(markdownType, content);
        }

        public final MarkdownFragment newInstance(LegalDocumentLoader.LegalAsset type, String content) {
            // Sized for the two keys. A null content is stored as-is, so getContentArgument
            // returns null and the asset path is used.
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("type", type);
            bundle.putString("content", content);
            MarkdownFragment markdownFragment = new MarkdownFragment();
            markdownFragment.setArguments(bundle);
            return markdownFragment;
        }

        /**
         * Marker overload that only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
