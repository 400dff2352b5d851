/*
 * Keeps per-module MobConfig entries in a static memory map backed by a database table, and
 * refreshes missing or expired entries through batched cloud queries. Reads go through loadModule,
 * which tries memory first and falls back to the database. A query builds QueryInfo records in
 * doBatchQuery and runs a CloudQueryTask. The task's completion callback, onQueryCompleted, saves
 * successful responses to the database, and doBatchQuery then reloads those rows into memory.
 * Throttled queries share the class lock with getInstance, addPendingModules and shutdown, take
 * every pending module along, and are refused after repeated failures.
 */
package mobconfig;

import app.logging.Logger2;
import android.content.Context;

import app.common.ConfigException;
import app.storage.MobConfigEntry;
import app.storage.MobConfigTable;
import apk.info.FileUtils;
import cloud.garrobex.CloudRepuClient;
import app.briravia.InvalidProtocolBufferException;
import cloudquery.QueryResponse;
import query.QueryGateway;
import cloudquery.QueryTask;
import cloudtask.CloudQueryTask;
import cloudtask.QueryConnection;
import modules.CommonModules;
import database.DatabaseSchema;
import http.CloudHttpClient;
import proto.ConfigProto.Envelope;
import proto.ConfigProto.ListType;
import proto.ConfigProto.Settings2.SettingsBuilder;
import proto.ConfigProto.Settings4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Caches MobConfig module info and queries the cloud for modules whose cached info is missing or expired.
public class MobConfigQuery implements MobConfigQueryApi, QueryTask.Listener {
   /**
    * Written under the class lock by getInstance. Shutdown resets it to null, so the next
    * getInstance call builds a fresh instance with a newly opened database.
    */
   private static volatile MobConfigQuery instance = null;
   private final DatabaseSchema database;
   /**
    * Static, so it outlives an instance, and shutdown clears it. Every read and write takes the
    * map's own lock.
    */
   private static final Map memoryCache = Collections.synchronizedMap(new HashMap());
   private final QueryGateway store;
   private final CloudHttpClient httpClient;
   /**
    * Read in queryModuleWithMode. Once failureCount reaches maxFailures, throttled queries are
    * refused until more than failureWindow milliseconds have passed since the last failure.
    */
   static int maxFailures = 2;
   static long failureWindow = 5000L;
   /**
    * Every throttled batch includes all entries here, keyed by module name with the hash as value,
    * so adding a name again replaces its hash. No method of this class removes entries.
    */
   private Map pendingModules = new HashMap();
   /**
    * Failure-throttle state, read and written only while holding the MobConfigQuery.class lock.
    */
   private long lastFailureTime = 0L;
   private int failureCount = 0;

   /**
    * Private, so instances come only from getInstance. Opens MobConfig.db at schema version 2 and
    * configures the HTTP client that every QueryConnection wraps.
    */
   private MobConfigQuery(Context context) {
      MobConfigTable schema = new MobConfigTable();
      this.database = new DatabaseSchema(context, "MobConfig.db", null, 2, schema);
      this.store = new CloudRepuClient(context);
      this.httpClient = new CloudHttpClient(context, "MobConfig", this.store, "https://config.example/conf");
      this.httpClient.setRequestMode(1);
      this.httpClient.setContentType("application/octet-stream");
      this.httpClient.setRetryMode(0);
   }

   /**
    * Looks in memory first. A miss falls through to the database, and a row found there is copied
    * into memory. Returns null when neither has the module, and does not check expiry.
    */
   private MobConfigEntry loadModule(String moduleName) {
      MobConfigEntry entry = (MobConfigEntry)memoryCache.get(moduleName);
      if(entry == null) {
         entry = (MobConfigEntry)this.database.find(moduleName);
         if(entry != null) {
            cacheModule(moduleName, entry);
         }
      }

      return entry;
   }

