/*
 * Shows one checkbox per followable feed and stores each choice as a boolean preference. When the
 * layout is ready, init copies every stored flag onto its checkbox. Each handler flips one stored
 * flag and then sets the checkbox to match. The preference store is the source of truth: handlers
 * read the saved value rather than the checkbox's current state. Every checkbox field has a
 * matching handler and a matching line in init, so adding a feed needs a field, an init line and a
 * handler.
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

@EFragment(R.layout.fr_pref_cabine)
public class PreferencesCabineFeedFragment extends Fragment {
    /**
     * Injected by AndroidAnnotations before init runs; every read and write in this class goes
     * through this generated wrapper around shared preferences.
     */
    @Pref
    AppPrefs_ prefs;

    /**
     * Each field is bound to the layout view whose id equals the field name, so renaming a field
     * also requires renaming the id in fr_pref_cabine.
     */
    @ViewById
    CheckBox cbPrefFeedDaehliInsta;

    @ViewById
    CheckBox cbPrefFeedSchwolowFb;

    @ViewById
    CheckBox cbPrefFeedFrantzInsta;

    @ViewById
    CheckBox cbPrefFeedFrauenFb;

    @ViewById
    CheckBox cbPrefFeedSchusterFb;

    @ViewById
    CheckBox cbPrefFeedPhilippInsta;

    @ViewById
    CheckBox cbPrefFeedKempfInsta;

    @ViewById
    CheckBox cbPrefFeedKempfFb;

    @ViewById
    CheckBox cbPrefFeedHedenstadInsta;

    @ViewById
    CheckBox cbPrefFeedKathInsta;

    @ViewById
    CheckBox cbPrefFeedPetersenFb;

    @ViewById
    CheckBox cbPrefFeedFreiburgFb;

    @ViewById
    CheckBox cbPrefFeedKlandtFb;

    @ViewById
    CheckBox cbPrefFeedGrifoInsta;

    @ViewById
    CheckBox cbPrefFeedRietherInsta;

    @ViewById
    CheckBox cbPrefFeedTorrejonInsta;

    @ViewById
    CheckBox cbPrefFeedGrifoFb;

    @ViewById
    CheckBox cbPrefFeedGuedeFb;

    /**
     * Runs once the views are bound, so the checkbox fields are not null here; touching them
     * before this point would fail.
     */
    @AfterViews
    void init(){
        // Reports the screen title string to the application singleton each time the views are
        // built.
        LorvaraApplication_.getInstance().trackView(getString(R.string.pref_feed_cabine));

        // get() returns the saved flag, or the default declared for that key if nothing has been
        // saved yet, so first-time users see those defaults.
        cbPrefFeedFreiburgFb.setChecked(prefs.followFreiburgFb().get());
        cbPrefFeedSchwolowFb.setChecked(prefs.followSchwolowFb().get());
        cbPrefFeedKlandtFb.setChecked(prefs.followKlandtFb().get());
        cbPrefFeedKempfFb.setChecked(prefs.followKempfFb().get());
        cbPrefFeedSchusterFb.setChecked(prefs.followSchusterFb().get());
        cbPrefFeedGrifoFb.setChecked(prefs.followGrifoFb().get());
        cbPrefFeedPetersenFb.setChecked(prefs.followPetersenFb().get());
        cbPrefFeedGuedeFb.setChecked(prefs.followGuedeFb().get());
        cbPrefFeedFrauenFb.setChecked(prefs.followFrauenFb().get());

        // The keys from here on end in Insta rather than Fb; some names appear in both groups as
        // separate keys, for example followKempfFb and followKempfInsta, and the two toggle
        // independently.
        cbPrefFeedRietherInsta.setChecked(prefs.followRietherInsta().get());
        cbPrefFeedHedenstadInsta.setChecked(prefs.followHedenstadInsta().get());
        cbPrefFeedKempfInsta.setChecked(prefs.followKempfInsta().get());
        cbPrefFeedTorrejonInsta.setChecked(prefs.followTorrejonInsta().get());
        cbPrefFeedFrantzInsta.setChecked(prefs.followFrantzInsta().get());
        cbPrefFeedGrifoInsta.setChecked(prefs.followGrifoInsta().get());
        cbPrefFeedKathInsta.setChecked(prefs.followKathInsta().get());
        cbPrefFeedDaehliInsta.setChecked(prefs.followDaehliInsta().get());
        cbPrefFeedPhilippInsta.setChecked(prefs.followPhilippInsta().get());
    }

    /**
     * With no id given, the annotation takes the view id from the method name minus the Clicked
     * suffix, here coPrefFeedFreiburgFb, so the click comes from that view and not from the
     * checkbox field.
     */
    @Click
    void coPrefFeedFreiburgFbClicked(){
        // Negating the stored value, not the checkbox, keeps the preference authoritative: if the
        // saved flag is false, toSend becomes true and both store and checkbox end up checked.
        boolean toSend = !prefs.followFreiburgFb().get();

        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // quick second tap reads the new value and flips it back.
        prefs.edit().followFreiburgFb().put(toSend).apply();
        // Set after saving, so the checkbox shows exactly what was stored.
        cbPrefFeedFreiburgFb.setChecked(toSend);
    }

    /**
     * Every handler below repeats the same read, negate, save and display steps for its own key
     * and checkbox.
     */
    @Click
    void coPrefFeedSchwolowFbClicked(){
        boolean toSend = !prefs.followSchwolowFb().get();

        prefs.edit().followSchwolowFb().put(toSend).apply();
        cbPrefFeedSchwolowFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedKlandtFbClicked(){
        boolean toSend = !prefs.followKlandtFb().get();

        prefs.edit().followKlandtFb().put(toSend).apply();
        cbPrefFeedKlandtFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedKempfFbClicked(){
        boolean toSend = !prefs.followKempfFb().get();

        prefs.edit().followKempfFb().put(toSend).apply();
        cbPrefFeedKempfFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedSchusterFbClicked(){
        boolean toSend = !prefs.followSchusterFb().get();

        prefs.edit().followSchusterFb().put(toSend).apply();
        cbPrefFeedSchusterFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedGrifoFbClicked(){
        boolean toSend = !prefs.followGrifoFb().get();

        prefs.edit().followGrifoFb().put(toSend).apply();
        cbPrefFeedGrifoFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedPetersenFbClicked(){
        boolean toSend = !prefs.followPetersenFb().get();

        prefs.edit().followPetersenFb().put(toSend).apply();
        cbPrefFeedPetersenFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedGuedeFbClicked(){
        boolean toSend = !prefs.followGuedeFb().get();

        prefs.edit().followGuedeFb().put(toSend).apply();
        cbPrefFeedGuedeFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedFrauenFbClicked(){
        boolean toSend = !prefs.followFrauenFb().get();

        prefs.edit().followFrauenFb().put(toSend).apply();
        cbPrefFeedFrauenFb.setChecked(toSend);
    }

    @Click
    void coPrefFeedRietherInstaClicked(){
        boolean toSend = !prefs.followRietherInsta().get();

        prefs.edit().followRietherInsta().put(toSend).apply();
        cbPrefFeedRietherInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedHedenstadInstaClicked(){
        boolean toSend = !prefs.followHedenstadInsta().get();

        prefs.edit().followHedenstadInsta().put(toSend).apply();
        cbPrefFeedHedenstadInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedFrantzInstaClicked(){
        boolean toSend = !prefs.followFrantzInsta().get();

        prefs.edit().followFrantzInsta().put(toSend).apply();
        cbPrefFeedFrantzInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedKempfInstaClicked(){
        boolean toSend = !prefs.followKempfInsta().get();

        prefs.edit().followKempfInsta().put(toSend).apply();
        cbPrefFeedKempfInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedTorrejonInstaClicked(){
        boolean toSend = !prefs.followTorrejonInsta().get();

        prefs.edit().followTorrejonInsta().put(toSend).apply();
        cbPrefFeedTorrejonInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedGrifoInstaClicked(){
        boolean toSend = !prefs.followGrifoInsta().get();

        prefs.edit().followGrifoInsta().put(toSend).apply();
        cbPrefFeedGrifoInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedKathInstaClicked(){
        boolean toSend = !prefs.followKathInsta().get();

        prefs.edit().followKathInsta().put(toSend).apply();
        cbPrefFeedKathInsta.setChecked(toSend);
    }

    @Click
    void coPrefFeedDaehliInstaClicked(){
        boolean toSend = !prefs.followDaehliInsta().get();

        prefs.edit().followDaehliInsta().put(toSend).apply();
        cbPrefFeedDaehliInsta.setChecked(toSend);
    }

    /**
     * Last handler; a new feed follows this same pattern with its own view id and preference key.
     */
    @Click
    void coPrefFeedPhilippInstaClicked(){
        boolean toSend = !prefs.followPhilippInsta().get();

        prefs.edit().followPhilippInsta().put(toSend).apply();
        cbPrefFeedPhilippInsta.setChecked(toSend);
    }


}
