/*
 * Drives MainActivity's member tab, the member card screen and the my-store screen under
 * Robolectric after logging in through the base class. It checks what these screens show against
 * what the test server returns. The first test reads the member layout's counters and ranking size
 * from the same endpoints with the login token, then logs in a second account that must see the
 * join layout. The card test parses the drawn QR code as JSON and checks the saved image. The
 * store test pushes a bean straight into the screen's view model and checks that the labels follow
 * it.
 */
package com.tf.mantian.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.member.viewmodel.StoreInfoApi;
import com.tf.mantian.vip.VipTestBase;
import com.tf.selfshop.member.viewmodel.MemberViewModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** The Member tab, the member card and my store. */
public class MemberTabTest extends VipTestBase {
    /**
     * Login used by all three tests; the fixed name, organisation, phone and address strings
     * asserted below are what the screens show for this account.
     */
    private static final String MEMBER = "13800138000";

    @Test
    public void memberSeesTheMemberLayoutAndOthersTheJoinLayout() {
        String token = loginAs(MEMBER);
        View tab = memberTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Which layout appears depends on a network response, so the test waits for the member
        // layout before checking that the join layout is hidden.
        waitFor(() -> tab.findViewById(R.id.vip_yes_ly).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.vip_no_ly).getVisibility());
        assertEquals("曼田会员", text(tab, R.id.name_tv));
        assertEquals("深圳服务中心", text(tab, R.id.organName_tv));
        // Expected figures are read from the server with the same token, not hard-coded, so the
        // test follows whatever data the server holds; the count sits at data.result.all_number.
        String total = get(token, "/vip/recommend/list?page=1").getAsJsonObject("data")
                .getAsJsonObject("result").get("all_number").getAsString();
        String yesterday = get(token, "/app/personal/getInvitationReport").getAsJsonObject("data")
                .get("yesterday").getAsString();
        int ranked = get(token, "/app/personal/getRanking").getAsJsonObject("data")
                .getAsJsonArray("rankingList").size();
        RecyclerView ranking = tab.findViewById(R.id.recyclerView);
        // All three conditions are checked together because the tab's three requests can answer in
        // any order.
        waitFor(() -> total.equals(text(tab, R.id.totalNumberMembers_tv)) && yesterday.equals(text(tab, R.id.newMembersYesterday_tv))
                && ranking.getAdapter().getItemCount() == ranked);
        // Without this, an empty ranking on both sides would let the size comparison pass.
        assertTrue(ranked > 0);

        loginAs("17714150401");
        // A new MainActivity is built after the second login so the tab loads afresh for that
        // account.
        View other = memberTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> other.findViewById(R.id.vip_no_ly).getVisibility() == View.VISIBLE
                && text(other, R.id.vip_desc_tv).startsWith("成为VIP会员"));
        assertEquals(View.GONE, other.findViewById(R.id.vip_yes_ly).getVisibility());
    }

    @Test
    public void memberCardQrCarriesMyUserIdAndSavingWritesAnImage() throws Exception {
        loginAs(MEMBER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        waitFor(() -> tab.findViewById(R.id.vip_yes_ly).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.member_code_img));
        MemberCodeActivity card = next(main, MemberCodeActivity.class);
        ImageView qr = card.findViewById(R.id.imageView);
        waitFor(() -> qr.getDrawable() != null);
        assertEquals("曼田会员", text(card, R.id.name_code_tv));
        JsonObject invitation = JsonParser.parseString(qrText(qr)).getAsJsonObject();
        assertEquals("U1", invitation.get("recommendId").getAsString());
        assertEquals("ManTian", invitation.get("appType").getAsString());

        tap(card.findViewById(R.id.save_tv));
        // Saving goes through the content resolver, so the shadow records it as an insert; only
        // the last insert is checked, so earlier inserts on the same resolver do not matter.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(card.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertTrue(saved.getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME).startsWith("qr_"));
    }

    @Test
    public void myStoreShowsTheStoreOfMyOrganisation() {
        loginAs(MEMBER);
        MineStoreInfoActivity store = Robolectric.buildActivity(MineStoreInfoActivity.class).setup().get();
        waitFor(() -> "曼田会员".equals(text(store, R.id.name_tv)));
        assertEquals("深圳服务中心", text(store, R.id.organName_tv));
        assertEquals("联系方式：0755-80000001", text(store, R.id.phone_tv));
        assertEquals("公司地址：深圳市福田区福华路1号", text(store, R.id.address_tv));

        // A bean with only level and nickname set: the name label follows it, while the
        // organisation label keeps the text from the earlier response.
        StoreInfoApi.Bean noChain = new StoreInfoApi.Bean();
        noChain.setLevel("3");
        noChain.setNickName("李小美");
        // Gets the MemberViewModel scoped to the activity; LiveData.setValue notifies active
        // observers at once on the main thread, which is why the asserts after it need no wait.
        new ViewModelProvider(store).get(MemberViewModel.class).getStoreInfoApiDataLiveData().setValue(noChain);
        assertEquals("李小美", text(store, R.id.name_tv));
        assertEquals("深圳服务中心", text(store, R.id.organName_tv));
    }
}
