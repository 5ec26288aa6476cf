/*
 * Drives the VIP invitation flow through the app's screens against the test server. In the first
 * test, a scanned code on the Member tab opens the VIP intro, then the bind screen and the
 * store-choice screen, and ends at the cashier with a vip_order whose organisation is read back
 * from the server. The second test opens the intro and store-choice screens from an intent
 * carrying only recommendId. It checks that an empty membership list leaves the price and that a
 * new search drops the picked store. The third test checks that a code for another appType, or one
 * that is not JSON, only shows a toast and starts nothing.
 */
package com.tf.mantian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.MNScanManager;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scanned invitation leads to a VIP order bound to a chosen store. */
public class VipScanTest extends VipTestBase {

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedInvitationLeadsToAVipOrderBoundToTheChosenStore() {
        // Each test signs in with its own phone number, and the token kept here is used at the end
        // to query the order on the server outside the app.
        String token = loginAs("17714150201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        // Queues the text the next scan returns: JSON with a recommendId and appType ManTian, the
        // form this test expects the Member tab to accept.
        MNScanManager.setNextResult("{\"recommendId\":\"U1\",\"appType\":\"ManTian\"}");
        tap(tab.findViewById(R.id.scan_img));

        VipHomeScanActivity intro = next(main, VipHomeScanActivity.class);
        // The test waits for the ¥399 price text instead of reading it at once, since the intro
        // fills it in after its data arrives.
        waitFor(() -> "¥399立即开通".equals(text(intro, R.id.price_tv)));
        tap(intro.findViewById(R.id.go_tv));
        BindMechanismScanActivity bind = next(intro, BindMechanismScanActivity.class);
        // Before any choice, the bind screen shows the recommender's store, 福田美容院; the rest of the
        // test replaces it with another one.
        waitFor(() -> "会员店：福田美容院".equals(text(bind, R.id.four_tv)));
        tap(bind.findViewById(R.id.go_choose_ly));

        ChooseMechanismScanActivity choose = next(bind, ChooseMechanismScanActivity.class);
        tap(choose.findViewById(R.id.go_choose_ly));
        // Tapping go_choose_ly opens the store search as a dialog, which is fetched as the latest
        // dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.search_edt)).setText("天河");
        // Searching 天河 must narrow the store list to exactly one row, and the wait is on the
        // adapter count because the result comes back later.
        tap(sheet.findViewById(R.id.search_button));
        RecyclerView stores = sheet.findViewById(R.id.recycler);
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
        // Picks the only matching row; after OK, four_tv on the choose screen must name 天河美容院 in
        // place of 福田美容院.
        laidOut(stores).getChildAt(0).performClick();
        laidOut(stores);
        tap(sheet.findViewById(R.id.ok_bt));
        assertEquals("会员店：天河美容院", text(choose, R.id.four_tv));
        ((EditText) choose.findViewById(R.id.register_name_edt)).setText("王小明");
        // The register name is filled before go_region_ly, the step that leads on to the cashier.
        tap(choose.findViewById(R.id.go_region_ly));

        PayCashRegisterActivity cashier = next(choose, PayCashRegisterActivity.class);
        // The cashier receives the order type as orderType and the new order number as orderSn.
        assertEquals("vip_order", cashier.getIntent().getStringExtra("orderType"));
        String order = cashier.getIntent().getStringExtra("orderSn");
        // ReviewDetail takes the number under the key ordernum and replies with the stored order
        // under data.
        JsonObject detail = post(token, "/app/vipRegister/ReviewDetail", "{\"ordernum\":\"" + order + "\"}");
        // The stored organid must be O3, the id expected for the store picked in the search.
        assertEquals("O3", detail.getAsJsonObject("data").get("organid").getAsString());
    }

    @Test
    public void aNewSearchDropsThePickAndAnEmptyMembershipListKeepsThePrice() {
        loginAs("17714150203");
        // Only recommendId is passed, so both screens start as if they came from a scanned
        // invitation.
        Intent invited = new Intent().putExtra("recommendId", "U1");
        VipHomeScanActivity intro = Robolectric.buildActivity(VipHomeScanActivity.class, invited).setup().get();
        waitFor(() -> "¥399立即开通".equals(text(intro, R.id.price_tv)));
        // Pushing an empty membership list into the view model after the price has shown must
        // leave the ¥399 text unchanged.
        intro.getVipViewModel().getVipAllListLiveData().setValue(List.of());
        assertEquals("¥399立即开通", text(intro, R.id.price_tv));

        ChooseMechanismScanActivity choose = Robolectric.buildActivity(ChooseMechanismScanActivity.class, invited).setup().get();
        tap(choose.findViewById(R.id.go_choose_ly));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView stores = sheet.findViewById(R.id.recycler);
        // Searching with the field left empty lists all three stores.
        tap(sheet.findViewById(R.id.search_button));
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        // The third store is picked, so there is a choice for the next search to drop.
        laidOut(stores).getChildAt(2).performClick();
        laidOut(stores);
        ((EditText) sheet.findViewById(R.id.search_edt)).setText("天河");
        tap(sheet.findViewById(R.id.search_button));
        // A second search for 天河 leaves one row, and the earlier pick must not carry over into it.
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
        laidOut(stores);
        tap(sheet.findViewById(R.id.ok_bt));
        // With no store picked, OK shows the 请选择门店 toast and the sheet stays open.
        assertTrue(ShadowToast.showedToast("请选择门店"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void otherCodesAreRefused() {
        loginAs("17714150202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        // A well-formed invitation with a different appType must be refused.
        MNScanManager.setNextResult("{\"recommendId\":\"U1\",\"appType\":\"OtherShop\"}");
        tap(tab.findViewById(R.id.scan_img));
        // Idling the main looper runs the queued work from the tap, so the toast is checked after
        // it has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请扫描示例商城的会员邀请码"));
        // A link that is not JSON gets a different toast, 未找到相关信息.
        MNScanManager.setNextResult("https://example.com/not-an-invitation");
        tap(tab.findViewById(R.id.scan_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("未找到相关信息"));
        // Neither refused code may start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
