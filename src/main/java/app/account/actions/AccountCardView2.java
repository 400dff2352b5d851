/*
 * Lists what an account card accepts from its caller: account data with feature toggles, three
 * option slots it can show or hide, a refresh, and an action background colour plus two icon
 * resources.
 */
package app.account.actions;

import app.data.FeatureToggles;
import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

public interface AccountCardView2 {

    void showAccountDetails(AccountBasicData accountBasicData, FeatureToggles featureToggles);

    void setFirstOption(AccountOption accountOption);

    void setSecondOption(AccountOption accountOption);

    void setThirdOption(AccountOption accountOption);

    void refresh();

    void showOptions();

    void hideOptions();

    void setAccountCardActionBackgroundColor(int color);

    void setAccountDieCutIcon(int iconRes);

    void setAccountGripperIcon(int iconRes);

}
