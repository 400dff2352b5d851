/*
 * Declares the operations an agreement screen must provide: showing and hiding loading, showing
 * agreement details, errors and updates, approver actions and a two-part authorisation state, and
 * taking an agreement action with a confirmed flag. The nested helpers forward authoriseAgreement
 * and setAuthorise to a view and fill in the flag from a bit mask.
 */
package com.valnonix.mobilebankingkit.ui.payto.details;

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType;
import com.valnonix.mobilebankingkit.api.request.velnolix.UserAgreementAction;

public interface PayToDetailsView {
    public abstract void authoriseAgreement(UserAgreementAction action, boolean confirmed);

    public abstract void hideLoading();

    public abstract void setAuthorise(UserAgreementAction action, boolean confirmed);

    public abstract void showAgreementDetails();

    public abstract void showAgreementError();

    public abstract void showAgreementUpdated();

    public abstract void showApproverAction(AgreementMultiSignApproverActionType actionType);

    public abstract void showAuthorisationState(boolean first, boolean second);

    public abstract void showLoading();

    // Default-argument helpers: bit 2 of the mask means the flag falls back to false
    final class DefaultImpls {
        /**
         * Any non-null handler throws UnsupportedOperationException instead of calling the view.
         * Otherwise, mask 2 or 3 forwards false whatever confirmed was, and mask 0 or 1 forwards
         * confirmed unchanged.
         */
        public static void authoriseAgreement(PayToDetailsView view, UserAgreementAction action, boolean confirmed, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: authoriseAgreement");
            }

            view.authoriseAgreement(action, (mask & 2) != 0 ? false : confirmed);
        }

        /**
         * Works the same way as authoriseAgreement: a non-null handler throws, and a set bit 2 in
         * the mask replaces confirmed with false before setAuthorise is called.
         */
        public static void setAuthorise(PayToDetailsView view, UserAgreementAction action, boolean confirmed, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setAuthorise");
            }

            view.setAuthorise(action, (mask & 2) != 0 ? false : confirmed);
        }
    }

}
