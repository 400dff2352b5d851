/*
 * Wraps another ResultFilter so its results pass through only when the server configuration for
 * one key allows it. Job binding is forwarded unchanged, while filtering first refreshes expired
 * module settings and then applies the configuration gates around the delegate.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;

import java.util.List;

import app.classifier.Job;
import app.classifier.ResultFilter;
import mobconfig.MobConfig;
import mobconfig.MobConfigQueryApi;

public final class ConfigGuardedScanner implements ResultFilter {
  public ConfigGuardedScanner(Context context, ResultFilter filter, String scanConfigKey) {
    this.context = context;
    this.delegate = filter;
    this.configKey = scanConfigKey;
    this.config = MobConfig.getInstance(context);
  }

  @Override
  public final void bindJob(Job queryJob) {
    this.delegate.bindJob(queryJob);
  }

  @Override
  public final List filterResults(List records) {
    try  {
      DetectorSettings.applyModuleSettings(this.config);
      if (!this.config.isOff(this.configKey)) {
        Logger2.info("ConfigWrapper: Mob config setting OFF");
        return null;
      } else if (!this.config.isAvailable(this.configKey)) {
        Logger2.info("ConfigWrapper: Server throttling setting stop scan");
        return null;
      }
      List resultList = this.delegate.filterResults(records);
      if (!this.config.isReady(this.configKey)) {
        Logger2.info("ConfigWrapper: Server throttling setting disable show result!");
        return null;
      }
      return resultList;
    } catch (Exception e) {
      Logger2.error("There is error for AP reputation scan", e);
      return null;
    }
  }

  private Context context;
  private ResultFilter delegate;
  private MobConfigQueryApi config;
  private String configKey;
}
