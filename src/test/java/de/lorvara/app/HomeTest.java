/*
 * Robolectric tests of the home screen: the tab pager, the first-start dialog, the back step from
 * a page opened out of that dialog, and screen tracking. Each test starts the app through
 * AppTest.start. Tests that set firstStart to false skip the dialog and the others get it.
 */
package de.lorvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import de.lorvara.app.home.HomeFragment_;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void pagerShowsFiveTabsAndKeepsTheChosenOne() throws Exception {
        prefs().firstStart().put(false);
        ActivityController<HomeActivity_> controller = start();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        String titles = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles += pager.getAdapter().getPageTitle(i) + " ";
        }
        // The tab titles must come out in this order, and the tab indexes used in the tests follow
        // it; for example, 2 is Kurve.
        assertEquals("Presse Cabine Kurve Wall Mediathek ", titles);
        assertEquals("News", controller.get().getSupportActionBar().getTitle());

        // Kurve is picked and its load awaited, so the pause does not cut into it.
        pager.setCurrentItem(2);
        View progress = controller.get().findViewById(R.id.pbNews);
        waitFor(() -> progress.getVisibility() == View.GONE);
        controller.pause().resume();
        idle();
        // HomeActivity.pagerState must hold the chosen tab after the pause and resume, and the
        // pager must show that tab again.
        assertEquals(2, controller.get().pagerState);
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void firstStartShowsTheDialogOnce() throws Exception {
        ActivityController<HomeActivity_> controller = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.getListView().getCount());
        // Showing the dialog must already clear the firstStart preference.
        assertFalse(prefs().firstStart().get());

        dialog.dismiss();
        View progress = controller.get().findViewById(R.id.pbNews);
        waitFor(() -> progress.getVisibility() == View.GONE);
        controller.pause().resume();
        idle();
        // After the pause and resume, still only the one dialog has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backReturnsHomeFromAPage() {
        ActivityController<HomeActivity_> controller = start();
        // With firstStart left at its default the dialog is open; item 2 opens the fan feed
        // settings over the home page.
        choose(2);
        assertFalse(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment_);
        controller.get().onBackPressed();
        idle();
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // startWorkflow hid the home page and put the step on the back stack, so back must make
        // that same home page visible again.
        assertTrue(home instanceof HomeFragment_ && home.isVisible());
    }

    @Test
    public void screenViewsAreSentOnlyWhileTrackingIsAllowed() {
        prefs().firstStart().put(false);
        start();
        Tracker tracker = LorvaraApplication_.getInstance().getTracker();
        // cd is the screen-name field of a hit; the first hit sent on start names Cabine.
        assertEquals("Cabine", tracker.getHits().get(0).get("cd"));

        prefs().allowTracking().put(false);
        tracker.getHits().clear();
        LorvaraApplication_.getInstance().trackView("Presse");
        // With tracking off, trackView sends nothing.
        assertEquals(0, tracker.getHits().size());
    }
}
