/*
 * Compares the invitation report screen with the report the server gives the same user. The test
 * then opens the day details from it and checks that every listed member was created yesterday,
 * that a known member is among them and that the shown count equals the number of rows.
 */
package com.tf.mantian.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tf.mantian.R;
import com.tf.mantian.member.viewmodel.RecommendListApi;
import com.tf.mantian.vip.VipTestBase;
import com.tf.selfshop.member.adapter.RecommendListAdapter;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The invitation report and its day details. */
public class InvitationReportTest extends VipTestBase {

    @Test
    public void reportShowsTheServersCountsAndTheDayDetailsListThatDaysMembers() {
        String token = loginAs("13800138000");
        // The expected values are read from the server directly, before the screen loads its own
        // copy.
        JsonObject report = get(token, "/app/personal/getInvitationReport").getAsJsonObject("data");
        InvitationReportActivity screen = Robolectric.buildActivity(InvitationReportActivity.class).setup().get();
        // The screen fills in asynchronously, so the test waits until today's value matches before
        // comparing the others.
        waitFor(() -> report.get("today").getAsString().equals(text(screen, R.id.today_tv)));
        assertEquals(report.get("yesterday").getAsString(), text(screen, R.id.yesterday_tv));
        assertEquals(report.get("month").getAsString(), text(screen, R.id.month_tv));

        tap(screen.findViewById(R.id.day_ly));
        InvitationReportDetailsActivity details = next(screen, InvitationReportDetailsActivity.class);
        // Yesterday comes from the device clock in the yyyy-MM-dd form LocalDate gives, and each
        // row's createTime must equal that string exactly.
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("当日数据（" + yesterday + "）", text(details, R.id.today_time_tv));
        RecommendListAdapter adapter = (RecommendListAdapter) ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        List<RecommendListApi.Bean.ResultDTO.ListDTO> rows = adapter.getData();
        // On the details screen, today_tv holds the number of rows listed.
        assertEquals(String.valueOf(rows.size()), text(details, R.id.today_tv));
        assertTrue(rows.stream().anyMatch(row -> "王佳".equals(row.getNickName())));
        assertTrue(rows.stream().allMatch(row -> yesterday.equals(row.getCreateTime())));
    }
}
