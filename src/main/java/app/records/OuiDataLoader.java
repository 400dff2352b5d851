/*
 * Wraps another ResultFilter and, before each filtering pass, adds the OUI strings from this key's
 * server extra data to the shared OuiDatabase singleton. The delegate's results are returned
 * unchanged.
 */
package app.records;

import app.briravia.InvalidProtocolBufferException;
import app.logging.Logger2;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.classifier.Job;
import app.classifier.ResultFilter;
import mobconfig.MobConfig;
import mobconfig.MobConfigQueryApi;
import proto.ConfigProto;

public final class OuiDataLoader implements ResultFilter {
  public OuiDataLoader(Context context, ResultFilter filter, String configKey) {
    this.context = context;
    this.delegate = filter;
    this.configKey = configKey;
  }

  @Override
  public final void bindJob(Job queryJob) {
    this.delegate.bindJob(queryJob);
  }

  @Override
  public final List filterResults(List records) {
    MobConfigQueryApi config = MobConfig.getInstance(this.context);
    OuiDatabase ouiDataLoader = OuiDatabase.getInstance();
    try {
      byte[] extra = config.getExtraData(this.configKey);
      // Each entry is trimmed, and null or blank entries are skipped; entries are added on every
      // call rather than replacing earlier ones.
      if (extra != null) {
        ConfigProto.Envelope env = ConfigProto.Envelope.parseFrom(extra);
        Iterator iterator = env.getChecksum().getEntriesList().iterator();
        while(iterator.hasNext()) {
          String next = (String)iterator.next();
          if (next != null) {
            next = next.trim();
            if (!next.isEmpty()) {
              ouiDataLoader.ouiEntries.add(next);
            }
          }
        }
      }
    } catch (InvalidProtocolBufferException e2) {
      // Only a protobuf parse failure is caught here; it is logged, and the delegate still runs
      // with whatever OUI entries the database already holds.
      Logger2.warn("Get Ap OUI extra data failed, " + e2.getMessage());
    }
    return this.delegate.filterResults(records);
  }

  private Context context;
  private ResultFilter delegate;
  private String configKey;
}
