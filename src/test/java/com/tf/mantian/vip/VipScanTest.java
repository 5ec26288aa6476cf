package com.tf.mantian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.MNScanManager;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: a scanned invitation leads to a VIP order bound to a chosen store. */
public class VipScanTest extends VipTestBase {

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedInvitationLeadsToAVipOrderBoundToTheChosenStore() {
        String token = loginAs("17714150201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        MNScanManager.setNextResult("{\"recommendId\":\"U1\",\"appType\":\"ManTian\"}");
        tap(tab.findViewById(R.id.scan_img));

        VipHomeScanActivity intro = next(main, VipHomeScanActivity.class);
        waitFor(() -> "¥399立即开通".equals(text(intro, R.id.price_tv)));
        tap(intro.findViewById(R.id.go_tv));
        BindMechanismScanActivity bind = next(intro, BindMechanismScanActivity.class);
        waitFor(() -> "会员店：福田美容院".equals(text(bind, R.id.four_tv)));
        tap(bind.findViewById(R.id.go_choose_ly));

        ChooseMechanismScanActivity choose = next(bind, ChooseMechanismScanActivity.class);
        tap(choose.findViewById(R.id.go_choose_ly));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.search_edt)).setText("天河");
        tap(sheet.findViewById(R.id.search_button));
        RecyclerView stores = sheet.findViewById(R.id.recycler);
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
        laidOut(stores).getChildAt(0).performClick();
        laidOut(stores);
        tap(sheet.findViewById(R.id.ok_bt));
        assertEquals("会员店：天河美容院", text(choose, R.id.four_tv));
        ((EditText) choose.findViewById(R.id.register_name_edt)).setText("王小明");
        tap(choose.findViewById(R.id.go_region_ly));

        PayCashRegisterActivity cashier = next(choose, PayCashRegisterActivity.class);
        assertEquals("vip_order", cashier.getIntent().getStringExtra("orderType"));
        String order = cashier.getIntent().getStringExtra("orderSn");
        JsonObject detail = post(token, "/app/vipRegister/ReviewDetail", "{\"ordernum\":\"" + order + "\"}");
        assertEquals("O3", detail.getAsJsonObject("data").get("organid").getAsString());
    }

    @Test
    public void otherCodesAreRefused() {
        loginAs("17714150202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        MNScanManager.setNextResult("{\"recommendId\":\"U1\",\"appType\":\"OtherShop\"}");
        tap(tab.findViewById(R.id.scan_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请扫描示例商城的会员邀请码"));
        MNScanManager.setNextResult("https://example.com/not-an-invitation");
        tap(tab.findViewById(R.id.scan_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("未找到相关信息"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
