/*
 * Hosts the app's four main tabs (home, member, cart, mine) in a ViewPager2 whose paging is driven
 * only by the radio buttons in rg_group, not by swiping. The companion's selectPosition remembers
 * the visible page across instances: init restores it, and the page callback keeps it current.
 * TYPE holds the 1-based number of the last tab that was actually allowed. When the member or mine
 * tab is tapped while logged out, TYPE is used to re-check the previous radio button before the
 * login screen opens. onNewIntent lets callers switch tabs through the TABINDEX extra, and
 * onKeyDown turns a double back press into a process exit.
 */
package com.tf.mantian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.tf.mantian.cart.CartFragment
import com.tf.mantian.homepage.HomePageFragment
import com.tf.mantian.member.MemberFragment
import com.tf.mantian.mine.MineFragment
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.system.exitProcess
import org.xutils.view.annotation.Event

class MainActivity : BaseActivity() {

    private var mainAdapter: MainAdapter? = null

    /**
     * Always selectPosition + 1 after a page change, so 1..4 map to pages 0..3; it is only updated
     * when a tab switch really happens.
     */
    private var TYPE = 1//判断是跳转的哪个页面

    companion object {
        /**
         * Kept in the companion, so it outlives this activity instance and decides which tab a new
         * MainActivity opens on; it must never be null because init unwraps it with !!.
         */
        var selectPosition: Int? = 0//判断当前viewpage页面
        val TABINDEX = "param_tabIndex"

        fun actionStart(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK lets this be started from a non-activity context such as an application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_main

    override fun init(savedInstanceState: Bundle?) {
        mainAdapter = MainAdapter(this)
        findViewById<View>(R.id.lay_status_position).visibility = View.GONE
        // The array maps page index to radio id, for example selectPosition 2 checks rb_cart; an
        // index outside 0..3 would throw here.
        rg_group.check(arrayOf(R.id.rb_homepage, R.id.rb_member, R.id.rb_cart, R.id.rb_me)[selectPosition!!])
        TYPE = selectPosition!! + 1
        vp2.adapter = mainAdapter
        // A limit of 4 keeps every page alive, so switching tabs does not recreate fragments.
        vp2.offscreenPageLimit = 4
        mainAdapter!!.addFragment(HomePageFragment()) //首页
        mainAdapter!!.addFragment(MemberFragment()) //会员
        mainAdapter!!.addFragment(CartFragment()) //购物车
        mainAdapter!!.addFragment(MineFragment()) //我的
        vp2.isUserInputEnabled = false //禁止viewpg2滑动
        // Runs after all four fragments are added, so the restored index refers to an existing
        // page.
        vp2.setCurrentItem(selectPosition!!)

        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPosition = position
                super.onPageSelected(position)
            }
        })

    }

    /**
     * xUtils routes clicks on these four radio buttons here; the member and mine tabs require a
     * logged-in user, while home and cart do not.
     */
    @Event(value = [R.id.rb_homepage, R.id.rb_member, R.id.rb_cart, R.id.rb_me])
    private fun onClickEvent(v: View) {

        when (v.id) {
            R.id.rb_homepage -> {
                vp2.setCurrentItem(0, false)
                TYPE = 1
            }
            // If logged out, toLogin restores the radio check for the previous tab and leaves the
            // pager where it was, except when TYPE is 1, where it also resets the pager to page 0.
            R.id.rb_member -> if (MMKVConstant.isUserLoginState() == true) {
                vp2.setCurrentItem(1, false)
                EventBusUtil.sendEvent(EventTo(EventCode.refresh_member, "", ""))
                TYPE = 2
            } else {
                toLogin()
            }
            R.id.rb_cart -> {
                // The cart refresh event is posted before the page switch, so the cart fragment is
                // asked to reload even when it is already showing.
                EventBusUtil.sendEvent(
                    EventTo(
                        EventCode.refresh_cart_list
                    )
                )
                vp2.setCurrentItem(2, false)
                TYPE = 3
            }
            // The logged-out branch repeats toLogin's restore logic inline without moving the
            // pager.
            R.id.rb_me -> if (MMKVConstant.isUserLoginState() == true) {
                vp2.setCurrentItem(3, false)
                TYPE = 4
                EventBusUtil.sendEvent(EventTo(EventCode.refresh_mine, "", ""))
            } else {
                // 未登录时恢复之前的选中状态再去登录
                if (TYPE == 1) {
                    rb_homepage.isChecked = true
                    rb_member.isChecked = false
                    rb_cart.isChecked = false
                    rb_me.isChecked = false
                } else {
                    rb_homepage.isChecked = false
                    rb_member.isChecked = TYPE == 2
                    rb_cart.isChecked = TYPE == 3
                    rb_me.isChecked = TYPE == 4
                }
                LoginCodeActivity.actionStart(this)
            }

        }
    }

    private fun toLogin() {
        // Example: on the cart tab (TYPE 3), tapping member while logged out re-checks rb_cart,
        // keeps page 2 visible and then opens the login screen.
        when (TYPE) {
            1 -> {
                rb_homepage.isChecked = true //显示按钮被选中的样式
                rb_member.isChecked = false
                rb_cart.isChecked = false
                rb_me.isChecked = false
                vp2.setCurrentItem(0, false)
            }
            2 -> {
                rb_homepage.isChecked = false
                rb_member.isChecked = true
                rb_cart.isChecked = false
                rb_me.isChecked = false
            }
            3 -> {
                rb_homepage.isChecked = false
                rb_member.isChecked = false
                rb_cart.isChecked = true
                rb_me.isChecked = false
            }
            else -> {
                rb_homepage.isChecked = false
                rb_member.isChecked = false
                rb_cart.isChecked = false
                rb_me.isChecked = true
            }
        }
        LoginCodeActivity.actionStart(this)
    }

    /**
     * Time of the last unconfirmed back press. It starts at 0, so the first press always shows the
     * toast.
     */
    private var firstTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val secondTime = System.currentTimeMillis()
            // Two presses within 2000 ms end the process. For example, presses at t and t+1500
            // exit, while t+2500 just shows the toast again and resets the timer.
            if (secondTime - firstTime < 2000) {
                exitProcess(0)
            } else {
                Toast.makeText(
                    this,
                    "再按一次退出程序",
                    Toast.LENGTH_SHORT
                ).show()
                firstTime = System.currentTimeMillis()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without the extra nothing changes. With it, the tab is chosen directly with no login
        // check, and selectPosition follows through the page callback.
        if (intent.hasExtra(TABINDEX)) {
            val index = intent.getIntExtra(TABINDEX, 0)
            rb_homepage.isChecked = index == 0
            rb_member.isChecked = index == 1
            rb_cart.isChecked = index == 2
            rb_me.isChecked = index == 3
            TYPE = index + 1
            vp2.setCurrentItem(index, false)
        }
    }
}
