/*
 * Holds a fixed table of detector module names, each mapped to 0, and pushes it into the
 * configuration API. registerModules queues all of them, while applyModuleSettings requeries only
 * the expired ones.
 */
package app.records;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common.ConfigException;
import mobconfig.MobConfigQueryApi;

public final class DetectorSettings {
  public static void registerModules(MobConfigQueryApi config) {
    config.addPendingModules(scanTypes);
  }

  public static void applyModuleSettings(MobConfigQueryApi config) throws ConfigException {
    Iterator iterator = scanTypes.entrySet().iterator();
    while(iterator.hasNext()) {
      Map.Entry next = (Map.Entry)iterator.next();
      if (config.isExpired((String)next.getKey())) {
        // The map value is passed as the second argument; HashMap iteration means the order of
        // queries across modules is not fixed.
        config.queryModule((String)next.getKey(), (Integer)next.getValue(), 2);
      }
    }
  }

  private static Map scanTypes = new HashMap();

  static {
    Integer integer = 0;
    scanTypes.put("AccessPoint", integer);
    scanTypes.put("ApPineapple", integer);
    scanTypes.put("ApEvilTwin", integer);
    scanTypes.put("ApTelemetry", integer);
  }
}
