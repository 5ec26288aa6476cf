package com.tf.mantian.beauty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.robolectric.shadows.ShadowLooper;

/** Helpers for the list screens' tests: what a list shows, its rows, and waiting for replies. */
public final class ListScreen {
    private ListScreen() {}

    /** Lays the list out at full height and returns the texts of all its visible rows. */
    public static List<String> shown(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(rv, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The laid-out row at a position (call shown first). */
    public static View row(RecyclerView rv, int position) {
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Lets the screen's own timed work (auto refresh) run, then waits until no request is in flight and every reply is shown. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(2));
        Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("requests still running");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        main.idleFor(Duration.ofSeconds(2));
    }

    /** Pulls the list up past its end, as a user does to load the next page, and waits for the page. */
    public static void pullUp(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        settle();
    }

    /** Runs the step with the backend unreachable, as when the network drops. */
    public static void offline(Runnable step) {
        String host = System.getProperty("mantian.host");
        System.setProperty("mantian.host", "http://127.0.0.1:9/shop");
        try {
            step.run();
        } finally {
            System.setProperty("mantian.host", host);
        }
    }

    /** Pulls the list down with the backend unreachable; true once the refresh has ended. */
    public static boolean refreshEndsOffline(SmartRefreshLayout layout) {
        offline(() -> {
            layout.autoRefresh();
            settle();
        });
        return !layout.isRefreshing();
    }
}
