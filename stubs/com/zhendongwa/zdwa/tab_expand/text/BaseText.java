// Stand-in for tab_expand's BaseText (com.zhendongwa.zdwa.tab_expand.text): gives each tab of a
// TabLayout a text view whose size and weight follow whether the tab is selected. The callers use two
// spellings of the setters (with and without "_2"); both are here and mean the same.
package com.zhendongwa.zdwa.tab_expand.text;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class BaseText {
    private TabLayout mTabLayout;
    private boolean mNormalBold;
    private boolean mSelectBold;
    private float mNormalSize = 14f;
    private float mSelectSize = 14f;

    public BaseText bindTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        return this;
    }

    public BaseText setNormalTextBold(boolean bold) {
        mNormalBold = bold;
        return this;
    }

    public BaseText setSelectTextBold(boolean bold) {
        mSelectBold = bold;
        return this;
    }

    /** Size in sp. */
    public BaseText setNormalTextSize(float size) {
        mNormalSize = size;
        return this;
    }

    /** Size in sp. */
    public BaseText setSelectTextSize(float size) {
        mSelectSize = size;
        return this;
    }

    public BaseText setNormalTextBold_2(boolean bold) {
        return setNormalTextBold(bold);
    }

    public BaseText setSelectTextBold_2(boolean bold) {
        return setSelectTextBold(bold);
    }

    public BaseText setNormalTextSize_2(float size) {
        return setNormalTextSize(size);
    }

    public BaseText setSelectTextSize_2(float size) {
        return setSelectTextSize(size);
    }

    /** Styles the tabs now and again whenever the selection changes (tabs added later included). */
    public void bind() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                apply();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                apply();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                apply();
            }
        });
        apply();
    }

    private void apply() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) continue;
            View custom = tab.getCustomView();
            TextView text;
            if (custom instanceof TextView && custom.getId() == android.R.id.text1) {
                text = (TextView) custom;
            } else {
                text = new TextView(mTabLayout.getContext());
                text.setId(android.R.id.text1);
                text.setGravity(Gravity.CENTER);
                if (mTabLayout.getTabTextColors() != null) text.setTextColor(mTabLayout.getTabTextColors());
                tab.setCustomView(text);
            }
            boolean selected = tab.isSelected();
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectSize : mNormalSize);
            text.setTypeface(Typeface.DEFAULT, (selected ? mSelectBold : mNormalBold) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
