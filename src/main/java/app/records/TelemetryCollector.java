/*
 * Receives query responses and hands them to a ScanReporter on a new thread, so the dispatcher's
 * callback returns without waiting for reporting.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;

import java.util.Map;

import mobconfig.MobConfigQueryApi;
import query.QueryDispatcher;

public final class TelemetryCollector implements QueryDispatcher.Callback {

  protected Context context;
  protected MobConfigQueryApi config;
  protected ApQueryExecutor scanData = null;
  protected Map resultMap;
  protected Map ratingMap;

  public TelemetryCollector(Context context, MobConfigQueryApi config) {
    this.context = context;
    this.config = config;
  }

  @Override
  public final void onPostResponse(Object query, Map packetMap, Map ratingMap) {
    // The fields are set before the thread starts because the reporter is given this object; each
    // call starts another thread and overwrites the fields an earlier reporter was also given.
    this.resultMap = packetMap;
    this.ratingMap = ratingMap;
    this.scanData = (ApQueryExecutor) query;
    Logger2.debug("start telemetry collection");
    new Thread(new ScanReporter(this)).start();
  }
}
