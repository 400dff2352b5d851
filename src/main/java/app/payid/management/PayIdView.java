/*
 * Extends BaseView with calls that show PayID list, creation, error and deletion states and set
 * boolean flags; isPayIdActive and getPayId are the only methods that return data.
 */
package app.payid.management;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payid.PayId;

public interface PayIdView extends BaseView {

    void showPayIdList();

    void showPayIdCreated();

    void showPayIdError();

    void setPayIdEnabled(boolean enabled);

    void setPayIdVerified(boolean verified);

    void hidePayIdForm();

    void setPayIdLinked(boolean linked);

    void setPayIdVisible(boolean visible);

    void refreshPayId();

    boolean isPayIdActive();

    void showPayIdDeleted();

    void setPayIdSwitched(boolean switched);

    PayId getPayId();

}
