/*
 * Shows the user's orders as five tabbed pages, each a separate list fragment, and carries out the
 * order actions those pages request. Pages post event-bus events, and receiveEvent hands each
 * event's data to OrderViewModel. The view model's LiveData results come back to the observers set
 * up in init, which start payment or open the cart. The selected tab index lives in the
 * companion's positions, so it is shared by every instance and outlives this activity.
 */
package com.tf.mantian.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.cart.CartActivity
import com.tf.mantian.order.viewmodel.OrderViewModel
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.HomeTab
import com.tf.mantian.utils.PayUtils
import com.zhendongwa.zdwa.tab_expand.text.BaseText
import kotlinx.android.synthetic.main.activity_order.*
import org.xutils.view.annotation.Event
import unnamed.LinearIndicator

class OrderActivity : BaseActivity() {
    /**
     * Filled in init in the same order as circleTabList; the tab at index i is labelled from
     * circleTabList[i] and shows fragmentList[i].
     */
    private lateinit var fragmentList: MutableList<Fragment>
    private var orderViewModel: OrderViewModel? = null
    override fun getLayoutId(): Int=R.layout.activity_order

    override fun init(savedInstanceState: Bundle?) {
        // Without the extra, the screen starts on index 0, the first tab.
        positions = intent.getIntExtra("position", 0)
        title_center_textview.text="全部订单"
        // circleTabList is declared at the end of the class, but it is created at construction, so
        // it is ready before init runs.
        circleTabList.add(HomeTab("全部","1"))
        circleTabList.add(HomeTab("待付款","2"))
        circleTabList.add(HomeTab("待发货","3"))
        circleTabList.add(HomeTab("待收货","4"))
        circleTabList.add(HomeTab("售后","5"))

        fragmentList= ArrayList()
        fragmentList.add(OrderAllListFragment())
        fragmentList.add(OrderNoneListFragment())
        fragmentList.add(OrderSendShopListFragment())
        fragmentList.add(OrderDeliverListFragment())
        fragmentList.add(OrderAfterMarketListFragment())
        LinearIndicator::class.java.newInstance().apply {
            bindTabLayout(tabLayout)
        }.bind()
        BaseText::class.java.newInstance().apply {
            bindTabLayout(tabLayout)
        }.setNormalTextBold_2(false).setSelectTextBold_2(true).setNormalTextSize_2(15F).setSelectTextSize_2(16F)
                .bind()
        // A limit of 4 pages on each side of the current one covers all five order pages, so once
        // created they stay alive while tabs switch.
        viewpager.offscreenPageLimit = 4
        val pagerAdapter = ScreenPagerAdapter(this)
        viewpager.adapter = pagerAdapter

        TabLayoutMediator(tabLayout, viewpager) { tab: TabLayout.Tab, position: Int ->
            val entity: HomeTab? = circleTabList?.get(position)
            tab.setText(entity?.name)
        }.attach();
        // Swiping is off, so pages change only through tab taps or by setting currentItem.
        viewpager.isUserInputEnabled=false
        // positions is nullable and the cast throws on null; init avoids that by assigning it just
        // above.
        viewpager.currentItem= positions as Int
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                positions=tab.position
            }

        })

        orderViewModel= ViewModelProvider(this).get(OrderViewModel::class.java)
        orderViewModel?.againPayLiveData?.observe(this, androidx.lifecycle.Observer {
            // Reads the LiveData's current value rather than the observer argument, and starts
            // payment only when the result has a non-null orderContent.
            orderViewModel?.againPayLiveData?.value?.orderContent?.let { orderContent ->
                PayUtils.payV2(this, orderContent, 1, "", "goods_order")
            }
        })
        orderViewModel?.againBuyLiveData?.observe(this, androidx.lifecycle.Observer {
            // Only stateType 1 shows the unavailable-goods toast; any other state, and also a null
            // result, opens the cart.
            if ((orderViewModel != null) && orderViewModel?.againBuyLiveData?.value != null&& orderViewModel?.againBuyLiveData?.value?.stateType==1) {
                ToastUtils.show("商品已经下架啦")
            }
            else{
                CartActivity.actionStart(this)
            }
        })

    }

    /**
     * Returns the fragment instances built in init instead of creating new ones, so the page count
     * is fixed at the size of fragmentList.
     */
    private inner class ScreenPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            EventCode.again_pay -> {
                // Payment is requested with the ali_pay channel, and event.data is passed in its
                // string form, so a null payload arrives as "null".
                orderViewModel?.initDataAgainPay(this,"ali_pay",event.data.toString())
            }
            EventCode.buy_again ->{
                orderViewModel?.initDataAgainBuy(this,event.data.toString())
            }
            EventCode.confirmReceipt->{
                orderViewModel?.initDataConfirmReceipt(this,event.data.toString())
            }

        }
    }

    /**
     * Returning true opts this activity in to event-bus delivery to receiveEvent.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Event(value = [R.id.title_left_lineale])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_left_lineale -> finish()
        }
    }

    companion object {
        // Index of the last selected order tab, shared across instances
        var positions: Int? =0;
        var cancelReason:String=""

        fun actionStart(context: Context,position: Int) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("position",position)
            context.startActivity(intent)
        }

    }

    private val circleTabList = mutableListOf<HomeTab>()
}
