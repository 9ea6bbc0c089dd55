/*
 * Displays one module item's content: a subtitle, a body, an optional image and an optional button
 * that opens a URL. Companion.newInstance stores the item in the arguments under the key
 * ModuleItemProperties, and both initViews and the lazy title read it back from there. Views are
 * reached through _$_findCachedViewById, which remembers each lookup in viewCache until
 * onDestroyView clears it. A click on the button needs urlWrapManager, which
 * NativeFragmentInjector assigns and whose getter throws while it is still unset.
 */
package app.feature.nativescreen;

import android.os.Bundle;
import android.view.View;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.v4.BannerImageView;
import com.dorvono.peppersdk.model.view.Content;
import com.dorvono.peppersdk.model.view.ModuleItemProperties;

import app.core.PlaceholderResolver;
import app.judo.util.AppExtensionsKt;
import app.navigation.Navigator;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;

import androidx.core.os.BundleKt;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NativeScreenFragment extends MvpFragment implements MvpView {
	public static final NativeScreenFragment.Companion Companion = new NativeScreenFragment.Companion((DefaultConstructorMarker) null);
	/**
	 * Stays null until it is injected; it is read only through getUrlWrapManager, when the button
	 * is clicked.
	 */
	public PlaceholderResolver urlWrapManager;
	public HashMap viewCache;
	public final NativeScreenFragment self = this;
	public final int layoutResId;
	/**
	 * Lazy so the arguments are read when the title is first asked for, not in the constructor,
	 * where they are not yet set.
	 */
	public final Lazy<String> titleLazy;
	public final String tag;
	
	public final PlaceholderResolver getUrlWrapManager() {
		PlaceholderResolver resolver = this.urlWrapManager;
		if (resolver == null) {
			// This call throws, so null is never returned.
			Intrinsics.throwUninitializedPropertyAccessException("urlWrapManager");
		}
		
		return resolver;
	}
	
	@Override
	public int getLayoutId() {
		return this.layoutResId;
	}
	
	@Override
	public String getScreenName() {
		return this.tag;
	}
	
	@Override
	public String getScreenTitle() {
		return this.titleLazy.getValue();
	}
	
	@Override
	public void initViews() {
		Bundle arguments = this.getArguments();
		Serializable serializable;
		if (arguments != null) {
			serializable = arguments.getSerializable("ModuleItemProperties");
		} else {
			serializable = null;
		}
		
		// A missing bundle, a missing key or a value of another type all give null, and then no
		// view is bound or styled.
		ModuleItemProperties properties = serializable instanceof ModuleItemProperties ? (ModuleItemProperties) serializable : null;
		if (properties != null) {
			final Content content = properties.getContent();
			// The text is set even when blank; the next lines then hide the view if the subtitle
			// is null, empty or whitespace only, for example two spaces.
			DefaultFontTextView subtitleView = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.subtitle); // R.id.subtitle
			subtitleView.setText(content.getSubtitle());
			subtitleView = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.subtitle); // R.id.subtitle
			String subtitle = content.getSubtitle();
			AppExtensionsKt.setVisible((View) subtitleView, !(subtitle == null || StringsKt.isBlank(subtitle)));
			((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.body)).setText(content.getBody()); // R.id.body
			boolean hidden;
			// The image URL gets the same blank test: null, empty or whitespace hides the image
			// and skips loading.
			if (content.getImageUrl() != null && !StringsKt.isBlank(content.getImageUrl())) {
				hidden = false;
			} else {
				hidden = true;
			}
			
			if (hidden) {
				AppExtensionsKt.setVisible(this._$_findCachedViewById(ResourceIds.image), false); // R.id.image
			} else {
				AppExtensionsKt.setVisible(this._$_findCachedViewById(ResourceIds.image), true); // R.id.image
				((BannerImageView) this._$_findCachedViewById(ResourceIds.image)).loadBannerAsync(content.getImageUrl()); // R.id.image
			}
			
			// The button is shown only when its title is non-blank.
			if (content.getButtonTitle() != null && !StringsKt.isBlank(content.getButtonTitle())) {
				hidden = false;
			} else {
				hidden = true;
			}
			
			if (hidden) {
				PepperButton button = (PepperButton) this._$_findCachedViewById(ResourceIds.button); // R.id.button
				AppExtensionsKt.setVisible((View) button, false);
			} else {
				PepperButton button = (PepperButton) this._$_findCachedViewById(ResourceIds.button); // R.id.button
				AppExtensionsKt.setVisible((View) button, true);
				((PepperButton) this._$_findCachedViewById(ResourceIds.button)).setText(content.getButtonTitle()); // R.id.button
				boolean noButtonUrl;
				if (content.getButtonUrl() != null && !StringsKt.isBlank(content.getButtonUrl())) {
					noButtonUrl = false;
				} else {
					noButtonUrl = true;
				}
				
				// Without a non-blank URL the button stays visible but gets no click listener.
				if (!noButtonUrl) {
					((PepperButton) this._$_findCachedViewById(ResourceIds.button)).setOnClickListener((new View.OnClickListener() { // R.id.button
						@Override
						public final void onClick(View it) {
							Navigator navigator = NativeScreenFragment.this.getNavigationCallback();
							PlaceholderResolver resolver = NativeScreenFragment.this.getUrlWrapManager();
							// Placeholders in the button URL are resolved at click time; a null
							// result is opened as an empty string.
							String url = PlaceholderResolver.resolveNullable(resolver, content.getButtonUrl(), null, 2, null);
							if (url == null) {
								url = "";
							}
							
							navigator.openUrl(url);
						}
					}));
				}
			}
			
			// Styling runs on all four views, whether or not they were hidden above.
			getUiDecorator().styleTextAndLinks((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.subtitle));
			getUiDecorator().styleTextAndLinks((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.body));
			getUiDecorator().styleButtonText((PepperButton) this._$_findCachedViewById(ResourceIds.button));
			getUiDecorator().applyCornerRadius((RoundedFrameLayout) this._$_findCachedViewById(ResourceIds.roundedFrame));
		}
	}
	
	@Override
	public NativeScreenFragment getMvpView() {
		return this.self;
	}
	
	/**
	 * Creates the map on first use, then returns a cached view or searches the current root and
	 * stores the result. Returns null before the view exists. A lookup that finds nothing stores
	 * null, so that id is searched again next time.
	 */
	public View _$_findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}
			
			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}
		
		return view;
	}
	
	@Override
	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing drops references to the destroyed views, so a recreated view is looked up
		// afresh.
		this._$_clearFindViewByIdCache();
	}
	
	public NativeScreenFragment() {
		this.layoutResId = R.layout.fragment_native;
		this.titleLazy = LazyKt.lazy((Function0) (new Function0<String>() {
			@Override
			public final String invoke() {
				Bundle arguments = NativeScreenFragment.this.getArguments();
				Serializable serializable;
				if (arguments != null) {
					serializable = arguments.getSerializable("ModuleItemProperties");
				} else {
					serializable = null;
				}
				
				ModuleItemProperties properties = serializable instanceof ModuleItemProperties ? (ModuleItemProperties) serializable : null;
				if (properties != null) {
					Content content = properties.getContent();
					if (content != null) {
						String title = content.getTitle();
						if (title != null) {
							return title;
						}
					}
				}
				
				// A single space is the fallback when the arguments, the item, its content or the
				// title is missing.
				return " ";
			}
		}));
		this.tag = "native";
	}
	
	public static final class Companion {
		public final NativeScreenFragment newInstance(ModuleItemProperties moduleItem) {
			NativeScreenFragment fragment = new NativeScreenFragment();
			// The key must match the one read in initViews and in the lazy title.
			fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("ModuleItemProperties", moduleItem)));
			return fragment;
		}
		
		public Companion() {
		}
		
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
