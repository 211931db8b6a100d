/*
 * Robolectric tests of the Cabine tab against a live Parse Server named by the lorvara.parseServer
 * system property. Each test writes posts through the REST API with seed, chooses the followed
 * sources with followOnly, starts the app with openCabine, and then reads the rows the list
 * adapter builds. JUnit makes a new instance for each test, so seeded starts empty and removePosts
 * deletes only that test's posts. The server must be reachable, because a failed REST call throws
 * and fails the test.
 */
package de.lorvara.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseQuery;
import com.parse.ParseReset;

import de.lorvara.app.news.CabineFragment;
import de.lorvara.app.news.WebViewActivity_;
import de.lorvara.app.preferences.AppPrefs;
import de.lorvara.app.preferences.PreferencesCabineFeedFragment_;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Cabine tab against the Parse Server of stubs/; each test seeds and removes its own posts. */
public class CabineTest extends AppTest {

    /**
     * Object ids the server returned for this test's posts, in seed order;
     * anInstagramPostWithoutAPictureShowsNone edits the post at index 0.
     */
    private final List<String> seeded = new ArrayList<>();
    /**
     * Controller of the app started last; click and cabine read its activity, so openCabine or
     * start must run first.
     */
    private ActivityController<HomeActivity_> app;

    @After
    public void removePosts() throws Exception {
        for (String id : seeded) {
            parse("DELETE", "classes/Cabine/" + id, null);
        }
    }

    @Test
    public void showsFollowedPostsNewestFirst() throws Exception {
        // Four posts: the Jan 3 post is fan news and the Jan 4 post comes from an unfollowed
        // source, so only the Jan 1 and Jan 2 posts should show.
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Erster #Test");
        seed("ig_Hedenstad", "2030-01-02T10:00:00Z", false, "Zweiter");
        seed("fb_Klandt", "2030-01-03T10:00:00Z", true, "Fanbeitrag");
        seed("fb_Petersen", "2030-01-04T10:00:00Z", false, "Nicht gefolgt");
        followOnly("followKlandtFb", "followHedenstadInsta");
        ListView list = openCabine();

        // Newest first: row 0 is the Jan 2 Instagram post and row 1 the Jan 1 Facebook post.
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup instagram = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertTrue(instagram.getChildAt(0) instanceof ImageView);
        assertEquals("Hedenstad", text(instagram, R.id.tvSource));
        // Built with the same pattern in the JVM's default time zone, plus the Uhr suffix the row
        // adds.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(Date.from(Instant.parse("2030-01-02T10:00:00Z"))) + " Uhr",
                text(instagram, R.id.tvDate));
        // 12 and 3 are the likes and comments that every seed writes.
        assertEquals("12", text(instagram, R.id.tvLikes));
        assertEquals("3", text(instagram, R.id.tvComments));
        ViewGroup facebook = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("Klandt", text(facebook, R.id.tvSource));
        Spanned message = (Spanned) ((TextView) facebook.findViewById(R.id.tvMessage)).getText();
        // The first colour span in the message must cover exactly the hashtag in Erster #Test.
        ForegroundColorSpan hashtag = message.getSpans(0, message.length(), ForegroundColorSpan.class)[0];
        assertEquals("#Test", message.subSequence(message.getSpanStart(hashtag), message.getSpanEnd(hashtag)).toString());

