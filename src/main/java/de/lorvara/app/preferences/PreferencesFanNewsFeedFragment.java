/*
 * Lets the user pick fan news sources with one checkbox per source, each backed by a boolean
 * preference. init loads every stored flag into its checkbox after the views are bound. Each click
 * handler flips one stored flag and then shows the new value. Checkbox names do not always mirror
 * key names, so the pairing in init and in each handler is what ties a box to a key.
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

@EFragment(R.layout.fr_pref_fans)
public class PreferencesFanNewsFeedFragment extends Fragment {
    /**
     * Generated preference wrapper injected before init; it is the only state this fragment keeps
     * besides the views.
     */
    @Pref
    AppPrefs_ prefs;

    /**
     * Bound by matching the field name to a view id in fr_pref_fans.
     */
    @ViewById
    CheckBox cbPrefFeedNurDerSCFFb;

    @ViewById
    CheckBox cbPrefFeedNurDerSCFRSS;

    @ViewById
    CheckBox cbPrefFeedFangemeinschaftInsta;

    @ViewById
    CheckBox cbPrefFeedSupportersCrew;

    @ViewById
    CheckBox cbPrefFeedScfFan;

    @ViewById
    CheckBox cbPrefFeedFangemeinschaft;

    @ViewById
    CheckBox cbPrefFeedDerSCFIstBunt;

    @ViewById
    CheckBox cbPrefFeedFanarchiv;

    @ViewById
    CheckBox cbPrefFeedFanprojekt;

    @ViewById
    CheckBox cbPrefFeedJugendclub;

    @ViewById
    CheckBox cbPrefFeedNordtribuene;

    /**
     * Called after view injection, so all checkbox fields are ready to use.
     */
    @AfterViews
    void init(){
        // Passes this screen's title string to the application singleton's trackView.
        LorvaraApplication_.getInstance().trackView(getString(R.string.pref_feed_fans));

        // A key with no saved value yields its declared default from get().
        cbPrefFeedNurDerSCFFb.setChecked(prefs.receiveNurDerSCFFb().get());
        cbPrefFeedSupportersCrew.setChecked(prefs.receiveSupportersCrewFreiburgNews().get());
        cbPrefFeedFanprojekt.setChecked(prefs.receiveFanprojektNews().get());
        cbPrefFeedNordtribuene.setChecked(prefs.receiveNordtribueneNews().get());
        cbPrefFeedFangemeinschaft.setChecked(prefs.receiveFangemeinschaftNews().get());
        cbPrefFeedJugendclub.setChecked(prefs.receiveJugendclubNews().get());
        cbPrefFeedDerSCFIstBunt.setChecked(prefs.receiveDerSCFIstBuntNews().get());
        // Here the RSS checkbox reads receiveNurDerSCFNews, while the box above reads
        // receiveNurDerSCFFb; the two are separate keys.
        cbPrefFeedNurDerSCFRSS.setChecked(prefs.receiveNurDerSCFNews().get());
        cbPrefFeedFangemeinschaftInsta.setChecked(prefs.receiveSCFFangemeinschaftBilder().get());
        cbPrefFeedFanarchiv.setChecked(prefs.receiveFanarchivNews().get());
        cbPrefFeedScfFan.setChecked(prefs.receiveSCFFanBilder().get());
    }

    /**
     * The view id comes from the method name without Clicked, so the layout needs a view named
     * coPrefFeedDerSCFIstBunt.
     */
    @Click
    void coPrefFeedDerSCFIstBuntClicked(){
        // The saved flag is negated, not the checkbox state: a stored true gives toSend false, and
        // the box becomes unchecked.
        boolean toSend = !prefs.receiveDerSCFIstBuntNews().get();

        // apply() makes the new value readable at once, so two quick taps toggle twice rather than
        // writing the same value.
        prefs.edit().receiveDerSCFIstBuntNews().put(toSend).apply();
        cbPrefFeedDerSCFIstBunt.setChecked(toSend);
    }

    @Click
    void coPrefFeedNurDerSCFFbClicked(){
        boolean toSend = !prefs.receiveNurDerSCFFb().get();

        prefs.edit().receiveNurDerSCFFb().put(toSend).apply();
        cbPrefFeedNurDerSCFFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedSupportersCrewClicked(){
        boolean toSend = !prefs.receiveSupportersCrewFreiburgNews().get();

        prefs.edit().receiveSupportersCrewFreiburgNews().put(toSend).apply();
        cbPrefFeedSupportersCrew.setChecked(toSend);
    }

    @Click
    void coPrefFeedFanprojektClicked(){
        boolean toSend = !prefs.receiveFanprojektNews().get();

        prefs.edit().receiveFanprojektNews().put(toSend).apply();
        cbPrefFeedFanprojekt.setChecked(toSend);
    }

    @Click
    void coPrefFeedNordtribueneClicked(){
        boolean toSend = !prefs.receiveNordtribueneNews().get();

        prefs.edit().receiveNordtribueneNews().put(toSend).apply();
        cbPrefFeedNordtribuene.setChecked(toSend);
    }

    @Click
    void coPrefFeedFangemeinschaftClicked(){
        boolean toSend = !prefs.receiveFangemeinschaftNews().get();

        prefs.edit().receiveFangemeinschaftNews().put(toSend).apply();
        cbPrefFeedFangemeinschaft.setChecked(toSend);
    }

    @Click
    void coPrefFeedJugendclubClicked(){
        boolean toSend = !prefs.receiveJugendclubNews().get();

        prefs.edit().receiveJugendclubNews().put(toSend).apply();
        cbPrefFeedJugendclub.setChecked(toSend);
    }

    @Click
    void coPrefFeedNurDerSCFRSSClicked(){
        boolean toSend = !prefs.receiveNurDerSCFNews().get();

        prefs.edit().receiveNurDerSCFNews().put(toSend).apply();
        cbPrefFeedNurDerSCFRSS.setChecked(toSend);
    }

    /**
     * The Insta checkbox stores under receiveSCFFangemeinschaftBilder, a different key from
     * receiveFangemeinschaftNews used by the handler above.
     */
    @Click
    void coPrefFeedFangemeinschaftInstaClicked(){
        boolean toSend = !prefs.receiveSCFFangemeinschaftBilder().get();

        prefs.edit().receiveSCFFangemeinschaftBilder().put(toSend).apply();
        cbPrefFeedFangemeinschaftInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedFanarchivClicked(){
        boolean toSend = !prefs.receiveFanarchivNews().get();

        prefs.edit().receiveFanarchivNews().put(toSend).apply();
        cbPrefFeedFanarchiv.setChecked(toSend);
    }

    @Click
    void coPrefFeedScfFanClicked(){
        // Same toggle as the other handlers, backed by receiveSCFFanBilder.
        boolean toSend = !prefs.receiveSCFFanBilder().get();

        prefs.edit().receiveSCFFanBilder().put(toSend).apply();
        cbPrefFeedScfFan.setChecked(toSend);
    }
}
