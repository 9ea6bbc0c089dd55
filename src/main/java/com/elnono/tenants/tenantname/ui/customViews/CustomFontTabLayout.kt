/*
 * Recreates its tabs from a pager adapter's page titles and sets each tab's label to the default
 * typeface in bold.
 */
package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import app.util.FontProvider
import com.google.android.material.tabs.TabLayout

class CustomFontTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    override fun setTabsFromPagerAdapter(adapter: PagerAdapter?) {
        this.removeAllTabs()
        adapter ?: return

        // The first child is expected to hold one view group per tab, in tab order, with the label
        // text view as its second child; any other layout makes these casts throw.
        val slidingTabStrip = getChildAt(0) as ViewGroup
        for (i in 0 until adapter.count) {
            val tab = this.newTab().setText(adapter.getPageTitle(i))
            addTab(tab)

            val tabLinearLayout = slidingTabStrip.getChildAt(i) as ViewGroup
            val tabTextOnlyView = tabLinearLayout.getChildAt(1) as AppCompatTextView
            tabTextOnlyView.setTypeface(FontProvider.getDefaultTypeface(context), Typeface.BOLD)
        }
    }
}
