/*
 * Operations for querying and reading per-module cloud configuration. Queries can throw
 * ConfigException when the cloud call fails or is refused. The status checks read whatever entry
 * is cached without checking expiry, so callers use isExpired or the query methods to refresh.
 */
package mobconfig;
import app.common.ConfigException;

import java.util.List;
import java.util.Map;

public interface MobConfigQueryApi {
   boolean isEnabled(String moduleName);

   List queryModule(String moduleName, Integer moduleHash, Object ops) throws ConfigException;

   boolean isAvailable(String moduleName);

   boolean isReady(String moduleName);

   List queryModuleWithMode(String moduleName, Integer moduleHash, Integer mode, Object ops) throws ConfigException;

   boolean isOff(String moduleName);

   byte[] getExtraData(String moduleName);

   boolean isWhitelisted(String moduleName, Object ops);

   int getExtraVersion(String moduleName);

   boolean isOn(String moduleName);

   void updateCommonModules(List names) throws ConfigException;

   void addPendingModules(Map pending);

   boolean isExpired(String moduleName);

   void shutdown();
}