   /**
    * Sends one batch for all queries and returns the raw responses. The caller's object travels in
    * each QueryInfo so onQueryCompleted can build the ops key. Throws ConfigException on status
    * 707, and exceptions from the task propagate.
    */
   private List doBatchQuery(List queries, Object o) throws ConfigException {
      List queryInfoList = new ArrayList();
      Set moduleNames = new HashSet();
      Iterator itr = queries.iterator();

      while(itr.hasNext()) {
         ModuleQuery query = (ModuleQuery)itr.next();
         QueryInfo queryInfo = new QueryInfo();
         queryInfo.set(1, query.moduleName);
         queryInfo.set(2, query.moduleHash);
         queryInfo.set(4, query.mode != null?query.mode:Integer.valueOf(2));
         // Sends the cached extra-data version, or 0 when nothing is cached. onQueryCompleted
         // keeps the cached bytes when a response has no data and names this version or 0.
         queryInfo.set(3, getExtraVersion(query.moduleName));
         queryInfo.set(6, o);
         queryInfoList.add(queryInfo);
         moduleNames.add(query.moduleName);
      }

      QueryConnection connection = new QueryConnection(this.httpClient);
      QueryTask queryTask = new CloudQueryTask();
      queryTask.setConnection(connection);
      queryTask.setListener(this);
      List results = queryTask.execute(queryInfoList);
      // A size mismatch, like an unexpected module name below, is only logged, and every response
      // is still processed and returned.
      if(results.size() != queries.size()) {
         Logger2.error("MobConfigQuery doBatchQuery error, query size(%d) != response size(%d)", new Object[]{queries.size(), results.size()});
      }

      Iterator resultItr = results.iterator();

      while(resultItr.hasNext()) {
         QueryResponse result = (QueryResponse)resultItr.next();
         String moduleName = (String)result.get(100);
         if(!moduleNames.contains(moduleName)) {
            Logger2.error("MobConfigQuery doBatchQuery error, %s module is not in the query list.", new Object[]{moduleName});
         }

         Integer status = (Integer)result.get(105);
         switch(status.intValue()) {
         case 0:
            // Status 0 reloads the row that onQueryCompleted saved and refreshes memory with it. A
            // missing row leaves memory unchanged.
            MobConfigEntry entry = (MobConfigEntry)this.database.find(moduleName);
            if(entry != null) {
               cacheModule(moduleName, entry);
            }
            break;
         // Status 707 stops the loop here, so later responses in the batch are not loaded into
         // memory. Any other status is only logged.
         case 707:
            Logger2.error("%s failed to get mobconfig query with error code(%s), authentication failed", new Object[]{moduleName, status});
            throw new ConfigException("Authentication failure", 707);
         default:
            Logger2.error("%s failed to get mobconfig query with error code(%s)", new Object[]{moduleName, status});
         }
      }

      return results;
   }

   private void cacheModule(String moduleName, MobConfigEntry entry) {
      memoryCache.put(moduleName, entry);
   }

   /**
    * Creation happens under the class lock, so concurrent first calls build a single instance. The
    * Context is used only on creation.
    */
   public static MobConfigQuery getInstance(Context context) {
      synchronized(MobConfigQuery.class) {
         if(instance == null) {
            instance = new MobConfigQuery(context);
         }
      }

      return instance;
   }

   /**
    * Queries and results share keys. Each result with status 0 becomes a MobConfigEntry saved to
    * the database. Results with another or missing status, no matching query, no module name or a
    * non-cacheable query are logged and skipped. Memory is not touched here.
    */
   public void onQueryCompleted(Object context, Map queries, Map results) {
      Iterator itr = results.entrySet().iterator();

      while(true) {
         while(itr.hasNext()) {
            Map.Entry entry = (Map.Entry)itr.next();
            Integer resultCode = (Integer)((QueryResponse)entry.getValue()).get(105);
            if(resultCode != null && resultCode.intValue() == 0) {
               QueryInfo queryInfo = (QueryInfo)queries.get(entry.getKey());
               if(queryInfo == null) {
                  Logger2.error("query info as an input is null.");
               } else {
                  String moduleName = (String)queryInfo.get(1);
                  if(moduleName == null) {
                     Logger2.error("module name is null.");
                  } else if(!queryInfo.isCacheable()) {
                     Logger2.debug("the response data is not cacheable.");
                  } else {
                     MobConfigEntry cacheEntry = new MobConfigEntry();
                     cacheEntry.setModuleName(moduleName);
                     // expiration is given in hours; 65535 or more falls back to 72 hours
                     Integer expiration = (Integer)((QueryResponse)entry.getValue()).get(101);
                     if(expiration.intValue() >= 65535) {
                        expiration = 72;
                     }

                     // Converts hours to milliseconds and adds them to the current time: 24 gives
                     // now + 86,400,000, and the 72-hour fallback gives now + 259,200,000.
                     cacheEntry.setExpiration((long)expiration.intValue() * 1000L * 60L * 60L + System.currentTimeMillis());
                     cacheEntry.setModuleStatus((Integer)((QueryResponse)entry.getValue()).get(102));
                     int extraDataVersion = ((Integer)((QueryResponse)entry.getValue()).get(103)).intValue();
                     byte[] extraData = (byte[])((QueryResponse)entry.getValue()).get(104);
                     // Example: stored version 3 with response version 3 keeps the old bytes.
                     // Response version 4 saves the entry without extra data. Response version 0
                     // keeps the old bytes but records version 0.
                     if(extraData == null) {
                        MobConfigEntry oldCachedEntry = (MobConfigEntry)this.database.find(moduleName);
                        if(oldCachedEntry != null && (extraDataVersion == 0 || oldCachedEntry.getExtraDataVersion() == extraDataVersion)) {
                           extraData = oldCachedEntry.getExtraDataBytes();
                           Logger2.debug("kept old extra data since the client version is same with server\'s and no data is returned from cloud.");
                        }
                     }

                     if(extraData != null) {
                        cacheEntry.setExtraDataBytes(extraData);
                        cacheEntry.setExtraDataVersion(extraDataVersion);
                     }

                     cacheEntry.setThrottleEnabled((Boolean)((QueryResponse)entry.getValue()).get(106));
                     cacheEntry.setThrottleSuspended((Boolean)((QueryResponse)entry.getValue()).get(107));
                     cacheEntry.setThrottleLimited((Boolean)((QueryResponse)entry.getValue()).get(108));
                     ListType opsType = (ListType)((QueryResponse)entry.getValue()).get(109);
                     Object ops = queryInfo.get(6);
                     // The ops key is stored only when the response names a list type and the
                     // original query carried a SettingsBuilder.
                     if(opsType != null && ops != null && ops instanceof SettingsBuilder) {
                        cacheEntry.setOpsStatus(CacheKeys.buildKey((SettingsBuilder)ops, opsType));
                     }

                     if(this.database.save(cacheEntry) >= 0L) {
                        Logger2.info("Successfully cached mobconfig info for %s", new Object[]{moduleName});
                     } else {
                        Logger2.error("Failed to cache mobconfig info for %s", new Object[]{moduleName});
                     }
                  }
               }
            } else {
               Logger2.error("the result code of response is not success: " + resultCode);
            }
         }

         return;
      }
   }

