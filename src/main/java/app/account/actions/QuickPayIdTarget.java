/*
 * Represents one accounts-list row of type QUICK_PAYID_TARGETED_CONTENT and carries a single flag,
 * fixed at construction, saying whether quick PayID is enabled.
 */
package app.account.actions;

import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewType;
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem;

public final class QuickPayIdTarget implements ListItem {

    private final boolean enabled;

    public QuickPayIdTarget(boolean isQuickPayIdEnabled) {
        this.enabled = isQuickPayIdEnabled;
    }

    @Override
    public AccountViewType getType() {
        return AccountViewType.QUICK_PAYID_TARGETED_CONTENT;
    }

    /**
     * Matches any other QuickPayIdTarget whatever its flag, so two such rows count as the same
     * item.
     */
    @Override
    public boolean isSameAs(ListItem listItem) {
        return listItem instanceof QuickPayIdTarget;
    }

    public final boolean getEnabled() {
        return enabled;
    }

}
