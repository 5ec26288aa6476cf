/*
 * Base class for this app's fragments. It inflates the subclass's layout, binds the subclass's
 * annotated views with xUtils, then calls init() and, if the subclass opts in, registers with the
 * event bus; onDestroy undoes the registration. It also acts as the HTTP listener for its
 * subclasses: onStart and onEnd show and hide one shared loading dialog, with a counter so that
 * overlapping requests keep the dialog open until the last one ends. Failure messages and HttpData
 * success messages are shown as toasts.
 */
package com.tf.mantian.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.homepage.adapter.ImageAdapter
import com.tf.mantian.homepage.viewmodel.HomeCarouselApi
import com.tf.mantian.httpmodel.HttpData
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventTo
import com.tf.mantian.view.LoadingView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

/**
 * name: BaseFragment
 * desc: Fragment基类
 */
abstract class BaseFragment : Fragment(), OnHttpListener<Any> {
    /**
     * 加载状态dialog
     */
    private var mDialog: LoadingView? = null

    /**
     * dialog打开总数
     */
    private var mDialogTotal = 0

    /**
     * 当前显示Fragment子View
     */
    @get:JvmName("mContainer")
    var mContainer: View? = null
        protected set

    /**
     * The property getter is renamed to "mContainer" on the JVM so that this explicit
     * getMContainer() can exist without clashing with the getter Kotlin would generate; both
     * return the same view.
     */
    fun getMContainer(): View? = mContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //加载当前要显示的View并在当前布局显示
        mContainer = inflater.inflate(getLayoutId(), null)
        // Binds this fragment's annotated fields to views inside mContainer; it must come after
        // inflation and before init() so that subclasses find their views already bound.
        x.view().inject(this, mContainer)
        // init() runs before registration, so any state it sets up is ready when register delivers
        // pending sticky events straight to receiveStickyEvent.
        init()
        if (isRegisterEventBus()) {
            EventBusUtil.register(this)
        }
        //返回当前View
        return mContainer
    }


    /**
     * The lifecycle observer links the banner's playback to this fragment's lifecycle, and the
     * indicator is built with the host activity as its context, so this must be called while the
     * fragment is attached.
     */
    open fun banner(
        banner: Banner<*, *>,
        bannerImage: List<HomeCarouselApi.ShopBean.CarouselListDTO>
    ) {
        banner
            .addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(ImageAdapter(bannerImage))
            .setIndicator(CircleIndicator(activity))
    }

    /**
     * 加载布局id
     *
     * @return 返回id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化
     */
    protected abstract fun init()

    //******************************************* EventBus相关 *******************************************//

    /**
     * 是否注册事件分发
     *
     * @return true or false
     */
    protected open fun isRegisterEventBus(): Boolean = false

    /**
     * 接收到分发到事件
     *
     * @param event 事件总线
     */
    protected open fun receiveEvent(event: EventTo<*>) {}

    /**
     * 接收到分发的粘性事件
     *
     * @param event 事件总线
     */
    protected open fun receiveStickyEvent(event: EventTo<*>) {}

    /**
     * 有新的Event到来
     *
     * @param event 事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBusCome(event: EventTo<*>) {
        // Subscribing in the base class with MAIN thread mode means subclasses only override the
        // hook, and it always runs on the main thread.
        receiveEvent(event)
    }

    /**
     * 有新的StickEvent发来
     *
     * @param event 事件总线
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyEventBusCome(event: EventTo<*>) {
        // A sticky event is also delivered at registration if one was posted earlier, so this hook
        // can fire during onCreateView.
        receiveStickyEvent(event)
    }

    //******************************************* 生命周期函数 *******************************************//
    override fun onDestroy() {
        super.onDestroy()
        // This must give the same answer as it did in onCreateView so that unregister matches the
        // earlier register.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    //******************************************* 网络请求相关 *******************************************//

    /**
     * 开始请求
     *
     * @param call 请求实体
     */
    override fun onStart(call: Call) {
        // This is the HTTP listener's onStart(Call), an overload that is separate from the
        // Fragment lifecycle onStart().
        showDialog()
    }

    /**
     * 请求失败回调
     *
     * @param e 异常信息
     */
    override fun onFail(e: Exception) {
        // A failure whose message is exactly "fail" shows no toast; every other message is passed
        // to the toast.
        if (e.message != "fail") {
            ToastUtils.show(e.message)
        }
    }

    /**
     * 请求成功回调
     *
     * @param result 请求结果
     */
    override fun onSucceed(result: Any?) {
        // Only HttpData results produce a toast; results of any other type are ignored here.
        if(result is HttpData<*>) {
            ToastUtils.show(result.message)
        }

    }

    /**
     * 结束请求
     *
     * @param call   请求实体
     */
    override fun onEnd(call: Call?) {
        // Each onEnd balances one onStart, which keeps the dialog counter accurate.
        hideDialog()
    }

    /**
     * 加载层消失
     */
    open fun hideDialog() {
        // The dialog is dismissed only when the last open request ends. For example, two starts
        // make the total 2; the first end drops it to 1 and leaves the dialog showing, and the
        // second end dismisses it and drops the total to 0.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog?.dismiss()
            }
        }
        // This guard stops the counter from going below zero when hideDialog runs more often than
        // showDialog.
        if (mDialogTotal > 0) {
            mDialogTotal--
        }
    }

    /**
     * 当前加载状态是否显示
     *
     * @return true or false
     */
    open val isShowDialog: Boolean
        get() = if (mDialog != null) {
            // This reflects the dialog's own visibility, not mDialogTotal.
            mDialog!!.isShowing
        } else false

    /**
     * 加载层显示
     */
    open fun showDialog() {
        // The dialog is created once, on first use, and then reused, so the fragment must already
        // be attached to an activity at that point.
        if (mDialog == null) {// 初始化dialog
            mDialog = LoadingView(activity, R.style.CustomDialog)
            mDialog!!.setMessage("加载中")
            // 进度条以外的区域是否可以点击
            mDialog!!.setCancelable(false)
            // 是否点击屏幕其他地方隐藏dialog
            mDialog!!.setCanceledOnTouchOutside(false)
        }
        // 显示dialog
        if (!mDialog!!.isShowing) {
            // The dialog is shown only if it is hidden, so nested requests do not show it again.
            mDialog!!.show()
        }
        // The count goes up on every call, even when the dialog is already showing, so that
        // hideDialog can tell when the last request has finished.
        mDialogTotal++
    }

}
