/*
 * Bundles seven drawable resource ids for account action icons into an immutable value, and
 * ThemeStyle holds one such bundle for DARK and one for LIGHT. Callers pick a theme constant, call
 * getActions, and read single ids through the getters. equals, hashCode and toString treat two
 * bundles with the same seven ids as the same value.
 */
package app.account.actions;

import app.resources.DrawableIds;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class AccountActions {

    public enum ThemeStyle {

        /**
         * Each constant builds its bundle once, when the enum class loads, and keeps that one
         * instance for the life of the program; arguments go in constructor order: grip, spendUp,
         * spendDown, close, back, settings, search.
         */
        DARK(new AccountActions(
                DrawableIds.gripDark,
                DrawableIds.spendUpDark,
                DrawableIds.spendDownDark,
                DrawableIds.closeDark,
                DrawableIds.backDark,
                DrawableIds.settingsDark,
                DrawableIds.searchDark)),

        LIGHT(new AccountActions(
                DrawableIds.gripLight,
                DrawableIds.spendUpLight,
                DrawableIds.spendDownLight,
                DrawableIds.closeLight,
                DrawableIds.backLight,
                DrawableIds.settingsLight,
                DrawableIds.searchLight));

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        private final AccountActions actions;

        ThemeStyle(AccountActions accountActions) {
            this.actions = accountActions;
        }

        public final AccountActions getActions() {
            return actions;
        }

    }

    private final int grip;
    private final int spendUp;
    private final int spendDown;
    private final int close;
    private final int back;
    private final int settings;
    private final int search;

    /**
     * All seven parameters are plain ints, so two ids passed in the wrong order still compile and
     * only show up as a wrong icon; arrowUp and arrowDown are stored as spendUp and spendDown.
     */
    public AccountActions(int grip, int arrowUp, int arrowDown, int close, int back, int settings, int search) {
        this.grip       = grip;
        this.spendUp  = arrowUp;
        this.spendDown = arrowDown;
        this.close = close;
        this.back = back;
        this.settings = settings;
        this.search = search;
    }

    public final int getBack() {
        return back;
    }

    public final int getClose() {
        return close;
    }

    public final int getGrip() {
        return grip;
    }

    public final int getSearch() {
        return search;
    }

    public final int getSettings() {
        return settings;
    }

    public final int getSpendDown() {
        return spendDown;
    }

    public final int getSpendUp() {
        return spendUp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this instanceof check admits only AccountActions itself, and
        // equality stays symmetric.
        if (!(o instanceof AccountActions)) return false;

        AccountActions a = (AccountActions)o;
        if(this.grip!=a.grip) return false;
        if(this.spendUp!=a.spendUp) return false;
        if(this.spendDown!=a.spendDown) return false;
        if(this.close!=a.close) return false;
        if(this.back!=a.back) return false;
        if(this.settings!=a.settings) return false;
        if(this.search!=a.search) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31: with every id set to 1 the
        // result runs 1, 32, 993, 30784, 954305, 29583456, 917087137, and larger ids wrap around
        // in int arithmetic.
        int result = grip;
        result = 31 * result + spendUp;
        result = 31 * result + spendDown;
        result = 31 * result + close;
        result = 31 * result + back;
        result = 31 * result + settings;
        result = 31 * result + search;
        return result;
    }

    @Override
    public String toString() {
        return "AccountActions(" +
                "grip=" + grip +
                ", spendUp=" + spendUp +
                ", spendDown=" + spendDown +
                ", close=" + close +
                ", back=" + back +
                ", settings=" + settings +
                ", search=" + search + ')';
    }

}
