/*
 * Robolectric tests that each open one of three feed preference pages from the app start, click
 * one feed's row, and check that the row's checkbox and its stored boolean preference both turn
 * off and stay off when the page is opened again. The three tests differ only in the choice index,
 * page class, row and box ids and preference, and all of them run through flipsAndKeeps.
 */
package de.lorvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import de.lorvara.app.preferences.PreferencesCabineFeedFragment_;
import de.lorvara.app.preferences.PreferencesFanNewsFeedFragment_;
import de.lorvara.app.preferences.PreferencesNewsFeedFragment_;

import java.util.function.Supplier;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Each page is reached from the first-start dialog, as a user reaches it. */
public class PreferencesTest extends AppTest {

    @Test
    public void pressPageFlipsAndKeepsItsPrefs() throws Exception {
        flipsAndKeeps(0, PreferencesNewsFeedFragment_.class, R.id.coPrefFeedSüdkurier, R.id.cbPrefFeedSüdkurier,
                () -> prefs().receiveSüdkurierNews());
    }

    @Test
    public void cabinePageFlipsAndKeepsItsPrefs() throws Exception {
        flipsAndKeeps(1, PreferencesCabineFeedFragment_.class, R.id.coPrefFeedGuedeFb, R.id.cbPrefFeedGuedeFb,
                () -> prefs().followGuedeFb());
    }

    @Test
    public void fansPageFlipsAndKeepsItsPrefs() throws Exception {
        flipsAndKeeps(2, PreferencesFanNewsFeedFragment_.class, R.id.coPrefFeedNurDerSCFRSS, R.id.cbPrefFeedNurDerSCFRSS,
                () -> prefs().receiveNurDerSCFNews());
    }

    /**
     * The fragment in R.id.container must be an instance of the given page class. The pref is
     * passed as a Supplier so that prefs() is read only when it is checked, after the click.
     */
    private void flipsAndKeeps(int choice, Class<? extends Fragment> page, int row, int box, Supplier<BooleanPrefField> pref) throws Exception {
        ActivityController<HomeActivity_> controller = start();
        choose(choice);
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page.isInstance(shown));
        CheckBox checkBox = (CheckBox) shown.getView().findViewById(box);
        // The click below is expected to turn the feed off, so the box has to begin checked.
        assertTrue(checkBox.isChecked());

        // The click goes to the row, not the box, and must still change both the stored pref and
        // the box.
        shown.getView().findViewById(row).performClick();
        assertEquals(false, pref.get().get());
        assertEquals(false, checkBox.isChecked());

        controller.get().onBackPressed();
        // A new instance built by reflection, so the page class needs a public no-argument
        // constructor. Because the old view is not reused, an unchecked box afterwards can only
        // come from the stored pref.
        controller.get().startWorkflow(page.getDeclaredConstructor().newInstance());
        // Lets the pending fragment transaction run before the container is looked up again.
        idle();
        shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(false, ((CheckBox) shown.getView().findViewById(box)).isChecked());
    }
}
