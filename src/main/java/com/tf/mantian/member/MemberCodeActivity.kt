/*
 * Shows the member's code card: a QR image built on the device from the profile data that
 * VipViewModel supplies, next to the head portrait, name and organization name. The user can also
 * save the card as an image. init starts the profile request and observes
 * vipCodeActivityApiLiveData, and each update goes through setData, which fills the text and
 * redraws the QR bitmap. The save button renders the FrameLayout ly into a bitmap through
 * getViewBitmap. It passes that bitmap to one of two UIUtils savers, chosen by SDK level.
 */
package com.tf.mantian.member

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel

import com.google.zxing.client.android.utils.ZXingUtils
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.CommonTextView
import com.tf.mantian.view.RoundImageView
import com.tf.mantian.vip.api.VipCodeApi

import org.xutils.view.annotation.Event

class MemberCodeActivity : BaseActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, MemberCodeActivity::class.java)
            context.startActivity(intent)
        }

    }
    /**
     * Last QR bitmap generated; setData replaces it on each update.
     */
    var qrImage: Bitmap?=null
    /**
     * Dark color for the QR code; colorBg below is its light background.
     */
    private val colorCode: Int = Color.parseColor("#000000")
    private val colorBg: Int = Color.WHITE
    var vipViewModel: VipViewModel? = null
    /**
     * JSON text encoded into the QR; setData rebuilds it for each update.
     */
    var qrContent=""

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "会员码"
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // The request starts before the observer is attached, but LiveData hands its latest value
        // to a newly active observer, so an early response still reaches setData.
        vipViewModel?.vipCodeLiveData(this)
        this.vipViewModel?.vipCodeActivityApiLiveData?.observe(this) {
            setData(this.vipViewModel?.vipCodeActivityApiLiveData?.value)
        }

    }
    private fun setData(data: VipCodeApi.Bean?) {
        ImageLoader.loadHead(findViewById<RoundImageView>(R.id.head_code_img),data?.headPortraitUrl,0)
        findViewById<CommonTextView>(R.id.name_code_tv).text=data?.name
        findViewById<CommonTextView>(R.id.organName_tv).text=data?.organName

        // The payload puts userId under recommendId with fixed synopsis and appType strings; a
        // null bean or userId puts the text null into the QR.
        qrContent = "{\"recommendId\":\"${data?.userId}\",\"synopsis\":\"禾悦门店以线下高端社区生活体验连锁机构为消费者提供集旅游、采摘、烹饪、营养美食、购物于一体的一站式消费体验\",\"appType\":\"ManTian\"}"

        // A new bitmap is generated on every update, and the logo drawable is decoded again from
        // resources each time.
        qrImage = ZXingUtils.createQRCodeImage(
            qrContent,
            1500,
            2,
            colorCode,
            colorBg,
            "L",
            BitmapFactory.decodeResource(resources, R.drawable.logo_icon)

        )

        findViewById<ImageView>(R.id.imageView).setImageBitmap(qrImage)
    }

    @Event(value = [R.id.back_arrow, R.id.save_tv])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_arrow -> {
                finish()
            }
            R.id.save_tv -> {
                // Both branches save the same rendered card; only the UIUtils helper differs,
                // chosen at SDK level 30.
                if (Build.VERSION.SDK_INT >= 30) {  // 版本大于等于30的
                    UIUtils.saveImageToGallery2(this,getViewBitmap(findViewById<FrameLayout>(R.id.ly)))
                } else {
                    UIUtils.saveBitmap(getViewBitmap(findViewById<FrameLayout>(R.id.ly)))
                }

            }
        }
    }

    /**
     * Turns a view into a bitmap of its current size, or returns null for a null view; the drawing
     * cache has to be enabled and built before drawingCache can be read.
     */
    fun getViewBitmap(v: View?): Bitmap? {
        if (null == v) {
            return null
        }
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()

        // HONEYCOMB is API 11, so in practice this branch runs: it measures the view at exactly
        // its current width and height and lays it out where it already sits, so its size does not
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY)
            )
            v.layout(
                v.x.toInt(),
                v.y.toInt(),
                v.x.toInt() + v.measuredWidth,
                v.y.toInt() + v.measuredHeight
            )
        } else {
            // This branch lets the view take its unconstrained size and lays it out at the origin.
            v.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }
        // The bitmap is cut from the cache at the measured size, for example a 600 by 900 view
        // gives a 600 by 900 bitmap.
        val bitmap = Bitmap.createBitmap(
            v.drawingCache,
            0,
            0,
            v.measuredWidth,
            v.measuredHeight
        )

        // The cache is turned off and destroyed only after createBitmap has read it.
        v.isDrawingCacheEnabled = false
        v.destroyDrawingCache()
        return bitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_code
    }
}
