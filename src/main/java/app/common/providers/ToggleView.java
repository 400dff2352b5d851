/*
 * Extends BaseView with calls that refresh a toggle, set its enabled and on states, and show
 * ineligibility.
 */
package app.common.providers;

import app.startup.BaseView;

public interface ToggleView extends BaseView {

    void refreshToggle();

    void setToggleEnabled(boolean enabled);

    void setToggleOn(boolean on);

    void showIneligibility();

}
