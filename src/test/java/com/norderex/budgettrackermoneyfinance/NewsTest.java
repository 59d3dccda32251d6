/*
 * Runs MainActivity's news tab under Robolectric against a local NewsServer, whose address
 * openNewsTab writes to the news_service_url setting before building the activity. The first test
 * binds every adapter position and compares date and title rows with a fixed newest-first list.
 * The second stops the server before the tab opens, so the request fails and a toast, one extra
 * Crashlytics record and an empty list are expected. The third lets a request hang, destroys the
 * activity, then makes the request fail. openNewsTab also sets controller, so it must run before
 * controller is used.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import services.NewsServer;

public class NewsTest extends AppTest {
    /**
     * Set by openNewsTab, so it holds the activity opened last; the third test uses it to end that
     * activity's lifecycle.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void newsTabListsServedArticlesNewestFirstWithoutRepeatedTitle() {
        NewsServer news = NewsServer.start();
        try {
            RecyclerView list = openNewsTab(news.url());
            // Articles arrive asynchronously, so rows are read only once the adapter holds at
            // least one.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Holders are made and bound directly instead of read from laid-out children, so
                // rows off screen are read too; view type 0 is passed for every row.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, i);
                rows.add(text(holder.itemView, R.id.tv_news_date) + " " + text(holder.itemView, R.id.tv_news_title));
            }
            // Exactly these seven rows in this order must result, so an extra, repeated or
            // reordered article fails the test.
            assertEquals(Arrays.asList(
                    "2024-05-15 13:05 Small Business Owners Report Higher Earnings in Spring",
                    "2024-05-14 08:30 Rent Growth Slows as New Apartments Open",
                    "2024-05-13 10:00 Salaries in Tech Flatten After Two Years of Gains",
                    "2024-05-12 17:45 How to Track Monthly Expenses Without Losing Track",
                    "2024-05-11 09:20 Index Funds Draw Record Investment Inflows",
                    "2024-05-10 15:40 Cost of Living Pressures Ease for Families",
                    "2024-05-09 21:15 Retailer Beats Forecasts With Strong Online Revenue"), rows);
        } finally {
            // Runs even when an assertion fails, so the server is stopped in every case.
            news.stop();
        }
    }

    @Test
    public void unreachableNewsServiceShowsToastAndRecordsCrashReport() {
        NewsServer news = NewsServer.start();
        String url = news.url();
        // Stopping right after start leaves a URL with nothing listening, so the connection fails.
        news.stop();
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().recordedExceptions;
        // Counts are compared with this baseline because records from earlier tests stay in the
        // list.
        int before = recorded.size();
        ShadowToast.reset();
        RecyclerView list = openNewsTab(url);
        waitFor(() -> recorded.size() > before);
        // Lets the main thread run the toast posted with the failure before it is checked.
        idle();
        assertEquals(app.getString(R.string.toast_failed_to_get_news), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, recorded.size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void requestFailingAfterTheScreenIsGoneIsOnlyReported() throws IOException {
        // A service that takes the connection and never answers, until it shuts down.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().recordedExceptions;
        int before = recorded.size();
        // Port 0 made the system pick a free port; nothing ever accepts or answers on it, so the
        // request hangs.
        openNewsTab("http://127.0.0.1:" + silent.getLocalPort() + "/");
        // The activity is destroyed while the request still hangs, so its failure arrives with no
        // screen left; only the crash report is waited for.
        controller.pause().stop().destroy();
        silent.close();
        waitFor(() -> recorded.size() > before);
    }

    private RecyclerView openNewsTab(String url) {
        // commit writes synchronously, so the activity built next reads the new URL.
        settings().edit().putString("news_service_url", url).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        activity.findViewById(R.id.navigation_news).performClick();
        // Gives the tab switch time to finish before the toolbar title is checked.
        idleFor(500);
        assertEquals(app.getString(R.string.news_tab), text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        return activity.findViewById(R.id.rv_articles);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
