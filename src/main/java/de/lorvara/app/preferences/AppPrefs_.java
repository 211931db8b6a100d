/*
 * Gives typed access to one private SharedPreferences file named AppPrefs, where each preference
 * is a key string paired with a default value. Reads go through the outer class. Each accessor
 * wraps a key and its default in a field object that queries the file when read. Writes go through
 * edit(), which returns an editor whose methods map the same keys to editor fields. Each editor
 * field returns the editor so calls can chain, and the batch is written when the chain ends with
 * apply(). Both sides must spell every key the same way, because the key string alone links a
 * stored value to its reader and its writer.
 */
package de.lorvara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Holds no state of its own beyond the SharedPreferences handed to the parent. Two instances built
 * from any Context of the same app therefore read and write the same file, so a value put through
 * one is seen by the other.
 */
public final class AppPrefs_
    extends SharedPreferencesHelper
{

    /**
     * Opens the file by name in private mode, so only this app can read it. The name must stay
     * fixed: changing it would leave every stored value behind in the old file, and all fields
     * would fall back to their defaults.
     */
    public AppPrefs_(Context context) {
        super(context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Each call builds a fresh editor over the same file, so start one chain per batch of changes.
     * Values put through it reach readers only once that chain is applied.
     */
    public AppPrefsEditor_ edit() {
        return new AppPrefsEditor_(getSharedPreferences());
    }

    /**
     * Defaults to true, so on a fresh install this reads as allowed until false is written under
     * this key.
     */
    public BooleanPrefField allowTracking() {
        return booleanField("allowTracking", true);
    }

    /**
     * Counter with default 0. On a fresh install get() returns 0; after
     * edit().numberOfStarts().put(1).apply() it returns 1. Nothing here increments it, so a caller
     * that counts must read, add one and put the result back.
     */
    public IntPrefField numberOfStarts() {
        return intField("numberOfStarts", 0);
    }

    /**
     * This flag and neverRemind both start false, so until either is written, readers see neither
     * set.
     */
    public BooleanPrefField hasRated() {
        return booleanField("hasRated", false);
    }

    public BooleanPrefField neverRemind() {
        return booleanField("neverRemind", false);
    }

    /**
     * The only field here with a non-empty text default. A value written through the editor
     * replaces it, and get() returns the default again only while the key is absent from the file.
     */
    public StringPrefField hashtagForWall() {
        return stringField("hashtagForWall", "scfreiburg");
    }

    /**
     * Defaults to false, so this stays off until some caller writes true.
     */
    public BooleanPrefField tempSourceActivate() {
        return booleanField("tempSourceActivate", false);
    }

    /**
     * Defaults to true, so readers see a first start until some caller writes false. It then stays
     * false unless the key is removed from the file.
     */
    public BooleanPrefField firstStart() {
        return booleanField("firstStart", true);
    }

    /**
     * Kept as text rather than as a number. Any caller comparing times has to parse it and decide
     * what to do when the stored text is not a parsable time.
     */
    public StringPrefField lastTimeCacheFlushed() {
        return stringField("lastTimeCacheFlushed", "");
    }

    /**
     * Kept as text in a date-and-time layout. The default is a fixed timestamp in that same
     * layout, so a reader on a fresh install gets a parsable time and not a missing one.
     */
    public StringPrefField lastChangeDate() {
        return stringField("lastChangeDate", "2013-12-23T15:37:17.753");
    }

    /**
     * Defaults to 0, the same value a stored 0 gives. A plain get() therefore cannot tell an unset
     * key from one set to 0.
     */
    public IntPrefField matchLastSelected() {
        return intField("matchLastSelected", 0);
    }

    /**
     * Defaults to true and is separate from the per-source push flags below. Nothing in this class
     * ties them together, so a caller that needs both must check both.
     */
    public BooleanPrefField allowPush() {
        return booleanField("allowPush", true);
    }

    /**
     * Defaults to true, so this setting starts on until false is written.
     */
    public BooleanPrefField useExternalBrowser() {
        return booleanField("useExternalBrowser", true);
    }

    /**
     * This flag and the other news flags down to receiveBadischeZeitungNews all default to true,
     * so each of those sources starts enabled.
     */
    public BooleanPrefField receiveSCFNews() {
        return booleanField("receiveSCFNews", true);
    }

    public BooleanPrefField receiveKickerNews() {
        return booleanField("receiveKickerNews", true);
    }

    public BooleanPrefField receiveLiga2News() {
        return booleanField("receiveLiga2News", true);
    }

    public BooleanPrefField receiveBundesligaNews() {
        return booleanField("receiveBundesligaNews", true);
    }

    /**
     * This key, like the others containing ü or ä, is stored as that exact Unicode text. Spelling
     * it with ue or ae would create a separate key and orphan the saved value.
     */
    public BooleanPrefField receiveSüdkurierNews() {
        return booleanField("receiveSüdkurierNews", true);
    }

    public BooleanPrefField receiveSchwarzwälderBoteNews() {
        return booleanField("receiveSchwarzwälderBoteNews", true);
    }

    public BooleanPrefField receiveBadischeZeitungNews() {
        return booleanField("receiveBadischeZeitungNews", true);
    }

    /**
     * Among the push flags, only this one defaults to true; the push flags after it start false.
     * On a fresh install, with allowPush also true, this source is the only one whose flag reads
     * as on.
     */
    public BooleanPrefField receiveSCFPush() {
        return booleanField("receiveSCFPush", true);
    }

    public BooleanPrefField receiveKickerPush() {
        return booleanField("receiveKickerPush", false);
    }

    public BooleanPrefField receiveGoalPush() {
        return booleanField("receiveGoalPush", false);
    }

    public BooleanPrefField receiveLiga2Push() {
        return booleanField("receiveLiga2Push", false);
    }

    public BooleanPrefField receiveBundesligaPush() {
        return booleanField("receiveBundesligaPush", false);
    }

    public BooleanPrefField receiveSüdkurierPush() {
        return booleanField("receiveSüdkurierPush", false);
    }

    public BooleanPrefField receiveChilliPush() {
        return booleanField("receiveChilliPush", false);
    }

    public BooleanPrefField receiveSchwarzwälderBotePush() {
        return booleanField("receiveSchwarzwälderBotePush", false);
    }

    public BooleanPrefField receiveBadischeZeitungPush() {
        return booleanField("receiveBadischeZeitungPush", false);
    }

    /**
     * Every follow flag, with either the Fb or the Insta suffix, defaults to true, so each starts
     * enabled until false is written for it.
     */
    public BooleanPrefField followFreiburgFb() {
        return booleanField("followFreiburgFb", true);
    }

    public BooleanPrefField followSchwolowFb() {
        return booleanField("followSchwolowFb", true);
    }

    public BooleanPrefField followKlandtFb() {
        return booleanField("followKlandtFb", true);
    }

    public BooleanPrefField followKempfFb() {
        return booleanField("followKempfFb", true);
    }

    public BooleanPrefField followSchusterFb() {
        return booleanField("followSchusterFb", true);
    }

    public BooleanPrefField followGrifoFb() {
        return booleanField("followGrifoFb", true);
    }

    public BooleanPrefField followPetersenFb() {
        return booleanField("followPetersenFb", true);
    }

    public BooleanPrefField followGuedeFb() {
        return booleanField("followGuedeFb", true);
    }

    public BooleanPrefField followFrauenFb() {
        return booleanField("followFrauenFb", true);
    }

    public BooleanPrefField followRietherInsta() {
        return booleanField("followRietherInsta", true);
    }

    public BooleanPrefField followHedenstadInsta() {
        return booleanField("followHedenstadInsta", true);
    }

    public BooleanPrefField followKempfInsta() {
        return booleanField("followKempfInsta", true);
    }

    public BooleanPrefField followTorrejonInsta() {
        return booleanField("followTorrejonInsta", true);
    }

    public BooleanPrefField followFrantzInsta() {
        return booleanField("followFrantzInsta", true);
    }

    public BooleanPrefField followGrifoInsta() {
        return booleanField("followGrifoInsta", true);
    }

    public BooleanPrefField followKathInsta() {
        return booleanField("followKathInsta", true);
    }

    public BooleanPrefField followDaehliInsta() {
        return booleanField("followDaehliInsta", true);
    }

    public BooleanPrefField followPhilippInsta() {
        return booleanField("followPhilippInsta", true);
    }

    /**
     * This flag and every one after it up to the end of the outer class default to true.
     */
    public BooleanPrefField receiveNurDerSCFNews() {
        return booleanField("receiveNurDerSCFNews", true);
    }

    public BooleanPrefField receiveNurDerSCFFb() {
        return booleanField("receiveNurDerSCFFb", true);
    }

    public BooleanPrefField receiveSupportersCrewFreiburgNews() {
        return booleanField("receiveSupportersCrewFreiburgNews", true);
    }

    public BooleanPrefField receiveFanprojektNews() {
        return booleanField("receiveFanprojektNews", true);
    }

    public BooleanPrefField receiveNordtribueneNews() {
        return booleanField("receiveNordtribueneNews", true);
    }

    public BooleanPrefField receiveFangemeinschaftNews() {
        return booleanField("receiveFangemeinschaftNews", true);
    }

    public BooleanPrefField receiveJugendclubNews() {
        return booleanField("receiveJugendclubNews", true);
    }

    public BooleanPrefField receiveDerSCFIstBuntNews() {
        return booleanField("receiveDerSCFIstBuntNews", true);
    }

    public BooleanPrefField receiveFanarchivNews() {
        return booleanField("receiveFanarchivNews", true);
    }

    /**
     * Keys are case-sensitive, so this name must match its editor counterpart character for
     * character, including the run of capitals.
     */
    public BooleanPrefField receiveSCFFangemeinschaftBilder() {
        return booleanField("receiveSCFFangemeinschaftBilder", true);
    }

    public BooleanPrefField receiveSCFFanBilder() {
        return booleanField("receiveSCFFanBilder", true);
    }

    public BooleanPrefField receiveBildBundesligaYoutube() {
        return booleanField("receiveBildBundesligaYoutube", true);
    }

    public BooleanPrefField receiveNurDerSCFYoutube() {
        return booleanField("receiveNurDerSCFYoutube", true);
    }

    /**
     * The lowercase c after Sc sets this key apart from the all-capital SCF keys nearby, so both
     * spellings must be kept as they are.
     */
    public BooleanPrefField receiveScFreiburgYoutube() {
        return booleanField("receiveScFreiburgYoutube", true);
    }

    public BooleanPrefField receiveFangemeinschaftYoutube() {
        return booleanField("receiveFangemeinschaftYoutube", true);
    }

    public BooleanPrefField receiveNordtribueneYoutube() {
        return booleanField("receiveNordtribueneYoutube", true);
    }

    /**
     * Editor fields carry only a key and never a default, because a default matters only on reads.
     * A key added to the outer class needs a matching method here with the same string, or it can
     * be read but not changed through an editor.
     */
    public static final class AppPrefsEditor_
        extends EditorHelper<AppPrefsEditor_>
    {

        /**
         * Package-private, so code outside this package gets an editor only through edit(), which
         * always passes the file opened by the outer class.
         */
        AppPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Returns a field whose put records the value and returns this editor. Several changes can
         * then be chained and written together when apply() ends the chain.
         */
        public BooleanPrefEditorField<AppPrefsEditor_> allowTracking() {
            return booleanField("allowTracking");
        }

        /**
         * put on this field replaces the stored count outright rather than adding to it. A caller
         * that counts must read the old value through the outer class first.
         */
        public IntPrefEditorField<AppPrefsEditor_> numberOfStarts() {
            return intField("numberOfStarts");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> hasRated() {
            return booleanField("hasRated");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> neverRemind() {
            return booleanField("neverRemind");
        }

        /**
         * Writing here overrides the non-empty default that the outer class supplies for this key.
         */
        public StringPrefEditorField<AppPrefsEditor_> hashtagForWall() {
            return stringField("hashtagForWall");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> tempSourceActivate() {
            return booleanField("tempSourceActivate");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> firstStart() {
            return booleanField("firstStart");
        }

        public StringPrefEditorField<AppPrefsEditor_> lastTimeCacheFlushed() {
            return stringField("lastTimeCacheFlushed");
        }

        /**
         * The text written here is stored without any check. A value not in the date-and-time
         * layout of the default is kept as given, and callers parsing it must cope.
         */
        public StringPrefEditorField<AppPrefsEditor_> lastChangeDate() {
            return stringField("lastChangeDate");
        }

        /**
         * Writes the same key the outer class reads with default 0. Storing 0 looks the same to
         * readers as never storing it.
         */
        public IntPrefEditorField<AppPrefsEditor_> matchLastSelected() {
            return intField("matchLastSelected");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> allowPush() {
            return booleanField("allowPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> useExternalBrowser() {
            return booleanField("useExternalBrowser");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSCFNews() {
            return booleanField("receiveSCFNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveKickerNews() {
            return booleanField("receiveKickerNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveLiga2News() {
            return booleanField("receiveLiga2News");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveBundesligaNews() {
            return booleanField("receiveBundesligaNews");
        }

        /**
         * Must use the same umlaut spelling as the reading side. Otherwise the write lands under a
         * different key and readers keep seeing the default.
         */
        public BooleanPrefEditorField<AppPrefsEditor_> receiveSüdkurierNews() {
            return booleanField("receiveSüdkurierNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSchwarzwälderBoteNews() {
            return booleanField("receiveSchwarzwälderBoteNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveBadischeZeitungNews() {
            return booleanField("receiveBadischeZeitungNews");
        }

        /**
         * Writing false here turns off the one push source that starts enabled. Writing true for
         * any other push key turns on a source that starts disabled.
         */
        public BooleanPrefEditorField<AppPrefsEditor_> receiveSCFPush() {
            return booleanField("receiveSCFPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveKickerPush() {
            return booleanField("receiveKickerPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveGoalPush() {
            return booleanField("receiveGoalPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveLiga2Push() {
            return booleanField("receiveLiga2Push");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveBundesligaPush() {
            return booleanField("receiveBundesligaPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSüdkurierPush() {
            return booleanField("receiveSüdkurierPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveChilliPush() {
            return booleanField("receiveChilliPush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSchwarzwälderBotePush() {
            return booleanField("receiveSchwarzwälderBotePush");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveBadischeZeitungPush() {
            return booleanField("receiveBadischeZeitungPush");
        }

        /**
         * Each follow key below mirrors its counterpart in the outer class exactly. Renaming one
         * side alone splits a setting into two unrelated entries.
         */
        public BooleanPrefEditorField<AppPrefsEditor_> followFreiburgFb() {
            return booleanField("followFreiburgFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followSchwolowFb() {
            return booleanField("followSchwolowFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followKlandtFb() {
            return booleanField("followKlandtFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followKempfFb() {
            return booleanField("followKempfFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followSchusterFb() {
            return booleanField("followSchusterFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followGrifoFb() {
            return booleanField("followGrifoFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followPetersenFb() {
            return booleanField("followPetersenFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followGuedeFb() {
            return booleanField("followGuedeFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followFrauenFb() {
            return booleanField("followFrauenFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followRietherInsta() {
            return booleanField("followRietherInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followHedenstadInsta() {
            return booleanField("followHedenstadInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followKempfInsta() {
            return booleanField("followKempfInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followTorrejonInsta() {
            return booleanField("followTorrejonInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followFrantzInsta() {
            return booleanField("followFrantzInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followGrifoInsta() {
            return booleanField("followGrifoInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followKathInsta() {
            return booleanField("followKathInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followDaehliInsta() {
            return booleanField("followDaehliInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> followPhilippInsta() {
            return booleanField("followPhilippInsta");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveNurDerSCFNews() {
            return booleanField("receiveNurDerSCFNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveNurDerSCFFb() {
            return booleanField("receiveNurDerSCFFb");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSupportersCrewFreiburgNews() {
            return booleanField("receiveSupportersCrewFreiburgNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveFanprojektNews() {
            return booleanField("receiveFanprojektNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveNordtribueneNews() {
            return booleanField("receiveNordtribueneNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveFangemeinschaftNews() {
            return booleanField("receiveFangemeinschaftNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveJugendclubNews() {
            return booleanField("receiveJugendclubNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveDerSCFIstBuntNews() {
            return booleanField("receiveDerSCFIstBuntNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveFanarchivNews() {
            return booleanField("receiveFanarchivNews");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSCFFangemeinschaftBilder() {
            return booleanField("receiveSCFFangemeinschaftBilder");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveSCFFanBilder() {
            return booleanField("receiveSCFFanBilder");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveBildBundesligaYoutube() {
            return booleanField("receiveBildBundesligaYoutube");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveNurDerSCFYoutube() {
            return booleanField("receiveNurDerSCFYoutube");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveScFreiburgYoutube() {
            return booleanField("receiveScFreiburgYoutube");
        }

        public BooleanPrefEditorField<AppPrefsEditor_> receiveFangemeinschaftYoutube() {
            return booleanField("receiveFangemeinschaftYoutube");
        }

        /**
         * The last key mirrored here, matching the last accessor of the outer class. Keys added to
         * the outer class belong in this class as well.
         */
        public BooleanPrefEditorField<AppPrefsEditor_> receiveNordtribueneYoutube() {
            return booleanField("receiveNordtribueneYoutube");
        }

    }

}