   @Override
   public boolean isEnabled(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null?true:mobConfigInfo.isThrottleSuspended();
   }

   @Override
   public List queryModule(String moduleName, Integer moduleHash, Object o) throws ConfigException {
      return this.queryModuleWithMode(moduleName, moduleHash, Integer.valueOf(2), o);
   }

   @Override
   public boolean isAvailable(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null?true:mobConfigInfo.isThrottleLimited();
   }

   @Override
   public boolean isReady(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null?true:mobConfigInfo.isThrottleEnabled();
   }

   @Override
   public List queryModuleWithMode(String moduleName, Integer moduleHash, Integer mode, Object o) throws ConfigException {
      // mode 0 queries this module alone, bypassing the pending modules and the failure throttling
      if(mode != null && mode.intValue() == 0) {
         ModuleQuery query = new ModuleQuery(moduleName, moduleHash, mode);
         ArrayList queries = new ArrayList();
         queries.add(query);
         return this.doBatchQuery(queries, o);
      } else {
         // The lock is held for the whole network round trip, so throttled queries run one at a
         // time.
         synchronized(MobConfigQuery.class) {
            if(this.isExpired(moduleName)) {
               // Example: failures at t=0 and t=3000 ms give a count of 2. A call at t=4000 is
               // 1000 ms after the last failure, so it throws 706. A call at t=8500 is 5500 ms
               // after, so the count resets and the call proceeds.
               if(this.failureCount != 0 && System.currentTimeMillis() - this.lastFailureTime > failureWindow) {
                  this.failureCount = 0;
                  this.lastFailureTime = 0L;
               }

               // This exception is thrown outside the try, so a refused call does not count as a
               // failure or move lastFailureTime.
               if(this.failureCount >= maxFailures) {
                  Logger2.debug("There are more than two times failure happened.");
                  throw new ConfigException("failed more than 2 times in mobconfig query", 706);
               } else {
                  Logger2.debug("MOBCONFIG QUERY MODULE: " + moduleName);

                  try {
                     this.pendingModules.put(moduleName, moduleHash);
                     ArrayList queries = new ArrayList();
                     Iterator itr = this.pendingModules.entrySet().iterator();

                     while(itr.hasNext()) {
                        Map.Entry entry = (Map.Entry)itr.next();
                        queries.add(new ModuleQuery((String)entry.getKey(), (Integer)entry.getValue()));
                     }

                     return this.doBatchQuery(queries, o);
                  } catch (Exception ex) {
                     this.lastFailureTime = System.currentTimeMillis();
                     ++this.failureCount;
                     throw new ConfigException(ex);
                  }
               }
            } else {
               ArrayList results = new ArrayList();
               // isExpired returned false only because it found an entry whose expiry is still
               // ahead, and this lookup reads that entry.
               MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
               QueryResult result = new QueryResult();
               result.set(100, mobConfigInfo.getModuleName());
               result.set(104, mobConfigInfo.getExtraDataBytes());
               result.set(103, mobConfigInfo.getExtraDataVersion());
               result.set(102, mobConfigInfo.getModuleStatus());
               // Here field 101 holds the absolute expiry in milliseconds, whereas in a cloud
               // response it holds hours.
               result.set(101, mobConfigInfo.getExpiration());
               result.set(109, mobConfigInfo.getOpsStatus());
               result.set(105, 0);
               results.add(result);
               return results;
            }
         }
      }
   }

