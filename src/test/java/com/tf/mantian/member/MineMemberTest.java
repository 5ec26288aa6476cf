/*
 * Tests the my-members screen: its count and list for a date range chosen in the date dialog,
 * paging of the list, refusal of a reversed range, and the screen showing who invited the
 * logged-in member. Recruits are made with paidMember just before login and are all dated today. A
 * yesterday-only range is therefore empty and a yesterday-to-today range holds all of them.
 */
package com.tf.mantian.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.R;
import com.tf.mantian.member.viewmodel.RecommendListApi;
import com.tf.mantian.vip.VipTestBase;
import com.tf.selfshop.member.adapter.RecommendListAdapter;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My members by date range, and my inviter. */
public class MineMemberTest extends VipTestBase {

    /** Opens the date dialog, enters the range as its pickers write it, and confirms. */
    private static Dialog chooseRange(MineMemberActivity screen, String start, String end) {
        // The date fields are filled as plain text instead of through the pickers; the latest
        // dialog is taken right after the tap, so the tap must open it at once.
        tap(screen.findViewById(R.id.choose_date_img));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.start_time_tv)).setText(start);
        ((TextView) dialog.findViewById(R.id.end_time_tv)).setText(end);
        dialog.findViewById(R.id.ok_bt).performClick();
        // Returned so a caller can check whether the dialog stayed open.
        return dialog;
    }

    private static List<RecommendListApi.Bean.ResultDTO.ListDTO> adapterRows(RecyclerView list) {
        // Reads the adapter's data list, so it counts loaded items whether or not they are bound
        // to views.
        return ((RecommendListAdapter) list.getAdapter()).getData();
    }

    @Test
    public void recruitsOfADateRangeLoadMoreAndAReversedRangeIsRefused() {
        String recruiter = "17714150501";
        // The recruiter is made a paid member under another existing account before recruiting
        // anyone.
        paidMember(recruiter, "13800138001");
        // Eleven recruits, numbered 00 to 10 in the last two digits, one more than a first page of
        // ten, so load more must fetch exactly one row.
        for (int i = 0; i < 11; i++) paidMember(String.format("177141506%02d", i), recruiter);
        loginAs(recruiter);
        MineMemberActivity screen = Robolectric.buildActivity(MineMemberActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();

        // today_tv shows the range's total of 11 while the first page holds only 10 rows.
        waitFor(() -> "11".equals(text(screen, R.id.today_tv)) && adapterRows(list).size() == 10);
        chooseRange(screen, yesterday, yesterday);
        waitFor(() -> "0".equals(text(screen, R.id.today_tv)) && adapterRows(list).isEmpty());
        chooseRange(screen, yesterday, today);
        waitFor(() -> "11".equals(text(screen, R.id.today_tv)) && adapterRows(list).size() == 10);
        // Advances the main looper's clock by three seconds so delayed work queued on it runs
        // before load more is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> adapterRows(list).size() == 11);
        // Every row must be one of the recruits: masked nicknames ending in their shared digits,
        // created today.
        for (RecommendListApi.Bean.ResultDTO.ListDTO row : adapterRows(list)) {
            assertTrue(row.getNickName().startsWith("177****06"));
            assertEquals(today, row.getCreateTime());
        }

        // A start date after the end date must be refused with a toast while the dialog stays open
        // for correction.
        Dialog dialog = chooseRange(screen, today, yesterday);
        assertTrue(ShadowToast.showedToast("结束日期不小于开始日期"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void inviteShowsWhoInvitedMe() {
        // This account must have an inviter; the next screen shows that inviter's name,
        // organisation and phone.
        loginAs("13800138001");
        MineMemberActivity screen = Robolectric.buildActivity(MineMemberActivity.class).setup().get();
        tap(screen.findViewById(R.id.invite_bt));
        MineInvitePeopleActivity inviter = next(screen, MineInvitePeopleActivity.class);
        waitFor(() -> "曼田会员".equals(text(inviter, R.id.name_tv)));
        assertEquals("深圳服务中心", text(inviter, R.id.organName_tv));
        assertEquals("联系方式：0755-80000001", text(inviter, R.id.phone_tv));
    }

    @Test
    public void inviteScreenOfAMemberWithoutInviterLeavesTheOrganisationEmpty() {
        // An account without an inviter: the phone label still gets its prefix, which the wait
        // uses as the sign that the response was rendered, and the organisation stays empty.
        loginAs("17714150701");
        MineInvitePeopleActivity inviter = Robolectric.buildActivity(MineInvitePeopleActivity.class).setup().get();
        waitFor(() -> text(inviter, R.id.phone_tv).startsWith("联系方式："));
        assertEquals("", text(inviter, R.id.organName_tv));
    }
}
