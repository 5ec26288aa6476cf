/*
 * Shows the signed-in user's invitation QR code and lets them save it or send it to WeChat. init
 * asks VipViewModel for the code data. Its observer builds a JSON payload from the returned
 * userId, renders it with the round logo into qrImage, and displays it. Saving captures the whole
 * ly layout as a bitmap. Sharing reuses qrImage through the WeChat API that regToWx sets up in
 * init, so init must run before any share.
 */
package com.tf.mantian.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel

import com.google.zxing.client.android.utils.ZXingUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.CommonTextView

import java.io.ByteArrayOutputStream

import org.xutils.view.annotation.Event

class MineQRCodeActivity : BaseActivity() {
    /**
     * Set only by the quickCodeApiLiveData observer, so it stays null until the first result
     * arrives.
     */
    var qrImage: Bitmap?= null
    var vipViewModel :VipViewModel?=null
    var qrContent=""
    private val colorCode = Color.BLACK
    private val colorBg = Color.WHITE
    /**
     * Edge length in pixels of the square thumbnail attached to a WeChat share.
     */
    val IMAGE_SIZE = 120
    private var api: IWXAPI? = null
    private var wxReceiver: BroadcastReceiver? = null
    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).setText("我的邀请码")
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        findViewById<CommonTextView>(R.id.name_code_tv).setText(MMKVConstant.getUserName())
       vipViewModel?.quickCodeApiLiveData?.observe(this, Observer {
           // Example: userId 42 gives {"recommendId":"42","synopsis":"…","appType":"ManTian"}. A
           // null value is written as the text null by the string template.
           qrContent="{\"recommendId\":\"${vipViewModel?.quickCodeApiLiveData?.value?.userId}\"" +
                   ",\"synopsis\":\"曼田是一款专门服务集团内部会员的应用，涵盖公司自研以及从世界各地严选的高品质商品，致力于为曼田会员提供质美价廉的专属购物形式和贴心的服务。\"," +
                   "\"appType\":\"ManTian\"}"
           qrImage = ZXingUtils.createQRCodeImage(qrContent,
               1500, 2, colorCode, colorBg, "L",
               BitmapFactory.decodeResource(resources, R.mipmap.logo_round_icon))
           findViewById<ImageView>(R.id.imageView).setImageBitmap(qrImage)
       })
        // Starts the request whose result reaches the observer registered above.
        vipViewModel?.quickCodeLiveData(this)

        // Must stay in init, because shareWx dereferences api with !! and needs it to exist.
        regToWx()
    }

    /**
     * ly is bound here but has no branch below, so a tap on it does nothing.
     */
    @Event(R.id.back_iv, R.id.save_tv, R.id.ly, R.id.share_tv)
    private fun onClickEvent(v :View){
        when (v.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.save_tv ->{
                // API 30 and up uses the gallery helper that takes a context, while older versions
                // use saveBitmap. Both save a capture of the ly layout rather than qrImage itself.
                if (Build.VERSION.SDK_INT >= 30) {
                    UIUtils.saveImageToGallery2(this, getViewBitmap(findViewById<FrameLayout>(R.id.ly)))
                } else {
                    UIUtils.saveBitmap(getViewBitmap(findViewById<FrameLayout>(R.id.ly)))
                }
            }
            R.id.share_tv ->{
                shareWx(false)
            }
        }

    }



    private fun shareWx(friendsCircle: Boolean) {
        val imgObj = WXImageObject(qrImage)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        //设置缩略图
        val thumbBmp: Bitmap?= qrImage?.let { Bitmap.createScaledBitmap(it, IMAGE_SIZE, IMAGE_SIZE, true) }
        // needRecycle is true, so the scaled copy is freed as soon as it is encoded.
        msg.thumbData = thumbBmp?.let { bmpToByteArray(it, true) }

        val req = SendMessageToWX.Req()
        // The millisecond suffix gives each request its own transaction string.
        req.transaction = "image " + System.currentTimeMillis()
        req.message = msg
        // The only caller passes false, so shares go to a chat session rather than the timeline.
        req.scene =if (friendsCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api!!.sendReq(req)
    }

    private fun regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        //将应用的appId注册到微信
        api?.registerApp("YOUR_WECHAT_APP_ID")
        //建议动态监听微信启动广播进行注册到微信
        wxReceiver = object : BroadcastReceiver() {
            // Registers again each time WeChat sends its refresh broadcast. The receiver is
            // removed in onDestroy.
            override fun onReceive(context: Context, intent: Intent) { //将该app注册到微信
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
        registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    companion object{
        fun actionStart(context: Context){
            context.startActivity(Intent(context,MineQRCodeActivity::class.java))
        }
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        // The bytes are copied out before close, so a failure to close is only logged and the
        // result is still returned.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //截图
    fun getViewBitmap(v: View?): Bitmap? {
        // A null view gives a null bitmap instead of an exception.
        if (null == v) {
            return null
        }
        // Re-measures and re-lays out the view at its current size so the drawing cache matches
        // what is on screen.
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        // Lays the view out again at its current exact size and position so the cache matches what
        // is on screen. Older versions measure it unconstrained at the origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY))
            v.layout(
                v.getX().toInt(), v.getY().toInt(), v.getX().toInt() + v.getMeasuredWidth(), v
                    .getY().toInt() + v.getMeasuredHeight()
            )
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            v.layout(
                0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight())
        }

        // Copies the cache region into a separate bitmap, so disabling and destroying the cache
        // below does not lose the image.
        val bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(),
            v.getMeasuredHeight())
        v.setDrawingCacheEnabled(false)
        v.destroyDrawingCache()

        return bitmap
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registerReceiver call in regToWx.
        wxReceiver?.let { unregisterReceiver(it) }
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_qr_code
}
