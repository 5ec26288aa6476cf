/*
 * Checks the VIP entry on the Member tab for a member whose paid order has no organisation. The
 * tab shows vip_no_ly, and register_bt opens ChooseMechanismActivity with that order's number; an
 * organisation found by search and confirmed there is then read back from the server. The second
 * test checks that loading the full organisation list through the VipViewModel obtained for that
 * activity leaves the screen's filtered search result as it is.
 */
package com.tf.mantian.vip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.lantarex.cloudshop.app.vip.ChooseMechanismActivity;
import cn.lantarex.cloudshop.app.vip.viewmodel.VipViewModel;

import com.google.gson.JsonObject;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Member tab's VIP entry asks the VIP status; a paid order without an organisation chooses one. */
public class VipStatusTest extends VipTestBase {

    @Test
    public void paidOrderWithoutOrganisationChoosesOneAndTheServerStoresIt() {
        String phone = "17714150301";
        // Registers and pays the order through the server API only, with no organisation set; the
        // app is signed in afterwards, so it finds the order already paid.
        String order = paidMember(phone, "13800138001");
        String token = loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        // The test waits for vip_no_ly, the panel shown for this member's status, before tapping
        // register_bt.
        waitFor(() -> tab.findViewById(R.id.vip_no_ly).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.register_bt));

        ChooseMechanismActivity choose = next(main, ChooseMechanismActivity.class);
        // The order number created by paidMember must reach the screen as the ordernum extra.
        assertEquals(order, choose.getIntent().getStringExtra("ordernum"));
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // All three organisations are listed before the search; searching 广州 must leave one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) choose.findViewById(R.id.search_edt)).setText("广州");
        tap(choose.findViewById(R.id.search_button));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        tap(choose.findViewById(R.id.ok_bt));
        // Picking the one row and confirming must end with the screen finishing.
        waitFor(choose::isFinishing);

        JsonObject detail = post(token, "/app/vipRegister/ReviewDetail", "{\"ordernum\":\"" + order + "\"}");
        // The server must now hold organid O3 for the order.
        assertEquals("O3", detail.getAsJsonObject("data").get("organid").getAsString());
    }

    @Test
    public void theGeneralOrganisationListLeavesTheSearchResultAlone() {
        loginAs("17714150302");
        ChooseMechanismActivity choose = Robolectric.buildActivity(ChooseMechanismActivity.class,
                new Intent().putExtra("ordernum", "VO1")).setup().get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) choose.findViewById(R.id.search_edt)).setText("广州");
        tap(choose.findViewById(R.id.search_button));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        VipViewModel model = new ViewModelProvider(choose).get(VipViewModel.class);
        // Requests the full list with "all" on the model, outside the screen's own search.
        model.initDataVipOrgan(choose, "all");
        waitFor(() -> model.getVipOrganLiveData().getValue() != null);
        assertEquals(3, model.getVipOrganLiveData().getValue().size());
        // The model now holds all 3 organisations, yet the adapter still shows the single search
        // hit.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
