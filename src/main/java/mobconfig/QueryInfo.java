package mobconfig;

import cloudquery.QueryParams;

/**
 * cacheable starts true, and nothing in this class changes it.
 */
public class QueryInfo extends Diagnostics.AttributeBag implements QueryParams {
   private boolean cacheable = true;

   public boolean isCacheable() {
      return this.cacheable;
   }
}
