/*
 * Dialog screen contract: progress, message and error display, refresh, enabling, dismissal,
 * cancel and confirm, plus a confirm view that takes an animation flag, a loader delay and a
 * function.
 */
package app.dashboard.home;

import app.dashboard.DashboardTimeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DialogView {
    void showProgress();

    void showMessage(String message);

    void hideProgress();

    void showError(DashboardTimeState finish);

    void onRefresh();

    void setEnabled(boolean isEnabled);

    void dismiss();

    void showConfirm(boolean skipFirstAnimation, int delayShowLoader, Function0<Unit> fragments);

    void showDialog();

    void onCancel();

    void onConfirm();
}
