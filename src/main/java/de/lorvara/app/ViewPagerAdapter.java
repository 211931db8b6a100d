/*
 * Supplies the pages and tab titles for a ViewPager. getCount returns the tab count the caller
 * passes in, getPageTitle reads from the caller's titles array, and getItem builds a new fragment
 * for a position. Only the news location maps positions to fragments; any other location, or a
 * news position outside 0 to 4, makes getItem return null.
 */
package de.lorvara.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.lorvara.app.news.CabineFragment_;
import de.lorvara.app.news.FanNewsFragment_;
import de.lorvara.app.news.PressFragment_;
import de.lorvara.app.news.VideoFragment_;
import de.lorvara.app.wall.WallFragment_;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public static final String LOCATION_NEWS = "locationNews";
    public static final String LOCATION_DATES = "locationDates";
    public static final String LOCATION_MATCHES = "locationMatches";
    /**
     * Must not exceed titles.length, since getPageTitle indexes titles directly for every position
     * below this count.
     */
    int numbOfTabs;
    String[] titles;
    String location;

    public ViewPagerAdapter(FragmentManager fm, String[] titles, int numbOfTabs, String location) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
        this.location = location;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Positions 0 to 4 match the five titles HomeFragment builds for this location, in the
        // same order.
        if (LOCATION_NEWS.equals(location)) {
            switch (position) {
                case 0:
                    f = PressFragment_.builder().build();
                    break;
                case 1:
                    f = CabineFragment_.builder().build();
                    break;
                case 2:
                    f = FanNewsFragment_.builder().build();
                    break;
                case 3:
                    f = WallFragment_.builder().build();
                    break;
                case 4:
                    f = VideoFragment_.builder().build();
                    break;
                default:
                    break;

            }
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return numbOfTabs;
    }

}