   @Override
   public boolean isOff(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      Logger2.debug("module status: %s", new Object[]{mobConfigInfo == null?"null":Integer.valueOf(mobConfigInfo.getModuleStatus())});
      // A module that was never fetched counts as off.
      return mobConfigInfo == null || mobConfigInfo.getModuleStatus() == 0;
   }

   @Override
   public byte[] getExtraData(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null?null:mobConfigInfo.getExtraDataBytes();
   }

   @Override
   public boolean isWhitelisted(String moduleName, Object ops) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      Logger2.debug("module status: %s", new Object[]{mobConfigInfo == null?"null":Integer.valueOf(mobConfigInfo.getModuleStatus())});
      if(mobConfigInfo != null && ops != null && ops instanceof SettingsBuilder) {
         String expected = mobConfigInfo.getOpsStatus();
         if(expected != null && expected.equals(CacheKeys.buildKey((SettingsBuilder)ops, ListType.WHITELIST))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int getExtraVersion(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null?0:mobConfigInfo.getExtraDataVersion();
   }

   @Override
   public boolean isOn(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      Logger2.debug("module status: %s", new Object[]{mobConfigInfo == null?"null":Integer.valueOf(mobConfigInfo.getModuleStatus())});
      return mobConfigInfo != null && mobConfigInfo.getModuleStatus() == 2;
   }

   @Override
   public void updateCommonModules(List names) throws ConfigException {
      this.httpClient.setRequestMode(1);

      HashMap urls;
      HashMap urlResponses;
      String moduleName;
      for(Iterator nameItr = names.iterator(); nameItr.hasNext(); ) {
         moduleName = (String)nameItr.next();
         Logger2.info("querying mobconfig for %s", new Object[]{moduleName});
         if(this.isExpired(moduleName)) {
            this.queryModule(moduleName, (Integer)CommonModules.moduleHashes.get(moduleName), null);
         }

         byte[] extraData = getExtraData(moduleName);
         if(!moduleName.equals("ReachableInternet")) {
            Logger2.error("Unknown common module name: %s", new Object[]{moduleName});
         } else {
            if(extraData == null) {
               Logger2.info("no info from payload for reachable internet.");
               continue;
            }

            try {
               Envelope envelope = Envelope.parseFrom(extraData);
               if(!envelope.hasLimits()) {
                  Logger2.info("no info from payload for reachable internet.");
                  continue;
               }

               urls = new HashMap();
               urlResponses = new HashMap();
               // A repeated URL name keeps the last entry's level and tag.
               Iterator urlItr = envelope.getLimits().getUrlList().iterator();

               while(urlItr.hasNext()) {
                  Settings4 url = (Settings4)urlItr.next();
                  String urlName = url.getName();
                  Integer urlResponse = Integer.valueOf(url.getLevel());
                  String body = url.getTag();
                  Logger2.debug("url: %s, response: %d, content: %s", new Object[]{urlName, urlResponse, body});
                  urlResponses.put(urlName, urlResponse);
                  urls.put(urlName, body);
               }

               // Both maps are replaced together, and only when the payload lists a URL, so an
               // empty list keeps the previous maps.
               if(urlResponses.size() > 0 && urls.size() > 0) {
                  CommonModules.captiveUrlContents = urls;
                  CommonModules.captiveUrlResponses = urlResponses;
                  Logger2.info("captive urls for reachable internet successfully updated.");
               }
            } catch (InvalidProtocolBufferException ex) {
               Logger2.error("failed to update reachable internet info.", ex);
            }
         }
      }

      this.httpClient.setRequestMode(1);
   }

   @Override
   public void addPendingModules(Map pending) {
      synchronized(MobConfigQuery.class) {
         this.pendingModules.putAll(pending);
      }
   }

   @Override
   public boolean isExpired(String moduleName) {
      MobConfigEntry mobConfigInfo = this.loadModule(moduleName);
      return mobConfigInfo == null || mobConfigInfo.getExpiration() < System.currentTimeMillis();
   }

   @Override
   public synchronized void shutdown() {
      synchronized(MobConfigQuery.class) {
         Logger2.info("shutdown MobConfigQuery.");
         if(instance != null) {
            instance = null;
         }

         memoryCache.clear();
         this.database.close();
      }
   }

   static final class CacheKeys {
      /**
       * Concatenates the toHex form of the digest of the ops value, the ops label and the list
       * type's string form, so a change to any of them changes the key.
       */
      static String buildKey(SettingsBuilder ops, ListType type) {
         byte[] digest = FileUtils.sha256Digest(ops.getValue());
         return FileUtils.toHex(digest) + ops.getLabel() + type;
      }
   }
}
