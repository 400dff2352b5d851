package app.navigation5;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import app.core.Unit;
import app.function.Function1;
import app.navigation6.Destination;

public interface NavigationHost {

   boolean canNavigateBack();

   void navigate(Destination destination, NavOptions options, Navigator.Extras extras);

   void setResultListener(Destination destination, Function1<? super ConfigProvider, Unit> listener);

   public static final class DefaultImpls {
      // Replaces the arguments flagged in the mask with null before navigating.
      public static void navigate$default(
         NavigationHost host, Destination destination, NavOptions options, Navigator.Extras extras, int mask, Object handler
      ) {
         // A non-null handler marks a super call, which this default-argument bridge cannot serve.
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigate");
         } else {
            // Bit 2 nulls options and bit 4 nulls extras; destination is always passed as given.
            // For example, mask 6 nulls both.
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
