/*
 * Dialog that lists the three feed preference pages by title. Tapping one asks the hosting
 * HomeActivity to show the matching page over the home page, so back returns home.
 */
package de.lorvara.app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.lorvara.app.HomeActivity;
import de.lorvara.app.R;
import de.lorvara.app.preferences.PreferencesCabineFeedFragment_;
import de.lorvara.app.preferences.PreferencesFanNewsFeedFragment_;
import de.lorvara.app.preferences.PreferencesNewsFeedFragment_;

import org.androidannotations.annotations.EFragment;

/**
 * Shown on the first start: leads to one of the feed preference pages.
 */
@EFragment
public class GoToPrefsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The titles run press, Cabine, fans, and which in onClick indexes this array: 0 opens the
        // press feed settings and 2 the fan feed settings.
        String[] pages = {getString(R.string.pref_feed_press), getString(R.string.pref_feed_cabine), getString(R.string.pref_feed_fans)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.go_to_prefs)
                .setItems(pages, new DialogInterface.OnClickListener() {
                    // getActivity must be a HomeActivity, or the cast fails. Each tap builds all
                    // three fragments, but only the one at which is shown.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same order as pages above.
                        Fragment[] fragments = {new PreferencesNewsFeedFragment_(), new PreferencesCabineFeedFragment_(), new PreferencesFanNewsFeedFragment_()};
                        ((HomeActivity) getActivity()).startWorkflow(fragments[which]);
                    }
                })
                .create();
    }
}
