/*
 * Hosts the five-tab news pager. init builds the localized titles, attaches a ViewPagerAdapter for
 * the news location, shows a preferences dialog on first start, and selects the page stored in
 * pagerState on the host activity. onPause writes the current page back to that field so the
 * selection survives the fragment's views being rebuilt. init runs after view injection and again
 * on every onResume, so a new adapter replaces the old one each time.
 */
package de.lorvara.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import de.lorvara.app.HomeActivity_;
import de.lorvara.app.R;
import de.lorvara.app.ViewPagerAdapter;
import de.lorvara.app.preferences.AppPrefs_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fr_home)
public class HomeFragment extends Fragment {

    @ViewById
    ViewPager pager;
    @ViewById
    PagerTabStrip pagerTabStrip;

    @Pref
    AppPrefs_ prefs;
    
    ViewPagerAdapter adapter;

    /**
     * Must equal the length of the titles array built in init.
     */
    int numberOfTabs = 5;

    @AfterViews
    void init() {
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.farbe3));
        String[] titles = {getString(R.string.press), getString(R.string.cabine), getString(R.string.kurve), getString(R.string.wall), getString(R.string.mediathek)};
        adapter = new ViewPagerAdapter(getChildFragmentManager(), titles, numberOfTabs, ViewPagerAdapter.LOCATION_NEWS);
        pager.setAdapter(adapter);
        // The flag is cleared before the dialog is shown, so the dialog appears on first start
        // only.
        if (prefs.firstStart().get()) {
            prefs.firstStart().put(false);
            GoToPrefsDialog dialog = GoToPrefsDialog_.builder().build();
            dialog.show(getActivity().getFragmentManager(), GoToPrefsDialog_.class.getSimpleName());
        }
        // Runs after setAdapter, because the pager can only select a page once an adapter supplies
        // pages.
        pager.setCurrentItem(((HomeActivity_) getActivity()).pagerState);
    }

    @Override
    public void onPause() {
        ((HomeActivity_) getActivity()).pagerState = pager.getCurrentItem();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
        ((HomeActivity_) getActivity()).getSupportActionBar().setTitle(getString(R.string.news));
    }

}
