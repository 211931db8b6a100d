/*
 * Shows a swipe-refreshable list of recent videos from the YouTube Data API, taken from each
 * channel switched on in the app preferences. init builds the client and puts the views into their
 * loading state, then populate starts one background search per enabled channel. Each search
 * collects up to 15 video ids and hands them to detailSearch, which turns the full video records
 * into VideoYouTube entries in a shared synchronized list. Every finished or failed lookup calls
 * fillList on the UI thread, which re-sorts and redraws the whole list, so results appear channel
 * by channel. Pulling down re-runs init, and tapping a row opens the video in a browser.
 */
package de.lorvara.app.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import de.lorvara.app.HomeActivity_;
import de.lorvara.app.R;
import de.lorvara.app.LorvaraApplication_;
import de.lorvara.app.mediathek.VideoYouTube;
import de.lorvara.app.preferences.AppPrefs_;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.joda.time.DateTime;

@EFragment(R.layout.fr_list_videos)
public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Generated preferences: the five YouTube flags choose which channels populate searches, and
     * allowTracking gates the play event in showVideo.
     */
    @Pref
    AppPrefs_ prefs;
    @ViewById
    ListView lvVideos;
    @ViewById
    SwipeRefreshLayout swipeContainer;
    @ViewById
    TextView tvMessage;
    @ViewById
    Button btShowPrefs;
    @ViewById
    ProgressBar pbVideos;
    /**
     * Backs lvVideos and is cleared and refilled from videoList on every fillList call.
     */
    private VideoAdapter adapter;
    private YouTube youtube;
    /**
     * Collects entries from every channel and is replaced with a new list each time init runs.
     */
    private List<VideoYouTube> videoList;
    /**
     * Set by a failed search or detail lookup and read by fillList to decide whether to show the
     * error dialog.
     */
    private boolean parsingException = false;

    /**
     * Runs once the views are injected and again on every refresh, so it must leave the screen in
     * its loading state: spinner shown, and list, message and button hidden.
     */
    @AfterViews
    protected void init() {
        adapter = new VideoAdapter(getActivity());
        // The initializer does nothing to requests. The key is set on each request instead. The
        // system property lorvara.youtubeRootUrl points the client at another server.
        youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) throws IOException {

                    }
                }
        ).setRootUrl(System.getProperty("lorvara.youtubeRootUrl", YouTube.DEFAULT_ROOT_URL)).build();

        pbVideos.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        // The text is set up front, so fillList and populate only have to toggle the message's
        // visibility when nothing is found.
        tvMessage.setText(R.string.no_news_fans);
        btShowPrefs.setVisibility(View.GONE);

        lvVideos.setVisibility(View.GONE);
        // onScroll uses this to switch pull-to-refresh on and off.
        lvVideos.setOnScrollListener(this);
        swipeContainer.setOnRefreshListener(this);
        // The searches of several channels add to it from background threads.
        videoList = Collections.synchronizedList(new ArrayList<VideoYouTube>());
        populate();
        LorvaraApplication_.getInstance().trackView(getString(R.string.mediathek));
        ((HomeActivity_) getActivity()).getSupportActionBar().setTitle(Html.fromHtml(getString(R.string.news)));
    }

    /**
     * Each enabled channel gets its own background search, so these calls return at once and
     * results arrive in any order. The first channel also passes a query term; the others pass an
     * empty query.
     */
    private void populate() {
        if (prefs.receiveBildBundesligaYoutube().get()) {
            searchInChannel("Freiburg", "UCu1FJLH2dp7dwKoCCGFkaMg", getString(R.string.bild_bundesliga));
        }

        if (prefs.receiveNurDerSCFYoutube().get()) {
            searchInChannel("", "UC_QM2nI9gMZEBln6rB7Dg8w", getString(R.string.nur_der_scf));
        }

        if (prefs.receiveScFreiburgYoutube().get()) {
            searchInChannel("", "UC_atVJpGbIdjIa9OC6E3yJA", getString(R.string.freiburg));
        }

        if (prefs.receiveFangemeinschaftYoutube().get()) {
            searchInChannel("", "UC-X2ZK6IX3vPNJSJ7pl7v4Q", getString(R.string.fangemeinschaft_youtube));
        }

        if (prefs.receiveNordtribueneYoutube().get()) {
            searchInChannel("", "UCz3tAnhxVyOvvXkXlpR2EZQ", getString(R.string.nordtribuene_youtube));
        }

        // With every channel off, no search runs and fillList is never called, so the empty state
        // has to be shown here or the spinner would keep turning.
        if (!prefs.receiveBildBundesligaYoutube().get() && !prefs.receiveNurDerSCFYoutube().get() && !prefs.receiveScFreiburgYoutube().get() && !prefs.receiveFangemeinschaftYoutube().get() && !prefs.receiveNordtribueneYoutube().get()) {
            swipeContainer.setRefreshing(false);
            pbVideos.setVisibility(View.GONE);
            lvVideos.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            btShowPrefs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First of two API calls: it asks only for video ids, newest first, and at most 15 videos from
     * the given channel.
     */
    @Background
    void searchInChannel(String searchString, String channelId, String sourceName) {
        try {
            YouTube.Search.List search = youtube.search().list("id");
            search.setKey("YOUR_YOUTUBE_API_KEY");
            search.setQ(searchString);
            search.setOrder("date");
            search.setMaxResults(15L);
            search.setType("video");
            search.setChannelId(channelId);
            SearchListResponse searchResponse = search.execute();
            // Joins the ids with commas for videos().list, e.g. ids a, b and c become "a,b,c".
            StringBuilder builder = new StringBuilder();
            for (SearchResult video : searchResponse.getItems()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(video.getId().getVideoId());
            }
            // detailSearch is itself a background task, so the details are fetched in a separate
            // task from this search.
            detailSearch(builder.toString(), sourceName);
        } catch (IOException e) {
            e.printStackTrace();
            parsingException = true;
            fillList();
        }
    }

    /**
     * Fetches snippet, content details and statistics for the comma-joined ids and tags every
     * resulting entry with the channel's display name.
     */
    @Background
    void detailSearch(String ids, String sourceName) {
        try {
            YouTube.Videos.List search = youtube.videos().list("id,snippet,contentDetails,statistics");
            search.setKey("YOUR_YOUTUBE_API_KEY");
            search.setId(ids);
            search.setMaxResults(15L);

            VideoListResponse searchResponse = search.execute();
            for (Video video : searchResponse.getItems()) {
                VideoYouTube yt = new VideoYouTube();
                yt.setSource(sourceName);
                yt.setTitle(video.getSnippet().getTitle());
                yt.setThumbnailUrl(video.getSnippet().getThumbnails().getDefault().getUrl());
                yt.setVideoId(video.getId());
                // A missing like count makes intValue throw on null; the entry is then kept with 0
                // likes.
                try {
                    yt.setLikes(video.getStatistics().getLikeCount().intValue());
                } catch (Exception e) {
                    yt.setLikes(0);
                }
                yt.setViews(video.getStatistics().getViewCount().intValue());
                yt.setDuration(video.getContentDetails().getDuration());
                // publishedAt holds milliseconds since the epoch, which the Joda DateTime
                // constructor takes directly.
                yt.setUploaded(new DateTime(video.getSnippet().getPublishedAt().getValue()));
                // Several channels' tasks may add at the same time, which is why videoList is
                // synchronized.
                videoList.add(yt);
            }
            fillList();
        } catch (IOException e) {
            e.printStackTrace();
            parsingException = true;
            fillList();
        }
    }

    /**
     * Runs on the UI thread after each channel finishes or fails, and is skipped if the fragment's
     * view is gone by then. It rebuilds the adapter from the full list each time, so entries from
     * earlier channels are merged with the new ones.
     */
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    protected void fillList() {
        // An empty list shows the message and the prefs button; a later channel's call replaces
        // this with the list once entries arrive.
        if (videoList.size() == 0) {
            swipeContainer.setRefreshing(false);
            pbVideos.setVisibility(View.GONE);
            lvVideos.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            btShowPrefs.setVisibility(View.VISIBLE);
        } else {
            try {
                // Sorts by VideoYouTube's natural order and then reverses it, so the greatest
                // element comes first; a failure while sorting is ignored and the list is shown
                // anyway.
                Collections.sort(videoList);
                Collections.reverse(videoList);
            } catch (Exception e) {

            }
            adapter.clear();
            adapter.addAll(videoList);
            lvVideos.setAdapter(adapter);
            swipeContainer.setRefreshing(false);
            pbVideos.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            btShowPrefs.setVisibility(View.GONE);
            lvVideos.setVisibility(View.VISIBLE);
        }

        // isAdded guards getActivity and getResources, since the fragment may be detached by the
        // time this runs. The flag is reset here and in refreshData, so a failed lookup shows the
        // dialog once and not again with each later channel.
        if (parsingException && isAdded()) {
            parsingException = false;
            new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.error_parsing_json))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).create().show();
        }
    }

    /**
     * Sends a play event with the video title as category, but only when tracking is allowed. It
     * then opens the tapped row's video.
     */
    @ItemClick(R.id.lvVideos)
    void showVideo(int position) {
        if (prefs.allowTracking().get()) {
            // Get tracker.
            Tracker t = ((LorvaraApplication_) getActivity().getApplication()).getTracker();
            // Build and send an Event.
            t.send(new HitBuilders.EventBuilder().setAction(getString(R.string.track_action_mediathek_play)).setCategory(videoList.get(position).getTitle()).build());
        }

        openInExternalBrowser(adapter.getItem(position).getVideoId());
    }

    /**
     * Null or empty ids are skipped; otherwise the watch page opens in whatever app handles the
     * link.
     */
    private void openInExternalBrowser(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://m.youtube.com/watch?v=" + videoId));
            startActivity(browserIntent);
        }
    }

    /**
     * Clears the error flag and the list, then calls init, which builds a fresh client, adapter
     * and list and starts every enabled search again.
     */
    private void refreshData() {
        parsingException = false;
        videoList.clear();
        pbVideos.setVisibility(View.VISIBLE);
        btShowPrefs.setVisibility(View.GONE);
        init();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is only enabled while the list is scrolled to the very top
        int firstItemTop = (lvVideos != null && lvVideos.getChildCount() != 0) ? lvVideos.getChildAt(0).getTop() : 0;
        // For example, with item 0 first and its top at -12 px (partly scrolled off), refresh is
        // disabled, while a top at 0 enables it. An empty list counts as being at the top.
        swipeContainer.setEnabled(firstVisibleItem == 0 && firstItemTop >= 0);
    }
}
