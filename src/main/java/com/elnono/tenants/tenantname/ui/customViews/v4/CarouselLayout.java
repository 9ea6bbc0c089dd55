/*
 * A ViewPager that renders one module as a horizontal carousel. bindModule picks a page source by
 * module type and asks it to load data, passing this view in. finish then installs a PagerAdapter
 * that delegates counts and page creation to that source and sizes the pages. onMeasure derives
 * the pager's height from the module type and available width. bindModule must run before
 * measuring, because onMeasure reads module, and before finish, which reads itemProvider.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.view.BannerSize;
import com.dorvono.peppersdk.model.view.Module;

import app.core.TenantSettingsRepository;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.menu.listeners.BannerMeasureSpec;
import app.menu.listeners.ModuleRenderer;
import app.menu.listeners.ModuleViewFactory;
import f.k.a.a.o.c.l.pager.AwardsPagerAdapter;
import f.k.a.a.o.c.l.pager.BannerModuleAdapter;
import f.k.a.a.o.c.l.pager.CappedModuleAdapter;
import f.k.a.a.o.c.l.pager.LocationsAdapter2;
import f.k.a.a.o.c.l.pager.ModuleItemsAdapter;
import f.k.a.a.o.c.l.pager.ModulePagerSource;

public class CarouselLayout extends ViewPager implements ModuleRenderer, ModulePagerSource.Callback {

    public static class ItemProviderFactory {

        /**
         * Picks the page source by module type; every type not listed falls back to
         * BannerModuleAdapter. The favourites source is built without the module itself.
         */
        public static ModulePagerSource create(
                Module module,
                ModuleViewFactory viewFactory,
                PreferenceStore preferenceStore,
                PepperRepository pepperRepository,
                TenantSettingsRepository tenantSettingsRepository) {
            switch (module.getType()) {
                case FAVOURITES:
                    return new LocationsAdapter2(
                            viewFactory,
                            preferenceStore,
                            pepperRepository,
                            tenantSettingsRepository);
                case PRIMARY_ACTION:
                    return new ModuleItemsAdapter(module, viewFactory);
                case MARKETING:
                    return new CappedModuleAdapter(module, viewFactory, preferenceStore);
                case AWARDS:
                    return new AwardsPagerAdapter(
                            pepperRepository,
                            module,
                            viewFactory,
                            preferenceStore,
                            tenantSettingsRepository);
                default:
                    return new BannerModuleAdapter(module, viewFactory, preferenceStore);
            }
        }

    }

    /**
     * Page margin as a fraction of the full measured width. It is recomputed on every onMeasure,
     * read by getPageWidth, and stays 0 before the first measure.
     */
    public float marginRatio = 0f;

    public ModulePagerSource itemProvider;

    public Module module;

    public CarouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            setScrollIdle(state == SCROLL_STATE_IDLE);
        }

        public final void setScrollIdle(boolean scrollIdle) {
        }
    }

    public final void init(Context context) {

        addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void bindModule(final Module module, ModuleViewFactory viewFactory, PreferenceStore preferenceStore, PepperRepository pepperRepository, TenantSettingsRepository tenantSettingsRepository) {
        // Turning off padding clipping lets neighbouring pages draw into the pager's padding, so
        // their edges show beside the current page.
        setPageMargin(getResources().getDimensionPixelSize(R.dimen.default_margin_small));
        setClipToPadding(false);

        this.module = module;

        itemProvider = ItemProviderFactory.create(module, viewFactory, preferenceStore, pepperRepository, tenantSettingsRepository);
        // The source receives this view through loadData.
        itemProvider.loadData(this);
    }

    @Override
    public ViewGroup getContainer() {
        return this;
    }

    @Override
    public void finish() {

        // Captured once when the adapter is built; later changes in the source do not alter page
        // widths until finish runs again.
        final int itemsPerWidth = itemProvider.getItemsPerWidth2();

        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return itemProvider.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return itemProvider.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
                // Pages are the views themselves, so removal and the identity check in
                // isViewFromObject work on the same object.
                container.removeView((View) item);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public float getPageWidth(int position) {
                // A single page fills the width. Two pages with itemsPerWidth 2 and marginRatio
                // 0.02 each get (1 - 0.02) / 2 = 0.49, so both pages and the margin fill the
                // width. Otherwise pages take 95% of their share; with itemsPerWidth 3 that is
                // about 0.317, which leaves part of the next page visible.
                if (getCount() == 1) {
                    return 1;
                }

                if (getCount() == 2 && itemsPerWidth == 2) {
                    return (1 - marginRatio) / itemsPerWidth;
                }
                return 1f / itemsPerWidth * 0.95f;
            }

        });
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width = size - paddingWidth;

        // For example, a margin of 16 on a width of 800 gives 0.02; a zero width yields 0 instead
        // of dividing by zero.
        marginRatio = size == 0 ? 0 : (float) getPageMargin() / size;

        switch (module.getType()) {
            // Action buttons get a fixed maximum height from resources, AT_MOST, instead of a
            // width-derived banner height.
            case PRIMARY_ACTION:
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.v4_static_item_height), MeasureSpec.AT_MOST)
                );
                break;
            case FAVOURITES:
                // Uses 95% of the width inside the padding, matching the 0.95 page-width factor; a
                // width of 768 gives round(729.6) = 730, which is then turned into a
                // FAVOURITE_LISTING height.
                int itemWidth = (int) Math.round(width * (double) 0.95f);
                super.onMeasure(
                        widthMeasureSpec,
                        BannerMeasureSpec.getMeasureSpec(
                                BannerSize.FAVOURITE_LISTING,
                                itemWidth)
                );
                break;
            case AWARDS:
                int awardsItemWidth = (int) Math.round(width * (double) 0.95f);
                super.onMeasure(
                        widthMeasureSpec,
                        BannerMeasureSpec.getMeasureSpec(
                                BannerSize.DOUBLE,
                                awardsItemWidth)
                );
                break;
            default:
                // Other types take their banner size from the module's display settings rather
                // than a fixed size.
                int bigDefaultItemWidth = (int) Math.round(width * (double) 0.95f);
                super.onMeasure(
                        widthMeasureSpec,
                        BannerMeasureSpec.getMeasureSpec(
                                module.getDisplay().getBannerSize(),
                                bigDefaultItemWidth)
                );
                break;
        }

    }
}
