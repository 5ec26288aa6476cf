/*
 * Shows the signed-in user's profile page (name, avatar, member level badge) and routes taps to
 * orders, addresses, settings, customer service, policy pages and the member QR code. init
 * registers LiveData observers on UserViewModel and VipViewModel and, only for a logged-in user,
 * starts the profile and online-term requests; a refresh_mine event repeats those requests. The
 * profile observer stores the level through MMKVConstant, and setLevelUi, the online-term observer
 * and the scan overlay all read it back from there. Camera scanning runs scanCodePermissions, then
 * scanCode, then handlerResult. A membership check chains isAddVipLiveData into a review-detail
 * request and routes by its status.
 */
package com.tf.mantian.mine

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.lantarex.cloudshop.app.vip.ChooseMechanismActivity
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel
import com.google.gson.Gson
import com.google.zxing.client.android.MNScanManager
import com.google.zxing.client.android.model.MNScanConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.address.AddressListActivity
import com.tf.mantian.order.OrderActivity
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.user.viewmodel.UserViewModel
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.WebViewActivity
import com.tf.mantian.vip.MineQRCodeActivity
import com.tf.mantian.vip.VipHomeActivity
import com.tf.mantian.vip.VipHomeScanActivity
import com.tf.mantian.vip.api.ScanBean
import okhttp3.Call
import org.xutils.view.annotation.Event

