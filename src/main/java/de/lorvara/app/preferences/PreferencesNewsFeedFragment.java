/*
 * Binds one checkbox per press source to a boolean preference. init restores all flags when the
 * views exist, and each click handler flips the stored flag and mirrors it on the checkbox.
 */
package de.lorvara.app.preferences;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import de.lorvara.app.R;
import de.lorvara.app.LorvaraApplication_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Fragment for the press feed page in the preferences screen.
 * There we can choose which news sources are received and which are not.
 */
@EFragment(R.layout.fr_pref_news)
public class PreferencesNewsFeedFragment extends Fragment {
    /**
     * Injected preference wrapper; all handlers read and write through it.
     */
    @Pref
    AppPrefs_ prefs;

    @ViewById
    CheckBox cbPrefFeedBundesliga;

    @ViewById
    CheckBox cbPrefFeedSchwarzwälderBote;

    @ViewById
    CheckBox cbPrefFeedFreiburg;

    @ViewById
    CheckBox cbPrefFeedKicker;

    @ViewById
    CheckBox cbPrefFeedLiga2;

    @ViewById
    CheckBox cbPrefFeedSüdkurier;

    @ViewById
    CheckBox cbPrefFeedBadischeZeitung;

    @AfterViews
    void init(){
        // Sends this screen's title string to the application's trackView once the views are
        // built.
        LorvaraApplication_.getInstance().trackView(getString(R.string.pref_feed_press));

        // get() falls back to each key's declared default, which sets what a first visit shows.
        cbPrefFeedFreiburg.setChecked(prefs.receiveSCFNews().get());
        cbPrefFeedKicker.setChecked(prefs.receiveKickerNews().get());
        cbPrefFeedLiga2.setChecked(prefs.receiveLiga2News().get());
        cbPrefFeedBundesliga.setChecked(prefs.receiveBundesligaNews().get());
        cbPrefFeedSüdkurier.setChecked(prefs.receiveSüdkurierNews().get());
        cbPrefFeedSchwarzwälderBote.setChecked(prefs.receiveSchwarzwälderBoteNews().get());
        cbPrefFeedBadischeZeitung.setChecked(prefs.receiveBadischeZeitungNews().get());
    }

    /**
     * Bound to the view whose id is the method name minus Clicked, here
     * coPrefFeedSchwarzwälderBote.
     */
    @Click
    void coPrefFeedSchwarzwälderBoteClicked(){
        // Reading the stored flag rather than the box keeps store and display in step: stored
        // false gives true, which is saved and then shown.
        boolean toSend = !prefs.receiveSchwarzwälderBoteNews().get();

        // apply() updates the value in memory right away and writes it to disk later.
        prefs.edit().receiveSchwarzwälderBoteNews().put(toSend).apply();
        cbPrefFeedSchwarzwälderBote.setChecked(toSend);
    }

    @Click
    void coPrefFeedBundesligaClicked(){
        boolean toSend = !prefs.receiveBundesligaNews().get();

        prefs.edit().receiveBundesligaNews().put(toSend).apply();
        cbPrefFeedBundesliga.setChecked(toSend);
    }

    @Click
    void coPrefFeedSüdkurierClicked(){
        boolean toSend = !prefs.receiveSüdkurierNews().get();

        prefs.edit().receiveSüdkurierNews().put(toSend).apply();
        cbPrefFeedSüdkurier.setChecked(toSend);
    }

    @Click
    void coPrefFeedKickerClicked(){
        boolean toSend = !prefs.receiveKickerNews().get();

        prefs.edit().receiveKickerNews().put(toSend).apply();
        cbPrefFeedKicker.setChecked(toSend);
    }

    @Click
    void coPrefFeedLiga2Clicked(){
        boolean toSend = !prefs.receiveLiga2News().get();

        prefs.edit().receiveLiga2News().put(toSend).apply();
        cbPrefFeedLiga2.setChecked(toSend);
    }

    @Click
    void coPrefFeedBadischeZeitungClicked(){
        boolean toSend = !prefs.receiveBadischeZeitungNews().get();

        prefs.edit().receiveBadischeZeitungNews().put(toSend).apply();
        cbPrefFeedBadischeZeitung.setChecked(toSend);
    }

    /**
     * The checkbox named Freiburg maps to the key receiveSCFNews.
     */
    @Click
    void coPrefFeedFreiburgClicked(){
        boolean toSend = !prefs.receiveSCFNews().get();

        prefs.edit().receiveSCFNews().put(toSend).apply();
        cbPrefFeedFreiburg.setChecked(toSend);
    }
}
