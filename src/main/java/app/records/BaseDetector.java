/*
 * Base for detectors that run as query-dispatch callbacks, each keyed in the server configuration
 * by getName(). onPostResponse gates on that configuration, hands the module's extra data to
 * parseExtraData, then calls doScan. Subclasses query shouldShowResults and shouldCollectTelemetry
 * during the scan.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;

import java.util.Map;

import app.classifier.ClassifierException;
import app.common.ConfigException;
import mobconfig.MobConfigQueryApi;
import query.QueryDispatcher;

public abstract class BaseDetector implements QueryDispatcher.Callback  {
  private Context context;
  private MobConfigQueryApi config;
  protected int state;

  public BaseDetector(Context context, MobConfigQueryApi config) {
    this.context = context;
    this.config = config;
    this.state = 0;
  }

  @Override
  public void onPostResponse(Object wifiStateSnapshot, Map packetMap, Map resultMap) {
    try  {
      // The scan goes on only when isOff returns true and isAvailable returns true for this
      // detector's name; any other answer logs and returns without parsing or scanning.
      if (!config.isOff(this.getName())) {
        Logger2.info("%s mobconfig status is off, revoke by server configuration", getName());
        return;
      } else if (!config.isAvailable(this.getName())) {
        Logger2.info("%s mobconfig shouldscan is false, revoke by server configuration", getName());
        return;
      }

      // parseExtraData runs first because it may set fields doScan reads; if it throws
      // ClassifierException, the catch below skips doScan.
      parseExtraData(config.getExtraData(this.getName()));
      doScan(wifiStateSnapshot, packetMap, resultMap);

      return;
    } catch (ClassifierException ce) {
      Logger2.warn("%s do onPostResponse exception: %s", this.getName(), ce.getMessage());
      return;
    }
  }

  public abstract String getName();
  public abstract void doScan(Object wifiStateSnapshot, Map packetMap, Map resultMap);

  public abstract void parseExtraData(byte[] extraData) throws ClassifierException;

  public final boolean shouldShowResults() {
    return config.isReady(this.getName());
  }

  public final boolean shouldCollectTelemetry() {
    return config.isEnabled(this.getName());
  }
}
