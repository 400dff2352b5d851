/*
 * Callback contract extending BaseView with four session events: start, end, timeout and renewal.
 */
package app.session;

import app.startup.BaseView;

public interface SessionListener extends BaseView {
    
    void onSessionStarted();
    
    void onSessionEnded();
    
    void onSessionTimeout();
    
    void onSessionRenewed();
}
