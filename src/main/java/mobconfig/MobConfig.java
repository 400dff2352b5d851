/*
 * Static entry point that returns the shared MobConfigQuery singleton.
 */
package mobconfig;

import android.content.Context;

public final class MobConfig {
   public static synchronized MobConfigQueryApi getInstance(Context context) {
      return MobConfigQuery.getInstance(context);
   }
}
