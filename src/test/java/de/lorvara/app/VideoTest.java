/*
 * Robolectric tests of the video tab, page 4 of HomeActivity_'s pager, whose YouTube root URL is
 * read from the system property lorvara.youtubeRootUrl. Each test sets channel preferences, then
 * gets the tab through mediathek(), which clears the first-start flag, starts the activity once
 * into the app field and moves the pager to page 4. Tests that point the property at their own
 * local socket or HttpServer restore the old value in finally, so later tests reach the usual
 * server again. Results arrive asynchronously and are awaited with waitFor or idleFor.
 */
package de.lorvara.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.lorvara.app.news.VideoFragment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Mediathek tab against the YouTube stand-in of stubs/ and its data file. */
public class VideoTest extends AppTest {

    /**
     * Null until mediathek() first starts the activity; later calls in the same test reuse it.
     * JUnit makes a new test object per test method, so each test gets its own.
     */
    private ActivityController<HomeActivity_> app;

    @Test
    public void listsTheEnabledChannelsNewestFirst() throws Exception {
        ListView list = openMediathek();
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows += ((TextView) row.findViewById(R.id.tvTitle)).getText() + " / " + ((TextView) row.findViewById(R.id.tvSource)).getText() + "\n";
        }
        // Rows of both channels appear mixed in one order, not grouped per channel; the channel
        // name comes from tvSource.
        assertEquals("Training am Dienstag / SC Freiburg\n"
                + "Die Stimmen zum Heimsieg / SC Freiburg\n"
                + "Auswärtsfahrt nach Bremen / Nordtribüne\n"
                + "Weihnachtsbesuch im Krankenhaus / SC Freiburg\n"
                + "Gesänge von der Nord / Nordtribüne\n", rows);
    }

    @Test
    public void everyChannelOffShowsTheEmptyStateWithoutARequest() throws Exception {
        String rootUrl = System.getProperty("lorvara.youtubeRootUrl");
        // A listening socket that is never served. Port 0 lets the system pick a free port, and
        // the backlog is 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("lorvara.youtubeRootUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
            prefs().receiveScFreiburgYoutube().put(false);
            prefs().receiveNordtribueneYoutube().put(false);
            otherChannelsOff();
            View page = mediathek().getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvMessage).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.btShowPrefs).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.lvVideos).getVisibility());
            // Waits half a second for a connection. The expected SocketTimeoutException is caught
            // and the test passes; an accepted connection reaches fail.
            server.setSoTimeout(500);
            server.accept();
            fail("a request went out");
        } catch (SocketTimeoutException expected) {
        } finally {
            // System.setProperty throws NullPointerException on a null value, so this relies on
            // the property having been set before the test.
            System.setProperty("lorvara.youtubeRootUrl", rootUrl);
        }
    }

    @Test
    public void aClickOpensTheWatchPageAndIsTracked() throws Exception {
        ListView list = openMediathek();
        // Position 2 is the third row, "Auswärtsfahrt nach Bremen", the first Nordtribüne video in
        // the order above; position and id are both 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://m.youtube.com/watch?v=nordt000001", intent.getDataString());
        // The last tracked hit belongs to the click; its event category, "ec" in the stub builder,
        // holds the video title.
        Map<String, String> hit = LorvaraApplication_.getInstance().getTracker().getHits()
                .get(LorvaraApplication_.getInstance().getTracker().getHits().size() - 1);
        assertEquals("Auswärtsfahrt nach Bremen", hit.get("ec"));
    }

    @Test
    public void pullToRefreshFetchesAgainWithoutDoubling() throws Exception {
        ListView list = openMediathek();
        ListAdapter before = list.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) mediathek()).onRefresh();
        // Waits until a new adapter with five rows replaces the old one. The extra half second
        // lets any late result arrive, and a count still at 5 shows that the refresh replaced the
        // rows rather than appending to them.
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == 5);
        idleFor(500);
        assertNotSame(before, list.getAdapter());
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aRefreshForAPageAlreadyGoneIsDropped() throws Exception {
        openMediathek();
        ((SwipeRefreshLayout.OnRefreshListener) mediathek()).onRefresh();
        // Pause and resume while the refresh may still be running. Half a second later the list
        // must still hold five rows, with nothing added by that earlier refresh.
        app.pause().resume();
        ListView list = openMediathek();
        idleFor(500);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aFailedLookupEndsTheLoadingWithTheErrorDialog() throws Exception {
        String rootUrl = System.getProperty("lorvara.youtubeRootUrl");
        // Port 0 picks a free port; backlog 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        try {
            // With no handler the server answers 404: first the search fails, then the details.
            System.setProperty("lorvara.youtubeRootUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            otherChannelsOff();
            View page = mediathek().getView();
            // The progress bar turning GONE marks the end of the load, whether it failed or not.
            waitFor(() -> page.findViewById(R.id.pbVideos).getVisibility() == View.GONE);
            assertErrorShown(page);

            // From now on the search returns one video id, so the retried load gets past the
            // search and fails only at a later request that still gets a 404.
            server.createContext("/youtube/v3/search", exchange -> {
                byte[] body = "{\"items\":[{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"scf00000001\"}}]}".getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            // Dismissed so that the dialog checked after the retry must be a newly shown one.
            ShadowDialog.getLatestDialog().dismiss();
            ((SwipeRefreshLayout.OnRefreshListener) mediathek()).onRefresh();
            waitFor(() -> page.findViewById(R.id.pbVideos).getVisibility() == View.GONE);
            assertErrorShown(page);
        } finally {
            server.stop(0);
            System.setProperty("lorvara.youtubeRootUrl", rootUrl);
        }
    }

    /**
     * Expects tvMessage visible, the latest dialog showing, and its message being the fixed German
     * read-error text.
     */
    private static void assertErrorShown(View page) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvMessage).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Die Daten konnten nicht gelesen werden.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** SC Freiburg and Nordtribüne on, the other three channels off. */
    private ListView openMediathek() throws Exception {
        otherChannelsOff();
        ListView list = (ListView) mediathek().getView().findViewById(R.id.lvVideos);
        // Five rows are the combined videos of the two channels left on.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        return list;
    }

    private void otherChannelsOff() {
        prefs().receiveBildBundesligaYoutube().put(false);
        prefs().receiveNurDerSCFYoutube().put(false);
        prefs().receiveFangemeinschaftYoutube().put(false);
    }

    private VideoFragment mediathek() {
        // Set on every call; on the first call it is in place before start().
        prefs().firstStart().put(false);
        if (app == null) {
            app = start();
        }
        ViewPager pager = (ViewPager) app.get().findViewById(R.id.pager);
        // Index 4 has to be the video tab, or the cast at the end fails.
        pager.setCurrentItem(4);
        // Lets the page switch and the fragment's creation run before the page is fetched.
        idle();
        return (VideoFragment) pager.getAdapter().instantiateItem(pager, 4);
    }
}
