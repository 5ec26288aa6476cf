/*
 * Tests the cosmetology screens without a login or seeded data. CosmetologyFragment is hosted in a
 * bare AppCompatActivity and checked for its two tabs and their empty lists. The booking chain
 * runs from project details through the beautician choice to confirmation and result, with each
 * screen picked up from the intent the previous one started. rows reads the list size of whichever
 * fragment of a given class the host currently holds.
 */
package com.tf.mantian.cosmetology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CosmetologyTest extends AppTestBase {

    /**
     * Returns the item count of the recyclerView in the first host fragment of the given class. It
     * throws an AssertionError naming the page when no such fragment is in the host's fragment
     * manager.
     */
    private static int rows(AppCompatActivity host, Class<? extends Fragment> page) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return ((RecyclerView) f.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void theFragmentShowsItsTwoTabsWithTheirEmptyLists() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CosmetologyFragment fragment = new CosmetologyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Advancing the main looper by three seconds lets delayed main-thread work run before the
        // tabs and lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门项目", tabs.getTabAt(0).getText().toString());
        assertEquals("甄选门店", tabs.getTabAt(1).getText().toString());
        assertEquals(0, rows(host, HotFragment.class));
        // Clicking the tab's own view goes through the same path a user tap takes; the idle after
        // it lets the pager follow.
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The pager is now on index 1, and the list of the ChooseFragment shown there is also
        // empty.
        assertEquals(1, ((ViewPager2) fragment.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(0, rows(host, ChooseFragment.class));
    }

    @Test
    public void eachBookingScreenOpensFromTheOneBeforeAndTheResultScreenOpensItself() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An empty project id still opens every screen in the chain.
        ProjectDetailsActivity.Companion.actionStart(host, "");
        tap(next(ProjectDetailsActivity.class).findViewById(R.id.order_btn));
        ChooseBeauticianActivity choose = next(ChooseBeauticianActivity.class);
        assertEquals("选择员工", text(choose, R.id.title_center_textview));
        assertEquals(0, ((RecyclerView) choose.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(choose.findViewById(R.id.choose_time_bt));
        ConfirmBeauticianOrderActivity confirm = next(ConfirmBeauticianOrderActivity.class);
        assertEquals("提交预约信息", text(confirm, R.id.title_center_textview));
        // The result screen is started directly through its companion, not by a button on the
        // confirm screen.
        ConfirmBeauticianOrderResult.Companion.actionStart(confirm, "");
        assertEquals("预约结果", text(next(ConfirmBeauticianOrderResult.class), R.id.title_center_textview));
    }

    @Test
    public void theOrderButtonPassesTheProjectsShopOn() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProjectDetailsActivity.Companion.actionStart(host, "P1");
        tap(next(ProjectDetailsActivity.class).findViewById(R.id.order_btn));
        // The "P1" given to the details screen reappears as the "shopID" extra on the
        // beautician-choice intent.
        assertEquals("P1", started(ChooseBeauticianActivity.class).getStringExtra("shopID"));
    }
}
