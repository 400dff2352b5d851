/*
 * Collects LiveUpdate results for one component. When the run completes, it calls onInstalled with
 * the patch folder, or onFailed with the recorded error status. A finished download updates the
 * component's timestamp and version and records its folder, and any error status marks the run
 * failed. UpdateManager supplies both callbacks.
 */
package app.liveupdate;

import android.text.TextUtils;

import java.util.HashMap;

import liveupdate.LiveUpdateObserver;

public abstract class UpdateStatusObserver implements LiveUpdateObserver {
    /**
     * Starts true, so a run that reports no error status counts as a success.
     */
    boolean succeeded = true;

    /**
     * Stays empty when no download finished, and UpdateManager then skips the restore.
     */
    String patchFolder = "";
    String errorStatus = "";
    boolean downloaded = false;
    UpdateComponent component;

    public UpdateStatusObserver(UpdateComponent comp) {
        component = comp;
    }

    @Override
    public void onResult(HashMap result) {
        String stateType = (String)result.get("lu.observer.liveupdate_state_type");
        String componentStatusType = (String)result.get("lu.observer.component_status");

        // Only status results are handled, and progress or other state types are ignored. A
        // missing state type throws NullPointerException.
        if (!stateType.equals("lu.observer.liveupdate_state_type_progress")
                && stateType.equals("lu.observer.liveupdate_state_type_status")) {
            if (componentStatusType.equals(
                    "lu.observer.status.liveupdate_complete")) {
                // all downloads/installs complete
                
                if (succeeded)
                {
                    onInstalled(component, patchFolder);
                }
                else
                {
                    onFailed(component, errorStatus);
                }                
            } else if ("lu.observer.status.component_finish_download".equals(
                    componentStatusType)) {
                // Throws NumberFormatException when the sequence number is missing or not numeric.
                long seq = Long.parseLong(
                        (String)result
                                .get("lu.observer.component_sequence_number"));

                component.getInfo().setTimestamp(seq);

                patchFolder = (String)result.get(
                        "lu.observer.component_patch_folder");

                // Example: "pkg" becomes "pkg/", while a null or empty folder stays as it is.
                if (!TextUtils.isEmpty(patchFolder) &&
                    !patchFolder.endsWith("/")) {
                    patchFolder += "/";
                }

                String version =
                        (String)result.get("lu.observer.component_version");

                component.getInfo().setVersion(version);

                downloaded = true;
            } else if ("lu.observer.status.component_already_latest".equals(
                    componentStatusType)) {

            } else if (componentStatusType.contains("lu.observer.status.error_")) {
                // Only the last error status seen is kept for onFailed.
                succeeded = false;
                errorStatus = componentStatusType;
            }
        }
    }

    public abstract void onInstalled(UpdateComponent component, String patchFolder);

    public abstract void onFailed(UpdateComponent component, String patchFolder);
}
