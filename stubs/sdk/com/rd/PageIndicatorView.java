/*
 * Stand-in (stubs/sdk) for PageIndicatorView (com.romandanylyk:pageindicatorview is not served): a
 * row of dots, one for each page of the ViewPager beside it in its parent, the current page's dot in
 * the selected colour and the others in the unselected colour.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private ViewPager pager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to View here. The library reads its own piv_ layout attributes, such as
     * piv_selectedColor, while this stub ignores them, so colours change only through the two
     * setters.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; pager == null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) parent.getChildAt(i);
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        invalidate();
                    }
                });
                pager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> invalidate());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
