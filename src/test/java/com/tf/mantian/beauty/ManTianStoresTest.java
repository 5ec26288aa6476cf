/*
 * Covers the store screens reached from the 曼田门店 hub, each against the stub server's seed data. It
 * checks paging of the direct-sale list, the store, division, branch, shop and team screens, and
 * the extras each tap passes on. It also checks the login gate when logged out and how lists
 * behave on a repeated load or a failed request. Screens are opened either by tapping through or
 * by calling a companion actionStart with the hub as context. settle follows each opening so
 * replies are shown before lists are read, and each test logs in with its own phone number.
 */
package com.tf.mantian.beauty;

import static com.tf.mantian.beauty.ListScreen.offline;
import static com.tf.mantian.beauty.ListScreen.pullUp;
import static com.tf.mantian.beauty.ListScreen.refreshEndsOffline;
import static com.tf.mantian.beauty.ListScreen.row;
import static com.tf.mantian.beauty.ListScreen.settle;
import static com.tf.mantian.beauty.ListScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.beauty.viewmodel.BeautyStoreViewModel;
import com.tf.mantian.homepage.HomePageFragment;
import com.tf.mantian.user.LoginCodeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ManTianStoresTest extends AppTestBase {

    /**
     * Builds a fresh hub, used either as the screen under test or only as the context other
     * screens are started from.
     */
    private static ManTianStoreActivity hub() {
        return Robolectric.buildActivity(ManTianStoreActivity.class).setup().get();
    }

    /** Taps the home page's diamond item that leads to the hub. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ManTianStoreActivity hubFromHome() {
        // The home page needs its replies before its header list has items, hence settle right
        // after building.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get();
        RecyclerView goods = home.requireView().findViewById(R.id.recyclerView);
        // The diamond items live in a RecyclerView inside the goods list's header layout.
        RecyclerView.Adapter diamonds = ((RecyclerView) ((BaseQuickAdapter) goods.getAdapter()).getHeaderLayout()
                .findViewById(R.id.rlv)).getAdapter();
        // That inner list is not laid out here, so each item's view holder is created and bound by
        // hand, with the goods list as parent, until the one titled 曼田门店 turns up. Its cl view
        // takes the click.
        for (int i = 0; i < diamonds.getItemCount(); i++) {
            RecyclerView.ViewHolder item = diamonds.createViewHolder(goods, diamonds.getItemViewType(i));
            diamonds.bindViewHolder(item, i);
            if ("曼田门店".contentEquals(((TextView) item.itemView.findViewById(R.id.tv)).getText())) {
                item.itemView.findViewById(R.id.cl).performClick();
                return next(ManTianStoreActivity.class);
            }
        }
        throw new AssertionError("no 曼田门店 item on the home page");
    }

    @Test
    public void hubListsDirectSaleStoresPageByPageAndAStoreShowsItsTeamAndShops() {
        loginAs("13916000001");
        // Adds twenty direct-sale stores to the two the server already has, 22 in all.
        for (int i = 1; i <= 20; i++) {
            server.addSeedRow("stores", "{\"storeId\":\"X" + i + "\",\"storeName\":\"直营店" + i
                    + "\",\"storeImgUrl\":\"/img/store_x.png\",\"storeType\":3,\"parentStoreId\":\"\"}");
        }
        ManTianStoreActivity hub = hubFromHome();
        assertEquals("曼田门店", text(hub, R.id.title_center_textview));
        tap(hub.findViewById(R.id.direct_sale_store_ly));
        DirectSaleStoreActivity list = next(DirectSaleStoreActivity.class);
        settle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds 20 rows: the two existing stores, then 直营店1 to 直营店18.
        assertEquals(20, rv.getAdapter().getItemCount());
        // shown flattens every visible text, so one store gives several entries, such as 深圳直营店
        // followed by 2家旗舰店 and 1事业部.
        assertEquals(List.of("深圳直营店", "2家旗舰店", "1事业部", "广州分公司", "1家子公司", "直营店1"), shown(rv).subList(0, 6));
        pullUp(list.findViewById(R.id.refreshLayout));
        // Pulling up fetches page two with the last two stores, making 22 rows that end with
        // 直营店20.
        assertEquals(22, rv.getAdapter().getItemCount());
        List<String> all = shown(rv);
        assertEquals("直营店20", all.get(all.size() - 1));

        row(rv, 0).performClick();
        SZStoreActivity store = next(SZStoreActivity.class);
        settle();
        assertEquals("深圳直营店", text(store, R.id.title_center_textview));
        // The header summary joins the flagship and division counts that the list row showed.
        assertEquals("2家旗舰店 · 1个事业部", text(store, R.id.title1_tv));
        assertEquals(View.VISIBLE, store.findViewById(R.id.three_ly).getVisibility());
        // The team list gives name and role pairs, the shop list gives staff count, city and
        // bookable items per shop, and the division list gives each division's shop count.
        assertEquals(List.of("张敏", "店长", "刘洋", "顾问"), shown(store.findViewById(R.id.recyclerView_three)));
        assertEquals(List.of("福田美容院", "2名员工", "深圳", "面部护理", "肩颈理疗", "南山美容院", "1名员工", "深圳", "补水护理"),
                shown(store.findViewById(R.id.recyclerView)));
        assertEquals(List.of("福田事业部", "1家美容店"), shown(store.findViewById(R.id.recyclerView_division)));
    }

    @Test
    public void aStoresDivisionAndSubStoreOpenTheirLists() {
        loginAs("13916000002");
        // Opens store S100 directly with type "1", skipping the hub and the list.
        SZStoreActivity.Companion.actionStart(hub(), "S100", "1", "深圳直营店");
        SZStoreActivity store = next(SZStoreActivity.class);
        settle();
        RecyclerView divisions = store.findViewById(R.id.recyclerView_division);
        // shown runs first because row returns only views the layout manager has placed.
        shown(divisions);
        // The click is taken by item_ly inside the row, not by the row itself.
        row(divisions, 0).findViewById(R.id.item_ly).performClick();
        DivisionListActivity division = next(DivisionListActivity.class);
        settle();
        assertEquals("福田事业部", text(division, R.id.title_center_textview));
        assertEquals("福田事业部三人团队", text(division, R.id.title_tv));
        assertEquals(List.of("陈静", "事业部经理"), shown(division.findViewById(R.id.recyclerView_three)));
        RecyclerView shops = division.findViewById(R.id.recyclerView);
        assertEquals(List.of("福田美容院", "2名员工", "深圳", "面部护理", "肩颈理疗"), shown(shops));
        row(shops, 0).performClick();
        // started reads the intent without opening the shop, and its storeId extra must be B1, the
        // first shop.
        assertEquals("B1", started(BeautyShopDetailsActivity.class).getStringExtra("storeId"));

        // With type "2", the screen for S200 shows sub-companies in recyclerView_son.
        SZStoreActivity.Companion.actionStart(hub(), "S200", "2", "广州分公司");
        SZStoreActivity parent = next(SZStoreActivity.class);
        settle();
        RecyclerView subStores = parent.findViewById(R.id.recyclerView_son);
        assertEquals(List.of("天河子公司", "1家美容店"), shown(subStores));
        row(subStores, 0).findViewById(R.id.item_ly).performClick();
        assertEquals("S210", started(DivisionZYListActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void aShopShowsItsItemsAndItsBeauticiansAfterTheTabSwitch() {
        loginAs("13916000003");
        BeautyShopDetailsActivity.Companion.actionStart(hub(), "B1");
        BeautyShopDetailsActivity shop = next(BeautyShopDetailsActivity.class);
        settle();
        assertEquals("福田美容院", text(shop, R.id.title_center_textview));
        assertEquals("营业时间：周一至周日 09:00-21:00 ", text(shop, R.id.time_tv));
        assertEquals("门店团队(2）", text(shop, R.id.team_tv));
        RecyclerView items = shop.findViewById(R.id.recyclerView_bookableItems);
        RecyclerView beauticians = shop.findViewById(R.id.recyclerView_physicianTeams);
        assertEquals(List.of("面部护理", "肩颈理疗"), shown(items));
        // The beautician list starts hidden, and the tab tap swaps which of the two lists is
        // visible.
        assertEquals(View.GONE, beauticians.getVisibility());
        tap(shop.findViewById(R.id.physicianTeams_bt));
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(View.VISIBLE, beauticians.getVisibility());
        assertEquals(List.of("王芳", "美疗师", "从业5年"), shown(beauticians));
        tap(shop.findViewById(R.id.all_order_tv));
        assertEquals("B1", started(StoreTeamListActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void theTeamListLeadsToTheShopsAManagerRuns() {
        loginAs("13916000004");
        StoreTeamListActivity.Companion.actionStart(hub(), "B1", false);
        StoreTeamListActivity team = next(StoreTeamListActivity.class);
        settle();
        assertEquals("门店团队", text(team, R.id.title_center_textview));
        RecyclerView rv = team.findViewById(R.id.recyclerView);
        // Only 李娜, the 店长 in row 1, has a 查看 link; row 0 has none.
        assertEquals(List.of("王芳", "美疗师", "李娜", "店长", "查看"), shown(rv));
        // Its look_tv opens the shops that person runs, here 福田美容院 and 南山美容院.
        row(rv, 1).findViewById(R.id.look_tv).performClick();
        DivisionPersonListActivity shops = next(DivisionPersonListActivity.class);
        settle();
        assertEquals(List.of("福田美容院", "2名员工", "深圳", "面部护理", "肩颈理疗", "南山美容院", "1名员工", "深圳", "补水护理"),
                shown(shops.findViewById(R.id.recyclerView)));
    }

    @Test
    public void theCompanyListOpensADivisionList() {
        loginAs("13916000005");
        CompanyListActivity.Companion.actionStart(hub(), "广州分公司", "2", "S200");
        CompanyListActivity companies = next(CompanyListActivity.class);
        settle();
        assertEquals("广州分公司", text(companies, R.id.title_center_textview));
        RecyclerView rv = companies.findViewById(R.id.recyclerView);
        assertEquals(List.of("天河子公司", "1家美容店"), shown(rv));
        row(rv, 0).performClick();
        DivisionZYListActivity division = next(DivisionZYListActivity.class);
        settle();
        assertEquals("天河子公司三人团队", text(division, R.id.title_tv));
        assertEquals(List.of("黄丽", "店长"), shown(division.findViewById(R.id.recyclerView_three)));
        assertEquals(List.of("天河美容院", "1名员工", "广州", "头皮护理"), shown(division.findViewById(R.id.recyclerView)));
    }

    @Test
    public void loggedOutTheStoreScreensOpenLogin() {
        // No loginAs here, so every store screen must send the user to LoginCodeActivity.
        ManTianStoreActivity hub = hub();
        tap(hub.findViewById(R.id.direct_sale_store_ly));
        started(LoginCodeActivity.class);
        List<Runnable> starts = List.of(
                () -> SZStoreActivity.Companion.actionStart(hub, "S100", "1", "深圳直营店"),
                () -> DivisionListActivity.Companion.actionStart(hub, "福田事业部", "D101", "S100", "1"),
                () -> DivisionZYListActivity.Companion.actionStart(hub, "天河子公司", "", "S210", "2"),
                () -> BeautyShopDetailsActivity.Companion.actionStart(hub, "B1"),
                () -> StoreTeamListActivity.Companion.actionStart(hub, "B1", false),
                () -> DivisionPersonListActivity.Companion.actionStart(hub, "B1,B2"),
                () -> CompanyListActivity.Companion.actionStart(hub, "广州分公司", "2", "S200"));
        // Each entry point is started from the same hub in turn, and after each one the next
        // started activity must be the login screen.
        for (Runnable start : starts) {
            start.run();
            started(LoginCodeActivity.class);
        }
    }

    @Test
    public void aReloadedStoreShowsItsRowsOnceAndABranchShowsEachShopsOwnItems() {
        loginAs("13916000006");
        SZStoreActivity.Companion.actionStart(hub(), "S100", "1", "深圳直营店");
        SZStoreActivity store = next(SZStoreActivity.class);
        settle();
        // Runs the view model's load for S100 a second time on top of the screen's own load. The
        // lists must still show each shop and division once, not twice.
        new ViewModelProvider(store).get(BeautyStoreViewModel.class).initSZStoreList(store, "S100", "1", "深圳直营店");
        settle();
        assertEquals(List.of("福田美容院", "2名员工", "深圳", "面部护理", "肩颈理疗", "南山美容院", "1名员工", "深圳", "补水护理"),
                shown(store.findViewById(R.id.recyclerView)));
        assertEquals(List.of("福田事业部", "1家美容店"), shown(store.findViewById(R.id.recyclerView_division)));

        // Two shops under S900 with no team rows are seeded, so each reports 0名员工 and lists only
        // its own bookable items.
        server.addSeedRow("beautyShops", "{\"storeId\":\"B901\",\"storeName\":\"罗湖美容院\",\"parentStoreId\":\"S900\",\"city\":\"深圳\","
                + "\"bookableItems\":[{\"name\":\"眼部护理\"},{\"name\":\"背部理疗\"}]}");
        server.addSeedRow("beautyShops", "{\"storeId\":\"B902\",\"storeName\":\"宝安美容院\",\"parentStoreId\":\"S900\",\"city\":\"深圳\","
                + "\"bookableItems\":[{\"name\":\"手部护理\"}]}");
        DivisionZYListActivity.Companion.actionStart(hub(), "罗湖子公司", "", "S900", "2");
        DivisionZYListActivity branch = next(DivisionZYListActivity.class);
        settle();
        RecyclerView shops = branch.findViewById(R.id.recyclerView);
        assertEquals(List.of("罗湖美容院", "0名员工", "深圳", "眼部护理", "背部理疗", "宝安美容院", "0名员工", "深圳", "手部护理"), shown(shops));
    }

    @Test
    public void aFailedRefreshEndsAndAFailedPageOfTheTeamIsAskedForAgain() {
        loginAs("13916000007");
        // 25 team members for B900 make two pages: 20 rows, then 5.
        for (int i = 1; i <= 25; i++) {
            server.addSeedRow("team", "{\"storeId\":\"B900\",\"name\":\"成员" + i
                    + "\",\"positionIds\":\"美疗师\",\"headImg\":\"/img/person5.png\",\"positionType\":0,\"belongStores\":\"\"}");
        }
        // All four list screens are opened before a single settle, so their first loads finish
        // together.
        ManTianStoreActivity hub = hub();
        StoreTeamListActivity.Companion.actionStart(hub, "B900", false);
        StoreTeamListActivity team = next(StoreTeamListActivity.class);
        DirectSaleStoreActivity.Companion.actionStart(hub);
        Activity stores = next(DirectSaleStoreActivity.class);
        DivisionZYListActivity.Companion.actionStart(hub, "天河子公司", "", "S210", "2");
        Activity branch = next(DivisionZYListActivity.class);
        CompanyListActivity.Companion.actionStart(hub, "广州分公司", "2", "S200");
        Activity companies = next(CompanyListActivity.class);
        settle();
        for (Activity screen : List.of(team, stores, branch, companies)) {
            // Each screen's pull-down refresh must end with the server unreachable, and the class
            // name labels a failing assertion.
            assertTrue(screen.getClass().getSimpleName(), refreshEndsOffline(screen.findViewById(R.id.refreshLayout)));
        }
        SmartRefreshLayout layout = team.findViewById(R.id.refreshLayout);
        // A pull-up while offline fails, and the next one, made online, must ask again for the
        // same page.
        offline(() -> pullUp(layout));
        pullUp(layout);
        RecyclerView rv = team.findViewById(R.id.recyclerView);
        // 25 rows shows that the second page arrived after the failed attempt.
        assertEquals(25, rv.getAdapter().getItemCount());
        List<String> all = shown(rv);
        // Each member row gives two texts, name and role, so texts 40 and 41 are row 20, the first
        // of page two: 成员21.
        assertEquals(List.of("成员21", "美疗师"), all.subList(40, 42));
    }
}
