/*
 * Base screen for the app's activities. Its final onCreate sets the layout, injects views and
 * makes the status bar transparent, then hands off to the subclass's init. It is also an HTTP
 * listener: every request started with it shows one shared loading dialog, and a counter keeps the
 * dialog open until the last request ends. Success messages and failures are shown as toasts.
 * EventBus registration is opt-in through isRegisterEventBus and is undone in onDestroy.
 */
package com.tf.mantian.server;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tf.mantian.R;
import com.tf.mantian.httpmodel.HttpData;
import com.tf.mantian.shopdetails.ImageAdapter;
import com.tf.mantian.shopdetails.api.ShopDetailsApi;
import com.tf.mantian.utils.EventBusUtil;
import com.tf.mantian.utils.EventTo;
import com.tf.mantian.utils.StatusBarUtil;
import com.tf.mantian.view.LoadingView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity implements OnHttpListener<Object> {
    protected int mStatusBarHeight;
    private LoadingView mDialog;
    /**
     * Number of showDialog calls not yet matched by hideDialog; it never goes below zero.
     */
    private int mDialogTotal;

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        x.view().inject(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        StatusBarUtil.transportStatus(this);
        View statusBarChild = findViewById(R.id.statusBarChild);
        if (null != statusBarChild) {
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            statusBarChild.getLayoutParams().height = mStatusBarHeight;
        }
        init(savedInstanceState);
        //注册事件
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化view和数据,监听
     */
    public abstract void init(@Nullable Bundle savedInstanceState);

    public void showDialog() {
        if (mDialog == null) {
            // Created once and reused; it is not cancellable, so only hideDialog can close it.
            mDialog = new LoadingView(this, R.style.CustomDialog);
            mDialog.setMessage(getResources().getString(R.string.http_loading));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialogTotal++;
    }

    public void hideDialog() {
        // Dismisses only on the last outstanding call: two requests start and the total is 2; the
        // first onEnd drops it to 1 with the dialog still up, and the second dismisses it and
        // leaves 0.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (mDialogTotal > 0) mDialogTotal--;
    }

    public void banner(Banner banner, List<ShopDetailsApi.Bean.MainImagesDTO> sections) {
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new ImageAdapter(sections))
                .setIndicator(new CircleIndicator(this));
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results carry a message to show; other result types get no toast.
        if (result instanceof HttpData) {
            ToastUtils.show(((HttpData) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when isRegisterEventBus returns true, so it must give the same answer
        // it gave in onCreate.
        super.onDestroy();
        //注销订阅者
        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
    }

    /**
     * 是否需要使用eventbus
     *
     * @return true表示需要监听eventbus事件，false表示不需要监听
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    //订阅者方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventTo event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    //订阅者方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventTo event) {
        // Sticky events already posted before registration are delivered on register, so a screen
        // can get the latest one as it opens.
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 接收eventbus消息
     */
    protected void receiveEvent(EventTo event) {
    }

    /**
     * 接收eventbus消息
     */
    protected void receiveStickyEvent(EventTo event) {
    }

}
