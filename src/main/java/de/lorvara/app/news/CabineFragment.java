/*
 * Shows a pull-to-refresh list of social posts from the Parse class "Cabine", limited to the
 * sources the user follows in AppPrefs_. init resets the views and calls populate, which either
 * shows the empty message when nothing is followed or runs a background query whose callback
 * passes each result through addItem and then calls fillList. fillList sorts newsList, loads it
 * into CabineAdapter, and restores the scroll state that onPause stores in lvCabineState on the
 * host activity and refreshData clears. A click opens the post's link in an external app or in the
 * in-app WebViewActivity.
 */
package de.lorvara.app.news;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import de.lorvara.app.HomeActivity_;
import de.lorvara.app.R;
import de.lorvara.app.LorvaraApplication;
import de.lorvara.app.LorvaraApplication_;
import de.lorvara.app.preferences.AppPrefs_;
import de.lorvara.app.preferences.PreferencesCabineFeedFragment_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.joda.time.DateTime;

@EFragment(R.layout.fr_list)
public class CabineFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private CabineAdapter adapter;
    /**
     * Kept as a field so refreshData reuses the same query object when it calls populate again.
     */
    private ParseQuery<ParseObject> query;

    @ViewById
    ListView lvNews;
    @ViewById
    SwipeRefreshLayout swipeContainer;
    @ViewById
    Button btShowPrefs;
    @ViewById
    TextView tvMessage;
    @ViewById
    ProgressBar pbNews;

    @Pref
    AppPrefs_ prefs;

    /**
     * Holds only the posts that passed the follow filter, in the order fillList gives them;
     * showNews indexes it by list position.
     */
    private ArrayList<NewsItem> newsList;

    @AfterViews
    protected void init() {

        adapter = new CabineAdapter(getActivity());
        query = ParseQuery.getQuery("Cabine");
        // Maximum cache age of one hour, in milliseconds.
        query.setMaxCacheAge(60 * 60 * 1000);

        // Starting state: only the progress bar shows until populate or fillList decides between
        // list and message.
        pbNews.setVisibility(View.VISIBLE);
        lvNews.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        // One message covers both cases: nothing followed, and no matching posts found.
        tvMessage.setText(R.string.no_news_cabine);
        btShowPrefs.setVisibility(View.GONE);
        lvNews.setOnScrollListener(this);
        swipeContainer.setOnRefreshListener(this);
        newsList = new ArrayList<>();
        populate();

        LorvaraApplication_.getInstance().trackView(getString(R.string.cabine));
    }

    private void populate() {
        // With all 18 follow flags off, no query runs and the prompt to open the feed preferences
        // shows. This list must stay in step with the branches in addItem when a source is added.
        if (!prefs.followFreiburgFb().get() && !prefs.followSchwolowFb().get() && !prefs.followKlandtFb().get()
                && !prefs.followKempfFb().get() && !prefs.followSchusterFb().get() && !prefs.followGrifoFb().get() && !prefs.followPetersenFb().get()
                && !prefs.followGuedeFb().get() && !prefs.followFrauenFb().get() && !prefs.followRietherInsta().get() && !prefs.followHedenstadInsta().get()
                && !prefs.followKempfInsta().get() && !prefs.followTorrejonInsta().get() && !prefs.followFrantzInsta().get() && !prefs.followGrifoInsta().get()
                && !prefs.followKathInsta().get() && !prefs.followDaehliInsta().get() && !prefs.followPhilippInsta().get()) {
            lvNews.setVisibility(View.GONE);
            pbNews.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            btShowPrefs.setVisibility(View.VISIBLE);
        } else {
            // Offline, fillList runs on the current newsList, which is empty after init or
            // refreshData, so the empty message shows.
            if (LorvaraApplication_.getInstance().isNetworkAvailable()) {
                try {
                    // Fetches at most 50 non-fan posts, newest createdTime first. With
                    // CACHE_ELSE_NETWORK a cached result up to one hour old is used before the
                    // network; refreshData clears the cache so a pull always goes to the network.
                    query.setLimit(50);
                    query.addDescendingOrder("createdTime");
                    query.whereEqualTo("fannews", false);
                    query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
                    query.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> parseNewsList, ParseException e) {
                            // A failed query gives a null list, so no items are added.
                            if (parseNewsList != null) {
                                for (ParseObject parseNewsItem : parseNewsList) {
                                    NewsItem item = new NewsItem();
                                    item.setSource(parseNewsItem.getString("source"));
                                    item.setExcerpt(parseNewsItem.getString("message"));
                                    item.setLink(parseNewsItem.getString("link"));
                                    item.setLikes(parseNewsItem.getInt("likes"));
                                    item.setComments(parseNewsItem.getInt("comments"));
                                    item.setImageUrl(parseNewsItem.getString("imageUrl"));
                                    // Joda treats a null date passed to this constructor as the
                                    // current time.
                                    item.setNewsDateTime(new DateTime(parseNewsItem.getDate("createdTime")));
                                    addItem(item);
                                }
                            }
                            // Called even when every post was filtered out or the query failed, so
                            // the empty message replaces the progress bar.
                            fillList();
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                fillList();
            }
        }

    }

    /**
     * The callback can arrive after the fragment is detached; isAdded then drops the item, since
     * prefs and the list belong to a live fragment. A source must match one of these strings
     * exactly and its flag must be set, otherwise the item is dropped. A person can have both an
     * "fb_" and an "ig_" entry, each with its own flag.
     */
    private void addItem(NewsItem item) {
        if (isAdded()) {
            if ("fb_SCF".equals(item.getSource())) {
                if (prefs.followFreiburgFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Schwolow".equals(item.getSource())) {
                if (prefs.followSchwolowFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Klandt".equals(item.getSource())) {
                if (prefs.followKlandtFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Kempf".equals(item.getSource())) {
                if (prefs.followKempfFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Schuster".equals(item.getSource())) {
                if (prefs.followSchusterFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Grifo".equals(item.getSource())) {
                if (prefs.followGrifoFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Petersen".equals(item.getSource())) {
                if (prefs.followPetersenFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_Gu\u00e9d\u00e9".equals(item.getSource())) {
                if (prefs.followGuedeFb().get()) {
                    newsList.add(item);
                }
            } else if ("fb_SCF Frauen".equals(item.getSource())) {
                if (prefs.followFrauenFb().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Riether".equals(item.getSource())) {
                if (prefs.followRietherInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Hedenstad".equals(item.getSource())) {
                if (prefs.followHedenstadInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Kempf".equals(item.getSource())) {
                if (prefs.followKempfInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Torrejon".equals(item.getSource())) {
                if (prefs.followTorrejonInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Frantz".equals(item.getSource())) {
                if (prefs.followFrantzInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Grifo".equals(item.getSource())) {
                if (prefs.followGrifoInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Kath".equals(item.getSource())) {
                if (prefs.followKathInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Daehli".equals(item.getSource())) {
                if (prefs.followDaehliInsta().get()) {
                    newsList.add(item);
                }
            } else if ("ig_Philipp".equals(item.getSource())) {
                if (prefs.followPhilippInsta().get()) {
                    newsList.add(item);
                }
            }
        }
    }

    /**
     * AndroidAnnotations skips this call once the fragment's view is destroyed, so a late query
     * callback does not touch released views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    protected void fillList() {
        if (newsList.size() == 0) {
            swipeContainer.setRefreshing(false);
            lvNews.setVisibility(View.GONE);
            pbNews.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            btShowPrefs.setVisibility(View.VISIBLE);
        } else {
            // Sorting then reversing leaves the list in the reverse of NewsItem's natural order.
            Collections.sort(newsList);
            Collections.reverse(newsList);
            // Cleared first because newsList already holds the full set to show.
            adapter.clear();
            adapter.addAll(newsList);
            // Setting the adapter again after a refresh, which set it to null, reattaches it to
            // the list.
            lvNews.setAdapter(adapter);
            swipeContainer.setRefreshing(false);
            pbNews.setVisibility(View.GONE);
            btShowPrefs.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            lvNews.setVisibility(View.VISIBLE);
        }
        // Restores the scroll position saved in onPause. Any exception, such as a host activity of
        // another type, is swallowed, and the list keeps its current position.
        try {
            if (((HomeActivity_) getActivity()).lvCabineState != null) {
                lvNews.onRestoreInstanceState(((HomeActivity_) getActivity()).lvCabineState);
            }
        } catch (Exception e) {
        }
    }

    /**
     * position indexes newsList directly; this matches the adapter because fillList added newsList
     * to the adapter in the same order.
     */
    @ItemClick(R.id.lvNews)
    void showNews(int position) {
        // The analytics event is sent only with tracking allowed, and its category is the post's
        // source string.
        if (prefs.allowTracking().get()) {
            Tracker t = ((LorvaraApplication) getActivity().getApplication()).getTracker();
            t.send(new HitBuilders.EventBuilder().setAction(getString(R.string.track_action_player_article_click)).setCategory(newsList.get(position).getSource()).build());
        }
        // Instagram posts go to ACTION_VIEW when the Instagram app is installed, so the system can
        // hand the link to it; all other posts follow the external browser preference.
        if (newsList.get(position).getSource().contains("ig_") && LorvaraApplication_.appInstalledOrNot(getActivity(), "com.instagram.android")) {
            openInExternalBrowser(newsList.get(position));
        } else {
            if (prefs.useExternalBrowser().get()) {
                openInExternalBrowser(newsList.get(position));
            } else {
                openInAppBrowser(newsList.get(position));
            }
        }
    }

    private void openInAppBrowser(NewsItem newsItem) {
        WebViewActivity_.intent(getActivity()).url(newsItem.getLink()).title(newsItem.getTitle())
                .source(newsItem.getSource()).start();
    }

    private void openInExternalBrowser(NewsItem newsItem) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink()));
        startActivity(browserIntent);
    }

    @Click
    void btShowPrefsClicked() {
        ((HomeActivity_) getActivity()).startWorkflow(new PreferencesCabineFeedFragment_());
    }

    /**
     * Order of steps: clear the items, drop Parse's cached results so CACHE_ELSE_NETWORK fetches
     * fresh data, forget the saved scroll state so fillList does not jump back, detach the
     * adapter, show the progress bar, then query again.
     */
    private void refreshData() {
        newsList.clear();
        ParseQuery.clearAllCachedResults();
        ((HomeActivity_) getActivity()).lvCabineState = null;
        lvNews.setAdapter(null);
        pbNews.setVisibility(View.VISIBLE);
        lvNews.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        btShowPrefs.setVisibility(View.GONE);
        populate();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Left empty; only onScroll is needed to control pull-to-refresh.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onPause() {
        ((HomeActivity_) getActivity()).lvCabineState = lvNews.onSaveInstanceState();
        super.onPause();
    }

    // Pull-to-refresh is only enabled while the list is scrolled to the very top
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A top row scrolled partly out of view has a negative top. For example, firstVisibleItem
        // 0 with a top of -12 disables refresh, while a top of 0 enables it. An empty list counts
        // as top 0.
        int topRowVerticalPosition = (lvNews == null || lvNews.getChildCount() == 0) ? 0 : lvNews.getChildAt(0).getTop();
        swipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
    }

}
