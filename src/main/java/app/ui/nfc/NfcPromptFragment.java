/*
 * Shows an NFC prompt screen: it inflates its layout, then fills the image view either with a
 * mipmap found by name through AppResources, shown untinted, or with the bundled ic_nfc drawable
 * tinted in the anchor text colour. Views are found through a HashMap keyed by view id that fills
 * lazily from getView() and is emptied in onDestroyView. New instances come only from the static
 * factory, which builds the fragment with no arguments.
 */
package app.ui.nfc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elnono.tenants.lostcoffee.R;

import app.core.AppResources;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NfcPromptFragment extends Fragment {
    /**
     * Called after the view is destroyed, so the next lookup searches the new view tree instead of
     * returning views from the old one.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * On a miss, the current root view is searched and the result is stored. Before onCreateView
     * or after the view is destroyed there is no root, so this returns null and stores nothing. A
     * stored null is searched for again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Stays null until the first lookup and lives only as long as one view tree.
     */
    public HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    /** The companion's factory, for Kotlin callers. */
    public static NfcPromptFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NfcPromptFragment newInstance() {
            return new NfcPromptFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_nfc_prompt, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppResources appResources = new AppResources(view.getContext());
        Drawable mipmapDrawable = appResources.getMipmapDrawable("nfc_image");
        // A mipmap named nfc_image, when present, takes priority over the bundled icon.
        if (mipmapDrawable != null) {
            ((ImageView) _$_findCachedViewById(R.id.nfcIv)).setImageDrawable(mipmapDrawable);
            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.nfcIv);
            Intrinsics.checkNotNullExpressionValue(imageView, "nfcIv");
            // Removing the tint lets the mipmap show its own colours.
            imageView.setImageTintList(null);
            return;
        }
        // Fallback path: the bundled icon, with a single colour applied to it.
        int i = R.id.nfcIv;
        ImageView imageView2 = (ImageView) _$_findCachedViewById(i);
        Context context = view.getContext();
        imageView2.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_nfc));
        ImageView imageView3 = (ImageView) _$_findCachedViewById(i);
        Intrinsics.checkNotNullExpressionValue(imageView3, "nfcIv");
        Context context2 = view.getContext();
        // ColorStateList.valueOf applies the same colour in every view state.
        imageView3.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context2, R.color.uiProperties_anchorTextColour)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the tree that was just destroyed, so they are dropped here.
        _$_clearFindViewByIdCache();
    }
}
