/*
 * Builds a two-tab screen whose TabLayout is linked to a ViewPager2 hosting HotFragment and
 * ChooseFragment. init sizes a status-bar spacer, fills the tab titles and the fragment list, and
 * styles the tab indicator and text. It then attaches the pager adapter and a TabLayoutMediator.
 * Titles and fragments must be filled before attach, because the mediator reads circleTabList by
 * position and the adapter reads fragmentList. Swiping is turned off, so tapping a tab is the only
 * way to change pages. positions records the selected tab and chooses the starting page.
 */
package com.tf.mantian.cosmetology

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tf.mantian.R
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.utils.StatusBarUtil
import com.zhendongwa.zdwa.tab_expand.ext.toPx
import com.zhendongwa.zdwa.tab_expand.text.BaseText
import unnamed.LinearIndicator
import java.util.ArrayList

class CosmetologyFragment : BaseFragment() {
    private var mStatusBarHeight = 0


    private lateinit var fragmentList: MutableList<Fragment>

    /**
     * Index of the starting page and of the last selected tab, where 0 is the first tab; because
     * init reads it, a value set before init opens another page.
     */
    var positions: Int? = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_cosmetology
    }

    override fun init() {
        getMContainer()!!.findViewById<View>(R.id.lay_status_position).setBackgroundResource(R.color.transparent)
        if (getMContainer()!!.findViewById<View>(R.id.lay_status_position) != null) {
            // The spacer takes the height of the status bar, so the content below it starts
            // beneath the bar.
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            getMContainer()!!.findViewById<View>(R.id.lay_status_position).layoutParams.height = mStatusBarHeight
        }
        // Titles are added in the same order as fragmentList, so tab position 0 labels HotFragment
        // and position 1 labels ChooseFragment.
        circleTabList.add("热门项目")
        circleTabList.add("甄选门店")
        fragmentList = ArrayList()
        fragmentList.add(HotFragment())
        fragmentList.add(ChooseFragment())
        // The indicator is created by reflection through its no-argument constructor, bound to the
        // tab layout and sized 70 by 4 units converted by toPx.
        val indicator = LinearIndicator::class.java.newInstance()
        indicator.bindTabLayout(getMContainer()!!.findViewById<TabLayout>(R.id.tabLayout))
        indicator
            .setWidth(70.toPx())
            .setHeight(4.toPx())
            .bind()
        val text = BaseText::class.java.newInstance()
        text.bindTabLayout(getMContainer()!!.findViewById<TabLayout>(R.id.tabLayout))
        // Unselected tabs use 16-size regular text and the selected tab uses 18-size bold text.
        text
            .setNormalTextBold(false)
            .setSelectTextBold(true)
            .setNormalTextSize(16f)
            .setSelectTextSize(18f)
            .bind()
        getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 2
        // This assignment replaces the limit of 2 set on the line above with ViewPager2's default.
        getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // activity!! throws if the fragment is not attached to an activity when init runs.
        getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager).adapter = ScreenPagerAdapter(activity!!)
        TabLayoutMediator(
            getMContainer()!!.findViewById<TabLayout>(R.id.tabLayout),
            getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager),
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = circleTabList[position] }
        ).attach()
        getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false //禁止左右滑动
        // positions!! throws if the field was set to null before init.
        getMContainer()!!.findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(positions!!)
        getMContainer()!!.findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    positions = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
    }

    /**
     * Returns the prebuilt instances from fragmentList by position, so each page is the same
     * fragment object stored in that list.
     */
    private inner class ScreenPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    /**
     * Although it is declared after init in the source, this property is initialised when the
     * fragment is constructed, so the list already exists when init adds to it.
     */
    private val circleTabList: MutableList<String> = java.util.ArrayList()

}