class MineFragment:BaseFragment() {
    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this) and stay null
     * until init runs, hence the safe calls throughout.
     */
    private var userViewModel:UserViewModel? = null
    var vipViewModel:VipViewModel? = null

    /**
     * String flag rather than Boolean: "1" once any online-term entry has termName "LOGON",
     * otherwise "0"; rewritten on every emission of goOnlineLiveData.
     */
    var logon: String = "0"
    /**
     * Label for the level badge, copied from the latest profile; it stays "" until the first
     * profile response, so an early setLevelUi shows an empty label.
     */
    var levelName:String? = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun init() {
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]

        // Sets the name, then stores the level in MMKV before calling setLevelUi, because
        // setLevelUi picks the badge image from the stored level rather than from this response.
        userViewModel?.mineDataLiveData?.observe(this){
            mContainer!!.findViewById<TextView>(R.id.name_tv).text = userViewModel?.mineDataLiveData?.value?.nickName
            userViewModel?.mineDataLiveData?.value?.level?.let { MMKVConstant.setLevel(it) }
            levelName = userViewModel?.mineDataLiveData?.value?.levelName
            ImageLoader.loadHead(mContainer!!.findViewById(R.id.head_img), userViewModel?.mineDataLiveData?.value?.headPortraitUrl,0)
            setLevelUi()
        }
        // Comparing with true counts a null login state as logged out. setLevelUi runs here before
        // the profile arrives, so it shows the level stored from an earlier session.
        if (MMKVConstant.isUserLoginState() == true){
            userViewModel?.initDataMine(this)
            setLevelUi()
         vipViewModel?.initDataOnlineLiveData(this)
        }

        // Example: entries [X, LOGON] give logon "1", so the level row is shown. With no LOGON
        // entry the row is shown only when the stored level is not "0". The level comes from MMKV,
        // so it is whatever the profile observer last saved.
        vipViewModel?.goOnlineLiveData?.observe(this){
            logon = "0"
            for ( index in vipViewModel?.goOnlineLiveData?.value?.indices!!) {
                if (vipViewModel?.goOnlineLiveData?.value?.get(index)?.termName=="LOGON"){
                    logon = "1"
                    break
                }
            }
            if (logon == "0") {
                if (MMKVConstant.getLevel() == "0") {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.GONE
                } else {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.VISIBLE
                }
            }else {
                mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.VISIBLE
            }
        }

        // A null value opens VipHomeActivity with an empty argument. Otherwise the order number is
        // used to request the review detail, and nothing happens if ordernum is null.
        vipViewModel?.isAddVipLiveData?.observe(this){
            if (vipViewModel?.isAddVipLiveData?.value == null){
                activity?.let { VipHomeActivity.actionStart(it,"") }
            }else{
                vipViewModel?.isAddVipLiveData?.value?.ordernum?.let { vipViewModel?.initDataReviewDetailLiveData(this, it) }
            }

        }
        // Any status other than "payed", including null, opens VipHomeActivity. A payed order with
        // no organid opens ChooseMechanismActivity for that order number; otherwise the review
        // status is shown in a toast. In both payed cases the profile is then reloaded.
        vipViewModel?.vipReviewDetailLiveData?.observe(this){
            var status = vipViewModel?.vipReviewDetailLiveData?.value?.status
            if (status != "payed") {
                activity?.let { VipHomeActivity.actionStart(it, "") }
            }else {
                if (vipViewModel?.vipReviewDetailLiveData?.value?.organid.isNullOrEmpty()){
                    vipViewModel?.vipReviewDetailLiveData?.value?.ordernum?.let { ordernum ->
                        activity?.let { ChooseMechanismActivity.actionStart(it, ordernum) }
                    }
                }else{
                    ToastUtils.show("会员身份${vipViewModel?.vipReviewDetailLiveData?.value?.reviewstatus}")
                }
                userViewModel?.initDataMine(this)
            }
        }
    }

    /**
     * refresh_mine repeats the logged-in start-up requests so the page refreshes after changes made
     * elsewhere.
     */
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            // 刷新数据
            EventCode.refresh_mine -> {
                // Unlike init, this does not check the login state before sending the requests.
                userViewModel?.initDataMine(this)
                setLevelUi()
                vipViewModel?.initDataOnlineLiveData(this)
            }
        }
    }

    @Event(R.id.shopping_cart, R.id.my_account_ly, R.id.to_pay_tv, R.id.all_order_ly,
        R.id.received_tv,R.id.after_tv, R.id.cmpleted_tv, R.id.customer_service_tv, R.id.setting_img,
        R.id.vip_code_tv, R.id.link_address_tv,R.id.privacyPolicy_tv,
        R.id.userAgreement_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            // This does something only for a logged-out user, who is sent to the login page; a
            // logged-in user's tap is ignored.
            R.id.my_account_ly-> intentLogin()
            // Each order entry passes its own int to OrderActivity (to_pay_tv 1, all_order_ly 0,
            // received_tv 2, cmpleted_tv 3, after_tv 4). Without a login it opens the login page
            // instead.
            R.id.to_pay_tv-> if (MMKVConstant.isUserLoginState() == true){
                activity?.let { OrderActivity.actionStart(it,1) }
            }else{
                activity?.let { LoginCodeActivity.actionStart(it) }
            }
            R.id.all_order_ly-> if (MMKVConstant.isUserLoginState() == true){
                activity?.let { OrderActivity.actionStart(it,0) }
            }else{
                activity?.let { LoginCodeActivity.actionStart(it) }
            }
            R.id.received_tv->if (MMKVConstant.isUserLoginState() == true){
                activity?.let { OrderActivity.actionStart(it,2) }
            }else{
                activity?.let { LoginCodeActivity.actionStart(it) }
            }
            R.id.cmpleted_tv-> if (MMKVConstant.isUserLoginState() == true){
                activity?.let { OrderActivity.actionStart(it,3) }
            }else{
                activity?.let { LoginCodeActivity.actionStart(it) }
            }
            R.id.after_tv-> if (MMKVConstant.isUserLoginState() == true){
                activity?.let { OrderActivity.actionStart(it,4) }
            }else{
                activity?.let { LoginCodeActivity.actionStart(it) }
            }
            // The address, QR code, service, settings and policy entries below open without any
            // login check.
            R.id.link_address_tv-> activity?.let { AddressListActivity.actionStart(it,false) }
            R.id.vip_code_tv-> {
                    activity?.let { MineQRCodeActivity.actionStart(it) }
            }
            R.id.customer_service_tv-> activity?.let { CustomerServiceActivity.actionStart(it) }
            R.id.setting_img-> activity?.let { SettingActivity.actionStart(it) }
            R.id.privacyPolicy_tv-> activity?.let {
                WebViewActivity.actionStart(it, "隐私政策",
                "http://203.0.113.10:60004/app/privacy_policy.html") }
            R.id.userAgreement_tv-> activity?.let {
                WebViewActivity.actionStart(it, "用户协议",
                "http://203.0.113.10:60004/app/user_agreement.html") }
        }
    }

    /**
     * 扫描二维码权限
     */
    fun scanCodePermissions() {
        // Asks for CAMERA through XXPermissions. The scanner starts only from onGranted, so it
        // never opens without camera access.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)//扫描二维码权限
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
                    scanCode()
                }

                override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
                    // never is true when the permission was permanently denied; only then is the
                    // user sent to the system permission page, because asking again would not show
                    // a dialog.
                    if (never) {
                        ToastUtils.show("被永久拒绝授权，请手动授予相机权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        activity?.let {
                            XXPermissions.startPermissionActivity(
                                it, permissions)
                        }
                    } else {
                        ToastUtils.show("获取相机权限失败")
                    }
                }
            })
    }

    /**
     * 初始化扫码
     */
    private fun scanCode(){
        // The scanner uses a framed scan area with a grid laser and no built-in light or zoom
        // controls. Its overlay is inflated from layout_custom_view and wired in
        // bindScanCustomView, and every result is passed to handlerResult.
        val mnScanConfig = MNScanConfig.Builder()
            .isShowVibrate(true)//是否扫码成功后震动
            .isShowBeep(true)//是否扫码成功后“哔哔”声
            .isShowPhotoAlbum(true)//是否显示相册
            .isShowLightController(false)//是否显示手电筒按钮
            .setScanHintText("")// 扫码框下方文字
            .setScanHintTextColor("#FFFFff")// 扫码框下方文字颜色
            .setScanHintTextSize(16) // 扫码框下方文字大小
            .setScanColor("#ffffff") // 扫描颜色
            .setSupportZoom(true)//是否支持放大缩小
            .isShowZoomController(false)// 是否显示变焦控制器
            .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom) // 变焦控制器位于扫码框的下侧
            .setLaserStyle(MNScanConfig.LaserStyle.Grid)//设置扫描线的样式为网格型
            .setBgColor("#73000000") // 扫码界面的背景颜色
            .setGridScanLineColumn(30) // 网格型扫描线的列数
            .setGridScanLineHeight(150) // 网格型扫描线的高度
            .setScanFrameHeightOffsets(150)//设置扫码框相对中心位置偏移
            .setFullScreenScan(false) // true表示全屏扫码，false表示矩形框区域扫码
            .isShowResultPoint(false)// 是否显示解析点
            .setResultPointConfigs(36, 12, 3, "#FFFFFFFF", "#CC00A81F")// 解析点的配置
            .setStatusBarConfigs("#73000000",true)//状态栏设置
            .setSupportMultiQRCode(false) // 是否支持多码扫描
            .setCustomShadeViewLayoutID(R.layout.layout_custom_view) { customView: View? -> bindScanCustomView(customView) } // 绑定 自定义view
            .builder()
        MNScanManager.startScan(activity, mnScanConfig) { resultCode, data -> handlerResult(resultCode, data) }
    }

    private fun bindScanCustomView(customView: View?) {
        if (customView == null) {
            return
        }
        val ivBack = customView.findViewById<ImageView>(R.id.iv_back)
        val btnScanLight = customView.findViewById<LinearLayout>(R.id.btn_scan_light)
        val ivScanLight = customView.findViewById<ImageView>(R.id.iv_scan_light)
        val tvScanLight = customView.findViewById<TextView>(R.id.tv_scan_light)
        val my_card = customView.findViewById<LinearLayout>(R.id.btn_my_card)
        val btnPhoto = customView.findViewById<LinearLayout>(R.id.btn_photo)
        // The "my card" entry is hidden for stored level "0", the same test that hides the level
        // row on the page.
        if (MMKVConstant.getLevel() == "0") {
            my_card.visibility = View.GONE
        } else {
            my_card.visibility = View.VISIBLE
        }

        // 取消
        ivBack.setOnClickListener { MNScanManager.closeScanPage() }

        // 手电筒
        btnScanLight.setOnClickListener {
            // 切换手电筒
            if (MNScanManager.isLightOn()) {
                MNScanManager.closeScanLight()
                tvScanLight.text = "开启手电筒"
            } else {
                MNScanManager.openScanLight()
                tvScanLight.text = "关闭手电筒"
            }
        }
        // 打开相册
        btnPhoto.setOnClickListener { MNScanManager.openAlbumPage() }

        my_card.setOnClickListener {
            activity?.let { MineQRCodeActivity.actionStart(it) }
        }
    }

    private fun handlerResult(resultCode: Int, data: Intent?) {
        // A null Intent ends here with no toast, whatever resultCode was.
        if (data == null) {
            return
        }
        when (resultCode) {
            // 扫码成功
            0 -> {
                val result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS")
                val gson = Gson()
                try {
                    // A missing or non-JSON result, or a null recommendId with appType "ManTian",
                    // throws inside this try and ends in the "not found" toast. Example:
                    // {"appType":"ManTian","recommendId":"a1"} opens VipHomeScanActivity with
                    // "a1", while {"recommendId":"a1"} only shows the invitation-code toast.
                    val scanBean: ScanBean = gson.fromJson(result, ScanBean::class.java)
                    if (scanBean.appType.isNullOrEmpty() || scanBean.appType != "ManTian") {
                        if (scanBean.appType.isNullOrEmpty() && scanBean.recommendId!=null) ToastUtils.show("请扫描示例商城的会员邀请码")
                        else ToastUtils.show("请扫描示例商城的会员邀请码")
                    } else {
                        activity?.let { VipHomeScanActivity.actionStart(it,scanBean.recommendId!!) }
                    }
                }catch (e:Throwable){
                    ToastUtils.show("未找到相关信息")
                }

            }
            // 扫码失败
            1 -> {
                // The error text comes from the scan library's Intent extra and is shown as it is.
                val reason = data.getStringExtra("INTENT_KEY_RESULT_ERROR")
                ToastUtils.show(reason)
            }
            // 取消扫码
            2 -> ToastUtils.show("取消扫码")
        }
    }


    /**
     * 设置等级
     */
    private fun setLevelUi(){
        // Level strings map to badge images: "0" to vip0, "3" to vip1, "4" to vip2, "5" to vip3,
        // "6" to vip4, "7" to vip5. For example, "5" gives mine_vip3_icon. Any other value, such
        // as "1", leaves the previous image in place; only the label text is updated.
        mContainer!!.findViewById<TextView>(R.id.vip_level_tv).text = levelName
        if (MMKVConstant.getLevel() == "0"){
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip0_icon)
        }else if (MMKVConstant.getLevel() == "3") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip1_icon)
        }else if ( MMKVConstant.getLevel() == "4") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip2_icon)
        }else if (MMKVConstant.getLevel() == "5") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip3_icon)
        }else if (MMKVConstant.getLevel() == "6") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip4_icon)
        }else if (MMKVConstant.getLevel() == "7") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip5_icon)
        }
    }

    /**
     * 未登录时跳转登录
     */
    private fun intentLogin(){
        // A logged-in user gets no action from this method.
        if (MMKVConstant.isUserLoginState() != true) {
            activity?.let { LoginCodeActivity.actionStart(it) }
        }
    }

    /**
     * Hook for a starting okhttp Call; hideDialog runs after the base handling, so any dialog that
     * super shows does not stay up for requests made from this page.
     */
    override fun onStart(call: Call) {
        super.onStart(call)
        hideDialog()
    }
}
