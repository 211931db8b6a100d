/*
 * A test that makes no assertions: it starts HomeActivity_ through AppTest, dismisses the latest
 * dialog if one is showing, then walks every tab of the pager and prints the tab's title with the
 * visible texts of its page. For a page holding a visible ListView with an adapter, it prints one
 * line per adapter row; otherwise it prints the page's texts as a whole. findList and texts both
 * walk the view tree depth first.
 */
package de.lorvara.app;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, with Robolectric as its host, and prints what each screen
 * shows. Run it through the README's start command, with the servers of stubs/ up.
 */
public class StartApp extends AppTest {

    @Test
    public void showEachScreen() throws Exception {
        ActivityController<HomeActivity_> controller = start();
        HomeActivity_ activity = controller.get();
        // getLatestDialog gives null when no dialog was shown, hence the null check before use.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + texts(dialog.getWindow().getDecorView()));
            dialog.dismiss();
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        System.out.println("== Action bar: " + activity.getSupportActionBar().getTitle());
        // The loop bound is read from the adapter on each pass, so it covers however many tabs the
        // pager holds.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab);
            // Pages load from the servers in the background: give them three seconds.
            idleFor(3000);
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
            System.out.println("== Tab " + pager.getAdapter().getPageTitle(tab) + ":");
            ListView list = findList(page);
            // An empty or hidden list, or a page without one, falls back to printing the whole
            // page.
            if (list != null && list.getAdapter() != null && list.getVisibility() == View.VISIBLE) {
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    // getView with a null convertView builds a fresh row view, so rows that are
                    // off screen print too.
                    System.out.println("  " + texts(list.getAdapter().getView(row, null, list)));
                }
            } else {
                System.out.println("  " + texts(page));
            }
        }
    }

    /**
     * Returns the first ListView found depth first, the view itself included, or null when the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order. */
    private static String texts(View view) {
        // A hidden view and everything below it add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView ends the walk at that branch; subclasses such as Button count as well.
            // Each text is followed by " | ", so texts "A" then "B" give "A | B | ".
            return ((TextView) view).getText() + " | ";
        }
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return all;
    }
}
