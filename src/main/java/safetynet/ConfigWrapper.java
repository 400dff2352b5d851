/*
 * Decides, for each cloud configuration key, whether a wrapped task's results are passed through
 * or suppressed. filterResults first refreshes the switch when cloudConfig asks for it. It returns
 * the processed results only when the key is enabled or forced, scanning is enabled and showing is
 * enabled. Each failed condition returns suppressResults with a reason naming the key.
 */
package safetynet;

import app.logging.Logger2;import app.common.ConfigException;

import android.content.Context;

import java.util.List;

/**
 * Wraps a task and filters its results depending on the cloud configuration for its key.
 **/
public final class ConfigWrapper extends CloudConfigWrapper {

    public ConfigWrapper(Context context, BaseScanner task, String configKey) {
        super(context, task, configKey);
    }

    @Override
    public final List filterResults(List base) {
        try {
            // A failed refresh is logged and ignored, so the decision goes on with whatever
            // configuration is already held.
            if (this.cloudConfig.shouldRefresh(this.configKey)) {
                try {
                    applyCloudSwitch("neutral");
                } catch (Exception exception) {
                    Logger2.error(exception.getMessage(), exception);
                    Logger2.info("mobconfig query failed in device scan, just ignore and continue");
                }
            }
            if (this.cloudConfig.isEnabled(this.configKey) || this.cloudConfig.isForced(this.configKey)) {
                if (this.cloudConfig.isScanEnabled(this.configKey)) {
                    applyCachedData();
                    List results = this.config.processResults(base);
                    // reset runs after processing and before the show check, so it happens even
                    // when the results are then suppressed.
                    if (this.cloudConfig.shouldReset(this.configKey)) {
                        this.config.reset();
                    }
                    if (this.cloudConfig.isShowEnabled(this.configKey)) {
                        return results;
                    }
                    return suppressResults(base, "ConfigWrapper, stop show by cloud configuration: " + this.configKey);
                }
                return suppressResults(base, "ConfigWrapper, stop scan by cloud configuration: " + this.configKey);
            }
            return suppressResults(base, "ConfigWrapper, Revoked by cloud configuration: " + this.configKey);
        } catch (ConfigException exception) {
            Logger2.error(exception.getMessage(), exception);
            return suppressResults(base, "ConfigWrapper, " + exception.getMessage() + ": " + this.configKey);
        } catch (Exception exception2) {
            return suppressResults(base, "ConfigWrapper, " + exception2.getMessage() + ": " + this.configKey);
        }
    }
}
