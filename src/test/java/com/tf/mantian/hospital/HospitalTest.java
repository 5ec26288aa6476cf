/*
 * Tests the hospital list, hospital details and team list screens against the test server. Each
 * screen is started through its companion actionStart from a fresh ManTianStoreActivity host and
 * picked up with next, and settle runs before rows are read. shown flattens a list's row texts in
 * order, and pullUp asks for the next page. seed adds hospital 990 with 25 staff, plus 20 more
 * hospitals, so both the hospital list and the team list have a second page.
 */
package com.tf.mantian.hospital;

import static com.tf.mantian.beauty.ListScreen.offline;
import static com.tf.mantian.beauty.ListScreen.pullUp;
import static com.tf.mantian.beauty.ListScreen.refreshEndsOffline;
import static com.tf.mantian.beauty.ListScreen.row;
import static com.tf.mantian.beauty.ListScreen.settle;
import static com.tf.mantian.beauty.ListScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;
import com.tf.mantian.beauty.ManTianStoreActivity;
import com.tf.mantian.user.LoginCodeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HospitalTest extends AppTestBase {

    /**
     * Static, so seeding happens at most once however many cases call seed in the same run.
     */
    private static boolean seeded;

    private static ManTianStoreActivity host() {
        return Robolectric.buildActivity(ManTianStoreActivity.class).setup().get();
    }

    /** Seeds, once for all cases, a hospital with 25 staff and then 20 more hospitals, so both lists have a second page. */
    private static void seed() {
        if (seeded) return;
        seeded = true;
        StringBuilder staff = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // A comma goes before every entry except the first, which keeps the array valid. All
            // 25 staff share one position and are named 医师1 to 医师25.
            staff.append(i > 1 ? "," : "").append("{\"employeeName\":\"医师").append(i)
                    .append("\",\"employeePosition\":\"主治医师\",\"employeeAvatar\":\"/img/doc1.png\",\"experience\":3}");
        }
        server.addSeedRow("hospitals", "{\"id\":990,\"hospitalName\":\"团队医院\",\"hospitalLogo\":\"/img/hosp1.png\","
                + "\"hospitalCity\":\"深圳\",\"items\":[],\"staff\":[" + staff + "]}");
        for (int i = 1; i <= 20; i++) {
            // These hospitals get ids 101 to 120, are named 医院1 to 医院20 and are all in 珠海.
            server.addSeedRow("hospitals", "{\"id\":" + (100 + i) + ",\"hospitalName\":\"医院" + i
                    + "\",\"hospitalLogo\":\"/img/hosp1.png\",\"hospitalCity\":\"珠海\",\"items\":[],\"staff\":[]}");
        }
    }

    @Test
    public void theHospitalListShowsTheServersHospitalsAndLoadMoreAppends() {
        // Started without a login, the list sends the user to LoginCodeActivity; after loginAs,
        // the same start opens the list.
        HospitalListActivity.Companion.actionStart(host());
        started(LoginCodeActivity.class);
        loginAs("13917000001");
        seed();
        HospitalListActivity.Companion.actionStart(host());
        HospitalListActivity list = next(HospitalListActivity.class);
        settle();
        assertEquals("医院", text(list, R.id.title_center_textview));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds 20 hospitals.
        assertEquals(20, rv.getAdapter().getItemCount());
        // Each hospital row yields its name and then its city, so the first four texts describe
        // two hospitals.
        assertEquals(List.of("曼田医疗美容医院", "深圳", "云禾康复医院", "广州"), shown(rv).subList(0, 4));
        pullUp(list.findViewById(R.id.refreshLayout));
        List<String> all = shown(rv);
        // After pulling up there are more than 20 rows. The last one is the seeded 医院20, and the
        // first row is unchanged, so the next page was appended.
        assertTrue(rv.getAdapter().getItemCount() > 20);
        assertEquals(List.of("医院20", "珠海"), all.subList(all.size() - 2, all.size()));
        assertEquals("曼田医疗美容医院", all.get(0));
        row(rv, 0).performClick();
        // The first row's hospital id "1" is passed on as "storeId".
        assertEquals("1", started(HospitalDetailsActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void detailsShowTheServersItemsAndPhysiciansAndTheTeamLinkOpensTheTeam() {
        loginAs("13917000002");
        HospitalDetailsActivity.Companion.actionStart(host(), "1");
        HospitalDetailsActivity hospital = next(HospitalDetailsActivity.class);
        settle();
        assertEquals("曼田医疗美容医院", text(hospital, R.id.title_center_textview));
        assertEquals("0755-81000001", text(hospital, R.id.phone_tv));
        // The header counts the three team members, and the team strip lists each member as a name
        // followed by a position.
        assertEquals("团队(3）", text(hospital, R.id.team_tv));
        assertEquals(List.of("孙医生", "主任医师", "吴医生", "主治医师", "郑护士", "护士长"),
                shown(hospital.findViewById(R.id.recyclerView_team)));
        RecyclerView items = hospital.findViewById(R.id.recyclerView_bookableItems);
        RecyclerView physicians = hospital.findViewById(R.id.recyclerView_physicianTeams);
        assertEquals(List.of("光子嫩肤", "水光针"), shown(items));
        tap(hospital.findViewById(R.id.physicianTeams_bt));
        // Switching to the physician tab hides the bookable items; physician rows add an
        // experience line as a third text.
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(List.of("孙医生", "主任医师", "从业15年", "吴医生", "主治医师", "从业8年", "郑护士", "护士长", "从业9年"),
                shown(physicians));
        tap(hospital.findViewById(R.id.showall_tv));
        Intent team = started(TeamListActivity.class);
        assertEquals("1", team.getStringExtra("storeId"));
        // The team link passes the hospital id along with isHospital true.
        assertTrue(team.getBooleanExtra("isHospital", false));
    }

    @Test
    public void theTeamListPages() {
        loginAs("13917000003");
        seed();
        TeamListActivity.Companion.actionStart(host(), "990", true);
        TeamListActivity team = next(TeamListActivity.class);
        settle();
        assertEquals("团队", text(team, R.id.title_center_textview));
        RecyclerView rv = team.findViewById(R.id.recyclerView);
        // Hospital 990 has 25 staff, so the first page shows 20 and the pull-up brings in the
        // other 5.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals(List.of("医师1", "主治医师"), shown(rv).subList(0, 2));
        pullUp(team.findViewById(R.id.refreshLayout));
        assertEquals(25, rv.getAdapter().getItemCount());
        List<String> all = shown(rv);
        // Each staff row yields two texts, so row n starts at index 2n: 医师21 is row 20, at index
        // 40, and 医师25 is row 24, at index 48.
        assertEquals(List.of("医师21", "主治医师", "医师25", "主治医师"), List.of(all.get(40), all.get(41), all.get(48), all.get(49)));
    }

    @Test
    public void eachDetailsScreenOpensItsOwnHospitalsTeam() {
        loginAs("13917000004");
        HospitalDetailsActivity.Companion.actionStart(host(), "1");
        HospitalDetailsActivity first = next(HospitalDetailsActivity.class);
        // A second details screen for hospital 2 is opened, so the check below shows that the
        // first screen's team link still uses its own id, 1.
        HospitalDetailsActivity.Companion.actionStart(host(), "2");
        next(HospitalDetailsActivity.class);
        settle();
        tap(first.findViewById(R.id.showall_tv));
        assertEquals("1", started(TeamListActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void aFailedRefreshEndsAndAFailedPageIsAskedForAgain() {
        loginAs("13917000005");
        seed();
        HospitalListActivity.Companion.actionStart(host());
        Activity hospitals = next(HospitalListActivity.class);
        TeamListActivity.Companion.actionStart(host(), "990", true);
        Activity team = next(TeamListActivity.class);
        settle();
        // For both paging screens, a refresh while offline must end, an offline pull-up fails, and
        // the next online pull-up still grows the list past 20, so the failed page is asked for
        // again.
        for (Activity screen : List.of(hospitals, team)) {
            SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
            assertTrue(refreshEndsOffline(layout));
            offline(() -> pullUp(layout));
            pullUp(layout);
            assertTrue(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 20);
        }
    }
}