        // After Hedenstad is unfollowed, a fresh start must drop its post and leave only Klandt.
        prefs().followHedenstadInsta().put(false);
        list = openCabine();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Klandt", text((ViewGroup) list.getAdapter().getView(0, null, list), R.id.tvSource));
    }

    @Test
    public void pullToRefreshFetchesNewPosts() throws Exception {
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Alt");
        followOnly("followKlandtFb");
        ListView list = openCabine();
        assertEquals(1, list.getAdapter().getCount());

        // Written after the first load, so only the refresh can bring it in; it is the newest post
        // and must land in row 0.
        seed("fb_Klandt", "2030-01-05T10:00:00Z", false, "Neu");
        ((SwipeRefreshLayout.OnRefreshListener) cabine()).onRefresh();
        // The null check lets the wait go on while the list has no adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Neu", text((ViewGroup) list.getAdapter().getView(0, null, list), R.id.tvMessage));
    }

    @Test
    public void nothingFollowedShowsTheWayToThePreferences() throws Exception {
        // No keys, so every follow preference is set to false.
        followOnly();
        prefs().firstStart().put(false);
        app = start();
        // Page 1 is Cabine in the tab order Presse, Cabine, Kurve, Wall, Mediathek.
        ViewPager pager = (ViewPager) app.get().findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle();
        assertEmptyState();
        View page = cabine().getView();
        Field query = CabineFragment.class.getDeclaredField("query");
        query.setAccessible(true);
        // query is private, so reflection reads it; its limit must still be -1, so no limit was
        // ever put on it.
        assertEquals(-1, ((ParseQuery<?>) query.get(cabine())).getLimit());

        // The empty state's button must open the Cabine feed settings in the activity's container.
        page.findViewById(R.id.btShowPrefs).performClick();
        idle();
        assertTrue(app.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PreferencesCabineFeedFragment_);
    }

    @Test
    public void withoutANetworkOrAnAnswerTheEmptyStateShows() throws Exception {
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Alt");
        followOnly("followKlandtFb");
        prefs().firstStart().put(false);
        // The real network info is kept so the second half can put it back.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the page must end in the empty state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app = start();
        assertEmptyState();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Parse.initialize works once per JVM, so the client is torn down first and set up again
        // with an app id the server rejects. start builds only a new activity, not a new
        // application, so this client stays in place.
        ParseReset.destroy();
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("unknown").server(System.getProperty("lorvara.parseServer")).build());
        app = start();
        // pbNews turning GONE marks the failed load as finished.
        waitFor(() -> cabine().getView().findViewById(R.id.pbNews).getVisibility() == View.GONE);
        assertEmptyState();
    }

    @Test
    public void anInstagramPostWithoutAPictureShowsNone() throws Exception {
        seed("ig_Hedenstad", "2030-01-01T10:00:00Z", false, "Ohne Bild");
        // Blanks the image of the first post only; the second post keeps its picture.
        parse("PUT", "classes/Cabine/" + seeded.get(0), "{\"imageUrl\":\"\"}");
        seed("ig_Hedenstad", "2030-01-02T10:00:00Z", false, "Mit Bild");
        followOnly("followHedenstadInsta");
        ListView list = openCabine();

        // Row 1 is the older post, the one without a picture; row 0 then reuses that same view, so
        // its thumbnail must be made visible again.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ivThumbnail).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, row, list).findViewById(R.id.ivThumbnail).getVisibility());
    }

    @Test
    public void opensAPostInTheChosenBrowser() throws Exception {
        // Row 0 will be the Jan 2 Instagram post and row 1 the Jan 1 Facebook post.
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Facebook");
        seed("ig_Hedenstad", "2030-01-02T10:00:00Z", false, "Instagram");
        followOnly("followKlandtFb", "followHedenstadInsta");
        prefs().useExternalBrowser().put(false);
        ListView list = openCabine();

        // For the in-app browser the intent carries the link, the source and a title, and the
        // WebView must load that link.
        Intent inApp = click(list, 1);
        assertEquals(WebViewActivity_.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://127.0.0.1/fb_Klandt/2030-01-01T10:00:00Z", inApp.getStringExtra("url"));
        assertEquals("fb_Klandt", inApp.getStringExtra("source"));
        assertTrue(inApp.hasExtra("title"));
        WebViewActivity_ browser = Robolectric.buildActivity(WebViewActivity_.class, inApp).setup().get();
        assertEquals(inApp.getStringExtra("url"), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // Without the Instagram app installed, an Instagram post opens in the app too.
        assertEquals(WebViewActivity_.class.getName(), click(list, 0).getComponent().getClassName());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Once com.instagram.android counts as installed, the Instagram post goes to a VIEW intent
        // on its link instead.
        shadowOf(app.get().getPackageManager()).installPackage(instagram);
        Intent external = click(list, 0);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://127.0.0.1/ig_Hedenstad/2030-01-02T10:00:00Z", external.getDataString());

        prefs().useExternalBrowser().put(true);
        // With the external browser chosen, the Facebook post also leaves the app.
        assertEquals("http://127.0.0.1/fb_Klandt/2030-01-01T10:00:00Z", click(list, 1).getDataString());
    }

    @Test
    public void aClickIsTrackedOnlyWhileAllowed() throws Exception {
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Facebook");
        followOnly("followKlandtFb");
        ListView list = openCabine();
        // This list object grows with each hit, so it is read again after every click.
        List<Map<String, String>> hits = LorvaraApplication_.getInstance().getTracker().getHits();

        click(list, 0);
        // The newest hit must be an event whose category is the post's source.
        assertEquals("event", hits.get(hits.size() - 1).get("t"));
        assertEquals("fb_Klandt", hits.get(hits.size() - 1).get("ec"));

        prefs().allowTracking().put(false);
        int sent = hits.size();
        click(list, 0);
        // With tracking off, a click adds no hit.
        assertEquals(sent, hits.size());
    }

    @Test
    public void aResultForAPageAlreadyGoneIsDropped() throws Exception {
        seed("fb_Klandt", "2030-01-01T10:00:00Z", false, "Alt");
        followOnly("followKlandtFb");
        openCabine();
        ViewPager pager = (ViewPager) app.get().findViewById(R.id.pager);
        // Tab 3 is Wall; the wait for pbVideos to go GONE lets that load end before the pause.
        pager.setCurrentItem(3);
        waitFor(() -> app.get().findViewById(R.id.pbVideos).getVisibility() == View.GONE);
        // Resumed on the Wall tab, the pager makes the Cabine page and drops it at once.
        app.pause().resume();
        idle();
        // Jump back to Cabine without animation; the page shown now is a new one that loads by
        // itself.
        pager.setCurrentItem(1, false);
        ListView list = (ListView) cabine().getView().findViewById(R.id.lvNews);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Half a second more gives a late answer for the dropped page time to arrive; the list
        // must still hold the one seeded post.
        idleFor(500);
        assertEquals(1, list.getAdapter().getCount());
    }

    private Intent click(ListView list, int position) {
        // getNextStartedActivity takes the intent off Robolectric's queue and gives null when the
        // click started nothing, so each call sees only its own click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(app.get()).getNextStartedActivity();
    }

    private ListView openCabine() throws Exception {
        // Setting firstStart to false keeps the first-start dialog away from the list.
        prefs().firstStart().put(false);
        app = start();
        ListView list = (ListView) cabine().getView().findViewById(R.id.lvNews);
        // The list turns visible once the load is done, which is the sign that the rows are in.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    private CabineFragment cabine() {
        ViewPager pager = (ViewPager) app.get().findViewById(R.id.pager);
        // instantiateItem gives back the pager's existing page 1, the Cabine page, so the test can
        // search its view.
        return (CabineFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    /**
     * The tests treat a hidden progress bar, a shown message and a hidden list as the empty state.
     */
    private void assertEmptyState() {
        View page = cabine().getView();
        assertEquals(View.GONE, page.findViewById(R.id.pbNews).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lvNews).getVisibility());
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Follows exactly the given sources. */
    private void followOnly(String... keys) {
        // The keys are AppPrefs method names, the names under which the generated prefs store each
        // value.
        SharedPreferences.Editor editor = prefs().getSharedPreferences().edit();
        for (Method method : AppPrefs.class.getMethods()) {
            if (method.getName().startsWith("follow")) {
                // Every follow key is written, true only for those in keys, so settings left by an
                // earlier test cannot leak in.
                editor.putBoolean(method.getName(), Arrays.asList(keys).contains(method.getName()));
            }
        }
        // commit writes at once, so the app started next reads the new values.
        editor.commit();
    }

    private void seed(String source, String time, boolean fannews, String message) throws Exception {
        // The link is built from source and time, so each post gets its own link, which
        // opensAPostInTheChosenBrowser expects back. createdTime uses Parse's Date type. The
        // message goes in unescaped, so it must not contain quotes.
        String body = String.format("{\"source\":\"%s\",\"message\":\"%s\",\"link\":\"http://127.0.0.1/%s/%s\","
                        + "\"imageUrl\":\"http://127.0.0.1/%s.jpg\",\"likes\":12,\"comments\":3,\"fannews\":%b,"
                        + "\"createdTime\":{\"__type\":\"Date\",\"iso\":\"%s\"}}",
                source, message, source, time, source, fannews, time);
        String answer = parse("POST", "classes/Cabine", body);
        // The answer to a create holds the new objectId, and the regex keeps only that value: an
        // answer with objectId a1 gives a1.
        seeded.add(answer.replaceAll(".*\"objectId\":\"([^\"]+)\".*", "$1"));
    }

    /** A REST call with the master key, which the server takes from loopback only. */
    private static String parse(String method, String path, String body) throws Exception {
        // The property must end with a slash, because path is appended directly to it.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("lorvara.parseServer") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "lorvara");
        connection.setRequestProperty("X-Parse-Master-Key", "lorvara-master-key");
        // DELETE passes null and sends no body.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes(UTF_8));
        }
        // getInputStream throws on an error status, so a failed call fails the test instead of
        // returning text.
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }
}
