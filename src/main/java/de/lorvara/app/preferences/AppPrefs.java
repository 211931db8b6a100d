/*
 * Declares the app's stored settings for AndroidAnnotations, which generates the AppPrefs_
 * accessor class from it. Each method becomes one key named after the method, and it returns the
 * annotated default until a value is written. UNIQUE scope keeps all of them in one
 * application-wide preferences file, so every screen reads the same values.
 */
package de.lorvara.app.preferences;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AppPrefs {

    /* Settings */
    @DefaultBoolean(true)
    boolean allowTracking();

    @DefaultBoolean(true)
    boolean allowPush();

    @DefaultBoolean(true)
    boolean useExternalBrowser();

    @DefaultBoolean(false)
    boolean tempSourceActivate();

    /**
     * Integer counter that reads 0 until something stores a value.
     */
    @DefaultInt(0)
    int numberOfStarts();

    @DefaultBoolean(false)
    boolean hasRated();

    @DefaultBoolean(false)
    boolean neverRemind();

    /* News Filter */
    @DefaultBoolean(true)
    boolean receiveSCFNews();

    /**
     * The news source toggles in this group all default to true, so a new install shows every
     * source.
     */
    @DefaultBoolean(true)
    boolean receiveDerSCFIstBuntNews();

    @DefaultBoolean(true)
    boolean receiveBundesligaNews();

    @DefaultBoolean(true)
    boolean receiveLiga2News();

    @DefaultBoolean(true)
    boolean receiveFanprojektNews();

    @DefaultBoolean(true)
    boolean receiveJugendclubNews();

    @DefaultBoolean(true)
    boolean receiveFangemeinschaftNews();

    @DefaultBoolean(true)
    boolean receiveNordtribueneNews();

    @DefaultBoolean(true)
    boolean receiveFanarchivNews();

    @DefaultBoolean(true)
    boolean receiveSupportersCrewFreiburgNews();

    @DefaultBoolean(true)
    boolean receiveKickerNews();

    /**
     * Keys keep the umlauts of these method names. Renaming any method here changes its key, so a
     * choice stored under the old name is no longer read and the default comes back.
     */
    @DefaultBoolean(true)
    boolean receiveSchwarzwälderBoteNews();

    @DefaultBoolean(true)
    boolean receiveBadischeZeitungNews();

    @DefaultBoolean(true)
    boolean receiveSüdkurierNews();

    @DefaultBoolean(true)
    boolean receiveNurDerSCFNews();

    /* Push Filter */

    @DefaultBoolean(true)
    boolean receiveSCFPush();

    /**
     * Apart from the first push toggle, every push toggle in this group defaults to false, so only
     * that one topic is on for a new install.
     */
    @DefaultBoolean(false)
    boolean receiveBundesligaPush();

    @DefaultBoolean(false)
    boolean receiveLiga2Push();

    @DefaultBoolean(false)
    boolean receiveKickerPush();

    @DefaultBoolean(false)
    boolean receiveGoalPush();

    @DefaultBoolean(false)
    boolean receiveSchwarzwälderBotePush();

    @DefaultBoolean(false)
    boolean receiveSüdkurierPush();

    @DefaultBoolean(false)
    boolean receiveBadischeZeitungPush();

    @DefaultBoolean(false)
    boolean receiveChilliPush();

    /* Media Filter */

    @DefaultBoolean(true)
    boolean receiveBildBundesligaYoutube();

    /**
     * VideoFragment.populate reads this flag and the neighbouring YouTube flags. When all five are
     * false, it shows its empty message instead of searching.
     */
    @DefaultBoolean(true)
    boolean receiveNurDerSCFYoutube();

    @DefaultBoolean(true)
    boolean receiveScFreiburgYoutube();

    @DefaultBoolean(true)
    boolean receiveFangemeinschaftYoutube();

    @DefaultBoolean(true)
    boolean receiveNordtribueneYoutube();

    /**
     * The Fb and Bilder media flags also start enabled.
     */
    @DefaultBoolean(true)
    boolean receiveNurDerSCFFb();

    @DefaultBoolean(true)
    boolean receiveSCFFanBilder();

    @DefaultBoolean(true)
    boolean receiveSCFFangemeinschaftBilder();

    /* Social Media Filter */

    @DefaultBoolean(true)
    boolean followFreiburgFb();

    /**
     * Follow flags, one per account, end in Fb or Insta by network, and all of them default to
     * true.
     */
    @DefaultBoolean(true)
    boolean followFrauenFb();

    @DefaultBoolean(true)
    boolean followGuedeFb();

    @DefaultBoolean(true)
    boolean followSchwolowFb();

    @DefaultBoolean(true)
    boolean followKempfFb();

    @DefaultBoolean(true)
    boolean followSchusterFb();

    @DefaultBoolean(true)
    boolean followGrifoFb();

    @DefaultBoolean(true)
    boolean followPetersenFb();

    @DefaultBoolean(true)
    boolean followKlandtFb();

    @DefaultBoolean(true)
    boolean followFrantzInsta();

    @DefaultBoolean(true)
    boolean followRietherInsta();

    @DefaultBoolean(true)
    boolean followKempfInsta();

    @DefaultBoolean(true)
    boolean followTorrejonInsta();

    @DefaultBoolean(true)
    boolean followDaehliInsta();

    @DefaultBoolean(true)
    boolean followHedenstadInsta();

    @DefaultBoolean(true)
    boolean followGrifoInsta();

    @DefaultBoolean(true)
    boolean followPhilippInsta();

    @DefaultBoolean(true)
    boolean followKathInsta();

    /**
     * Reads true until a value is stored for it.
     */
    @DefaultBoolean(true)
    boolean firstStart();

    /* Misc */
    @DefaultInt(0)
    int matchLastSelected();

    /**
     * String settings return these literals until a value is stored.
     */
    @DefaultString("scfreiburg")
    String hashtagForWall();

    /**
     * Held as text rather than a date type, so any parsing happens wherever it is read.
     */
    @DefaultString("2013-12-23T15:37:17.753")
    String lastChangeDate();

    /**
     * Starts empty until a value is stored.
     */
    @DefaultString("")
    String lastTimeCacheFlushed();

}
