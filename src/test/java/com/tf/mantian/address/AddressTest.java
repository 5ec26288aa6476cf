/*
 * Drives the address screens against the stub server: adding through the region dialog, editing,
 * deleting after confirmation, refusing incomplete forms, and picking an address for an order.
 * Each test logs in afresh, taps real views, and checks both what the screens show and what the
 * server stored. An open list is reloaded by pausing and resuming its controller.
 */
package com.tf.mantian.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tf.mantian.R;
import com.tf.mantian.address.adapter.AddressListAdapter;
import com.tf.mantian.cart.ShopTestBase;
import com.tf.mantian.shopdetails.ConfirmOrderActivity;
import com.tf.mantian.shopdetails.api.ConfirmOrderApi;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends ShopTestBase {

    /**
     * Builds the list, with the given intent or none, and waits until its adapter holds exactly
     * rows entries and its loading dialog is gone, so rows read afterwards come from the server
     * reply.
     */
    private ActivityController<AddressListActivity> openList(Intent intent, int rows) {
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        waitFor(() -> adapter(list.get()).getData().size() == rows && !list.get().isShowDialog());
        return list;
    }

    private static AddressListAdapter adapter(AddressListActivity list) {
        return (AddressListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View listRow(AddressListActivity list, int position) {
        return row(list.findViewById(R.id.recyclerView), position);
    }

    /** Picks each level by name in the region dialog. */
    private static void pickRegion(AddAddressActivity screen, String... names) {
        tap(screen.findViewById(R.id.select_address_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView levels = dialog.findViewById(R.id.lv_address);
        // Each name is found by a linear scan of the current level's items and clicked. The click
        // replaces the items with the next level, so the names must run from province downward in
        // order.
        for (String name : names) {
            int position = 0;
            while (!name.equals(levels.getAdapter().getItem(position))) position++;
            levels.performItemClick(null, position, position);
        }
        // Holds only if the last name picked closed the dialog.
        assertFalse(dialog.isShowing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addThroughRegionPickerIsListed() {
        freshLogin();
        // The fresh user has no addresses, so the list is expected empty and its empty layout's
        // add button starts the form.
        ActivityController<AddressListActivity> list = openList(null, 0);
        tap(adapter(list.get()).getEmptyLayout().findViewById(R.id.add_address_tv));
        Intent intent = started(list.get(), AddAddressActivity.class);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        assertEquals("添加地址", text(add.getWindow().getDecorView(), R.id.title_center_textview));
        pickRegion(add, "广东省", "深圳市", "南山区", "粤海街道");
        // The form joins the four picked names with single spaces.
        assertEquals("广东省 深圳市 南山区 粤海街道", text(add.getWindow().getDecorView(), R.id.address_tv));
        type(add, R.id.name_tv, "李四");
        type(add, R.id.phone_et, "13900000000");
        type(add, R.id.detail_address_tv, "科技园1号");
        // Ticks the default checkbox, so the saved row's isDefault must be true.
        add.findViewById(R.id.check).performClick();
        tap(add.findViewById(R.id.save_bt));
        waitFor(add::isFinishing);
        JsonObject saved = server.addresses().get(0);
        assertEquals("13900000000", saved.get("signPhone").getAsString());
        assertEquals("粤海街道", saved.get("street").getAsString());
        assertTrue(saved.get("isDefault").getAsBoolean());

        // Pausing and resuming the still-open list makes it fetch again, so the new row appears.
        list.pause().resume();
        waitFor(() -> adapter(list.get()).getData().size() == 1);
        View row = listRow(list.get(), 0);
        assertEquals("李四", text(row, R.id.address_name_tv));
        // Unlike the form, the row joins region and detail with no spaces.
        assertEquals("广东省深圳市南山区粤海街道科技园1号", text(row, R.id.address_info_tv));
        // group_tv is expected visible on this row, the one saved as default.
        assertEquals(View.VISIBLE, row.findViewById(R.id.group_tv).getVisibility());
    }

    @Test
    public void editThenDeleteAfterConfirmation() {
        freshLogin();
        addAddress("王五", "天河路3号");
        ActivityController<AddressListActivity> list = openList(null, 1);
        // addAddress stored one row, so row 0 is that address, and its edit button opens the form
        // already filled in.
        tap(listRow(list.get(), 0).findViewById(R.id.edit_bt));
        AddAddressActivity edit = next(list.get(), AddAddressActivity.class);
        assertEquals("编辑地址", text(edit.getWindow().getDecorView(), R.id.title_center_textview));
        assertEquals("王五", text(edit.getWindow().getDecorView(), R.id.name_tv));
        type(edit, R.id.detail_address_tv, "天河路5号");
        tap(edit.findViewById(R.id.save_bt));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("天河路5号", server.addresses().get(0).get("addressDetails").getAsString());
        list.pause().resume();
        waitFor(() -> text(listRow(list.get(), 0), R.id.address_info_tv).endsWith("天河路5号"));

        tap(listRow(list.get(), 0).findViewById(R.id.edit_bt));
        AddAddressActivity again = next(list.get(), AddAddressActivity.class);
        // The title bar's right icon asks for confirmation first. The server still holding one row
        // proves nothing is removed before the dialog is answered.
        tap(again.findViewById(R.id.title_right_imageview));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(1, server.addresses().size());
        // Here btn_neg is the button that goes ahead with the delete.
        tap(confirm.findViewById(R.id.btn_neg));
        waitFor(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.addresses().isEmpty());
        list.pause().resume();
        waitFor(() -> adapter(list.get()).getData().isEmpty() && adapter(list.get()).getEmptyLayout() != null);
    }

    @Test
    public void newProvinceWithoutItsLowerLevelsIsRefused() {
        freshLogin();
        addAddress("周六", "天河路11号");
        ActivityController<AddressListActivity> list = openList(null, 1);
        tap(listRow(list.get(), 0).findViewById(R.id.edit_bt));
        AddAddressActivity edit = next(list.get(), AddAddressActivity.class);
        // Only the province level is clicked and the dialog is then cancelled, so the form holds a
        // new province with no city, district or street.
        tap(edit.findViewById(R.id.select_address_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView levels = dialog.findViewById(R.id.lv_address);
        int position = 0;
        while (!"浙江省".equals(levels.getAdapter().getItem(position))) position++;
        levels.performItemClick(null, position, position);
        dialog.cancel();
        tap(edit.findViewById(R.id.save_bt));
        // Saving is refused with a toast, the screen stays open, and the server row keeps its old
        // province.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("广东省", server.addresses().get(0).get("province").getAsString());
    }

    @Test
    public void missingNameIsRefusedAndNothingSaved() {
        freshLogin();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        pickRegion(add, "浙江省", "杭州市", "西湖区", "北山街道");
        type(add, R.id.phone_et, "13900000000");
        type(add, R.id.detail_address_tv, "断桥1号");
        tap(add.findViewById(R.id.save_bt));
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertTrue(server.addresses().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void rowPickedFromConfirmOrderShowsThere() {
        freshLogin();
        // The order screen first shows the first stored address, 钱一, while other keeps the sn
        // returned for the second.
        addAddress("钱一", "天河路7号");
        String other = addAddress("孙二", "天河路9号");
        addToCart("SKU1003A", 1);
        ConfirmOrderApi.ShopListDTO item = new ConfirmOrderApi.ShopListDTO();
        item.setGoodsSn("G1003");
        item.setGoodsSkuSn("SKU1003A");
        item.setQuantity("1");
        ArrayList<ConfirmOrderApi.ShopListDTO> items = new ArrayList<>();
        items.add(item);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.Companion.actionStart(launcher, items, "details");
        ConfirmOrderActivity confirm = next(launcher, ConfirmOrderActivity.class);
        waitFor(() -> "钱一".equals(text(confirm.getWindow().getDecorView(), R.id.name_tv)));

        tap(confirm.findViewById(R.id.address_ly));
        Intent pick = started(confirm, AddressListActivity.class);
        // Opened from the order screen, the list is in picking mode, titled for choosing, and
        // holds both addresses.
        AddressListActivity list = openList(pick, 2).get();
        assertEquals("选择地址", text(list.getWindow().getDecorView(), R.id.title_center_textview));
        // Row order is not assumed: reading row 0's name decides which row is 孙二.
        int position = "孙二".equals(text(listRow(list, 0), R.id.address_name_tv)) ? 0 : 1;
        // Tapping a row in picking mode finishes the list and updates the order screen at once,
        // with no further waiting.
        tap(listRow(list, position));
        assertTrue(list.isFinishing());
        assertEquals("孙二", text(confirm.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("送至：广东省广州市天河区石牌街道天河路9号", text(confirm.getWindow().getDecorView(), R.id.address_tv));

        tap(confirm.findViewById(R.id.submit_order));
        waitFor(() -> server.orders().size() == 1);
        // The submitted order must name the picked address by the sn addAddress returned, not the
        // one shown first.
        assertEquals(other, server.orders().get(0).getAsJsonObject("address").get("sn").getAsString());
    }
}
