/*
 * Declares navigation over Direction destinations, plus a static helper that fills in default
 * arguments for navigate.
 */
package app.navigation5;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import app.core.Unit;
import com.ramcosta.composedestinations.navigation.DestinationsNavOptionsBuilder;
import com.ramcosta.composedestinations.spec.Direction;

import kotlin.jvm.functions.Function1;

public interface NavigationHost {

   boolean canNavigateBack();

   void navigate(Direction destination, NavOptions options, Navigator.Extras extras);

   void setResultListener(Direction destination, Function1<? super DestinationsNavOptionsBuilder, Unit> listener);

   public static final class DefaultImpls {
      // Replaces the arguments flagged in the mask with null before navigating.
      public static void navigate$default(
         NavigationHost host, Direction destination, NavOptions options, Navigator.Extras extras, int mask, Object handler
      ) {
         // A non-null handler is rejected with UnsupportedOperationException before any navigation
         // happens.
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigate");
         } else {
            // Mask value 2 drops options and value 4 drops extras; for example mask 6 calls
            // navigate(destination, null, null), while mask 0 passes both as given.
            if ((mask & 2) != 0) {
               options = null;
            }

            if ((mask & 4) != 0) {
               extras = null;
            }

            host.navigate(destination, options, extras);
         }
      }
   }
}
