/*
 * Tests the home tab of MainActivity against the test server. openHome picks out HomePageFragment
 * and waits until the goods adapter has data and the diamond grid in its header has an adapter.
 * The goods, shop and diamonds helpers reach those lists through that header, and row binds single
 * rows so their views can be read and clicked. Cases cover the carousel, the goods list with
 * load-more, the category list, the update offer, the hot list's page number and the hand-off to a
 * sibling app. Clicks are checked through the intents MainActivity records, so no next screen is
 * launched.
 */
package com.tf.mantian.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.classshop.CategoryGoodsListActivity;
import com.tf.mantian.cosmetology.HotFragment;
import com.tf.mantian.homepage.adapter.HomeShopAdapter;
import com.tf.mantian.homepage.viewmodel.HomeViewModel;
import com.tf.mantian.search.SearchActivity;
import com.tf.mantian.shopdetails.ShopDetailsActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import update.UpdateAppUtils;

public class HomePageFragmentTest extends AppTestBase {

    /**
     * Set by each openHome call, so a second call replaces it; tests read started intents and the
     * package manager from it.
     */
    private MainActivity main;

    private HomePageFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop keeps the last HomePageFragment it finds; if there is none, home stays null and
        // the wait below fails on a null dereference.
        HomePageFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
        // The lambda can only capture an effectively final local, and home is reassigned in the
        // loop, so it is copied into h.
        HomePageFragment h = home;
        waitFor(() -> shop(h).getData().size() > 0 && diamonds(h).getAdapter() != null);
        return h;
    }

    private static RecyclerView goods(HomePageFragment h) {
        return h.getView().findViewById(R.id.recyclerView);
    }

    private static HomeShopAdapter shop(HomePageFragment h) {
        return (HomeShopAdapter) goods(h).getAdapter();
    }

    private static RecyclerView diamonds(HomePageFragment h) {
        // The diamond grid sits inside the goods adapter's header layout, not in the main list.
        return shop(h).getHeaderLayout().findViewById(R.id.rlv);
    }

    /** Binds one row of a list the way the list would, so its views can be read and tapped. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(RecyclerView rv, int position) {
        // A new holder is created and bound outside any layout pass, so any position can be read
        // even if it is not on screen; the view is never attached to rv.
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void homeShowsCarouselAndGoodsAndLoadMoreAppendsNextPage() {
        HomePageFragment h = openHome();
        Banner<?, ?> banner = shop(h).getHeaderLayout().findViewById(R.id.banner);
        assertEquals(2, banner.getRealCount());
        assertEquals(4, diamonds(h).getAdapter().getItemCount());
        assertEquals("护肤", text(row(diamonds(h), 0), R.id.tv));
        assertEquals(1, ((LinearLayout) shop(h).getHeaderLayout().findViewById(R.id.point_group)).getChildCount());
        // The first page holds 10 goods; after load-more the count is 11, and item 0 is unchanged,
        // so the next page is appended rather than replacing the list.
        assertEquals(10, shop(h).getData().size());
        View card = row(goods(h), 1);
        assertEquals("玫瑰精华面霜", text(card, R.id.shop_name_tv));
        assertEquals("199.00", text(card, R.id.shop_price_tv));
        assertEquals("示例优选", text(card, R.id.shop_type_tv));

        ((SmartRefreshLayout) h.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitRunning(() -> shop(h).getData().size() == 11);
        assertEquals("玫瑰精华面霜", shop(h).getData().get(0).getName());
        assertEquals("艾草足浴包", shop(h).getData().get(10).getName());

        // card is the holder bound earlier for position 1; its click sends that item's sn as
        // "shopSn".
        card.findViewById(R.id.cly).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("G1001", details.getStringExtra("shopSn"));
        row(diamonds(h), 0).findViewById(R.id.cl).performClick();
        // The diamond click starts its activity later, so the test peeks without consuming until
        // an intent appears, then takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryGoodsListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("C1", category.getStringExtra("sortId"));
        tap(h.getView().findViewById(R.id.Lay_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryFromDiamondListsItsGoods() {
        Intent intent = new Intent().putExtra("sortId", "C1").putExtra("name", "护肤");
        intent.setClassName("com.tf.mantian", CategoryGoodsListActivity.class.getName());
        CategoryGoodsListActivity a = Robolectric.buildActivity(CategoryGoodsListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("护肤", text(a, R.id.title_center_textview));
        assertEquals("补水精华液", text(row(rv, 1), R.id.shop_name_tv));
    }

    @Test
    public void updateOfferAppearsOnlyForNewerVersion() {
        HomePageFragment h = openHome();
        HomeViewModel vm = new ViewModelProvider(h).get(HomeViewModel.class);
        // With the server's default version, the view model gets its reply but no update offer is
        // made.
        waitFor(() -> vm.getVersionUpdateLiveData().getValue() != null);
        assertNull(UpdateAppUtils.getLastOffer());

        // The finally block restores the default version even if the wait fails, so later cases
        // see no offer.
        server.setVersion("6", "Y");
        try {
            // A second openHome builds a new fragment that asks for the version again; its return
            // value is not needed.
            openHome();
            waitFor(() -> UpdateAppUtils.getLastOffer() != null);
        } finally {
            server.setVersion("5", "N");
        }
        UpdateAppUtils offer = UpdateAppUtils.getLastOffer();
        // With the "Y" setting the offer is forced, and its dialog is already showing.
        assertTrue(offer.getUpdateConfig().force);
        assertTrue(offer.getDialog().isShowing());
        assertTrue(offer.getApkUrl().endsWith("/img/app.apk"));
    }

    @Test
    public void hotListRequestsTheGivenPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HotFragment hot = new HotFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        HomeViewModel vm = new ViewModelProvider(hot).get(HomeViewModel.class);
        // Page 2 is asked for directly; its first item is the same goods the home list appended as
        // item 10 after load-more.
        vm.initDataHotList(hot, 2);
        waitFor(() -> vm.getHomeListLiveData().getValue() != null);
        assertEquals("艾草足浴包", vm.getHomeListLiveData().getValue().getResult().get(0).getName());
    }

    @Test
    public void siblingCodeOpensThatAppOrAsksToInstallIt() {
        HomePageFragment h = openHome();
        // Diamond 3 points to a sibling app. While that app is not installed, the click only
        // raises a toast and starts nothing.
        View beauty = row(diamonds(h), 3).findViewById(R.id.cl);
        beauty.performClick();
        assertEquals("请先在应用市场下载示例商城APP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering the package with Robolectric's package manager makes the app see the sibling
        // as installed.
        PackageInfo app = new PackageInfo();
        app.packageName = "cn.lantarex.cloudshop.app";
        shadowOf(main.getPackageManager()).installPackage(app);
        View card = row(goods(h), 5);
        assertEquals("云端精华礼盒", text(card, R.id.shop_name_tv));
        card.findViewById(R.id.cly).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent targets the sibling app's own details screen and passes the goods sn under
        // "SN", not "shopSn".
        assertEquals("cn.lantarex.cloudshop.app.shopdetails.ShopDetailsActivity", next.getComponent().getClassName());
        assertEquals("cn.lantarex.cloudshop.app", next.getComponent().getPackageName());
        assertEquals("G1005", next.getStringExtra("SN"));
    }
}
