package liveupdate;

import java.util.HashMap;

/**
 * Receives the reports of a live-update run: progress and status maps keyed
 * lu.observer.liveupdate_state_type, lu.observer.component_status and the status's details.
 */
public interface LiveUpdateObserver {
    void onResult(HashMap result);
}
