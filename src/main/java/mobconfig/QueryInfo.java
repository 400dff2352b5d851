/*
 * Indexed query fields sent per module, and isCacheable always returns true.
 */
package mobconfig;

import apk.submit.IndexedProperties;
import query.QueryParams;

public class QueryInfo extends IndexedProperties implements QueryParams {
   private boolean cacheable = true;

   public boolean isCacheable() {
      return this.cacheable;
   }
}
