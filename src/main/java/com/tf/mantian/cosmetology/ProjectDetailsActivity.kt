/*
 * Shows a project's details and switches the title bar between transparent and white, and the tab
 * strip between hidden and shown, as the page scrolls. init reads the shop ID and installs the
 * scroll listener, and onWindowFocusChanged records the threshold that listener compares against.
 * Clicks on back, order and one tab arrive in onClickEvent, and actionStart builds the intent that
 * carries the ID in.
 */
package com.tf.mantian.cosmetology

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.api.ShopDetailsApi
import com.tf.mantian.shopdetails.viewmodel.ShopDetailsViewModel
import com.tf.mantian.view.CommonTextView
import org.xutils.view.annotation.Event

class ProjectDetailsActivity : BaseActivity() {

    /**
     * Scroll threshold in pixels; it stays 0 until the first focus change, so until then any
     * positive scroll counts as past the name.
     */
    private var mTop1 = 0
    private var shopDetailsViewModel: ShopDetailsViewModel? = null
    private var shopID: String = ""

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives null, and toString turns that into the text "null" rather than
        // leaving shopID empty.
        shopID = intent.getStringExtra("shopID").toString()
        shopDetailsViewModel = ViewModelProvider(this)[ShopDetailsViewModel::class.java]

        initListener()
    }

    private fun setData(value: ShopDetailsApi.Bean?) {
        findViewById<CommonTextView>(R.id.price_tv).setText(value?.price)
        findViewById<CommonTextView>(R.id.original_price_tv).setText("¥" + value?.originalPrice)
        // Assigning flags replaces the paint's whole flag set with the strike-through flag,
        // crossing out the original price.
        findViewById<CommonTextView>(R.id.original_price_tv).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<CommonTextView>(R.id.name_tv).setText(value?.name)
    }

    @SuppressLint("NonConstantResourceId")
    @Event(value = [R.id.back_layout, R.id.order_btn, R.id.cd_ll_3])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_layout -> {
                finish()
            }

            R.id.order_btn -> {
                ChooseBeauticianActivity.actionStart(this, shopID)
            }

            R.id.cd_ll_3 -> {
                // Scrolls to offset 1 rather than 0; with mTop1 above 1 the listener then takes
                // its last branch, making the title transparent and hiding the tab strip.
                findViewById<NestedScrollView>(R.id.cd_sv).smoothScrollTo(0, 1)
            }

        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Recomputed on each focus change; top is measured from the view's parent, so it equals a
        // scroll offset only when that parent starts at the scroll content's origin.
        mTop1 = findViewById<CommonTextView>(R.id.name_tv).top
    }

    // Shows the tab bar and an opaque title once the name has scrolled past the top
    private fun initListener() {
        findViewById<NestedScrollView>(R.id.cd_sv).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            Log.d("scrollY", scrollY.toString())
            when {
                // Zero is tested first, so the top of the page always resets to transparent, even
                // while mTop1 is still 0 and neither other branch would match. With mTop1 at 600,
                // scrollY 601 shows the white bar and the strip, 599 hides them, and exactly 600
                // matches no branch and keeps the previous look.
                scrollY == 0 ->{
                    findViewById<LinearLayout>(R.id.cd_ll).visibility = View.INVISIBLE
                    findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(resources.getColor(R.color.transparent))
                    findViewById<View>(R.id.lay_status_position).setBackgroundColor(resources.getColor(R.color.transparent))
                }
                scrollY > mTop1 ->{
                    findViewById<LinearLayout>(R.id.cd_ll).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cd_ll).background.alpha = 255
                    findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(resources.getColor(R.color.white))
                    findViewById<View>(R.id.lay_status_position).setBackgroundColor(resources.getColor(R.color.white))
                    // Resets the first tab to black before the next line colors it orange, so the
                    // tab ends orange on every pass through this branch.
                    clearColor()
                    findViewById<TextView>(R.id.cd_tv1).setTextColor(resources.getColor(R.color.main_orange))
                }
                scrollY < mTop1 -> {
                    findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(resources.getColor(R.color.transparent))
                    findViewById<View>(R.id.lay_status_position).setBackgroundColor(resources.getColor(R.color.transparent))
                    findViewById<LinearLayout>(R.id.cd_ll).visibility = View.INVISIBLE
                }

            }
        }
    }


    private fun clearColor() {
        findViewById<TextView>(R.id.cd_tv1).setTextColor(ContextCompat.getColor(this, R.color.main_text_black))
    }

    companion object {
        fun actionStart(context: Context, shopID: String?) {
            val intent = Intent(context, ProjectDetailsActivity::class.java)
            intent.putExtra("shopID", shopID)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_projedt_details
    }

}
