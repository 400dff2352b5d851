package navigator;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.navigation.Navigator;

import app.core.Unit;
import app.navigation5.NavigationHost;

import com.ramcosta.composedestinations.navigation.DestinationsNavOptionsBuilder;
import com.ramcosta.composedestinations.spec.Direction;

import kotlin.jvm.functions.Function1;

/**
 * Gives a destination scope its NavigationHost: one that navigates with the scope's NavController.
 */
public final class NavigatorHolder {
    private NavigatorHolder() {
    }

    public static NavigationHost navigatorFor(NavController navController) {
        return new NavigationHost() {
            @Override
            public boolean canNavigateBack() {
                return navController.getPreviousBackStackEntry() != null;
            }

            @Override
            public void navigate(Direction destination, NavOptions options, Navigator.Extras extras) {
                navController.navigate(destination.getRoute(), options, extras);
            }

            /**
             * Navigates to the destination with the options that the listener sets.
             */
            @Override
            public void setResultListener(Direction destination,
                    Function1<? super DestinationsNavOptionsBuilder, Unit> listener) {
                navController.navigate(destination.getRoute(), NavOptionsBuilderKt.navOptions(builder -> {
                    listener.invoke(new DestinationsNavOptionsBuilder(builder));
                    return kotlin.Unit.INSTANCE;
                }), null);
            }
        };
    }
}
