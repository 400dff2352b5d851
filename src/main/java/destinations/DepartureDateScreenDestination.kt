package destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import android.os.Bundle
import app.fensaro.TravelNotificationNavType2
import app.travel.contact.DepartureDateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import ui.travel.NavAnimations

object DepartureDateScreenDestination : zc.a_2(), zc.o_2<DepartureDateScreenDestinationNavArgs> {
    override val baseRoute: String = "departure_date_screen"

    /**
     * The notification travels as an optional query parameter, so a bare "departure_date_screen"
     * still matches this route.
     */
    override val route: String = "${baseRoute}?travelNotification={travelNotification}"

    override fun a(): zc.b_2 = NavAnimations

    /**
     * The argument is nullable with a null default, so the screen can open without a notification.
     * This must stay in line with the optional query form of the route.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = TravelNotificationNavType2
       this.nullable = true
       this.defaultValue = null
    })

    @Composable
    public override fun yc.d_2<DepartureDateScreenDestinationNavArgs>.Content() {
        val dependencies = this.g() as wc.c_2

        val travelNotification = this.h().travelNotification


        DepartureDateScreen(
          travelNotification,
          dependencies.e(Function0::class, false) as () -> Unit,
          dependencies.e(Function1::class, false) as (Any) -> Unit
        )
    }

    /**
     * No fallback is applied here. A null read from the bundle passes through as a null
     * notification.
     */
    public override fun Bundle.argsFrom(): DepartureDateScreenDestinationNavArgs =
        DepartureDateScreenDestinationNavArgs(
          travelNotification = TravelNotificationNavType2.get(this, "travelNotification"),
        )

    /**
     * The query key is always appended, even when the notification is null.
     */
    public override operator fun invoke(navArgs: DepartureDateScreenDestinationNavArgs): zc.e_2 =
        zc.h_2.a(baseRoute + "?travelNotification=" + TravelNotificationNavType2.serializeAsValue(navArgs.travelNotification))

    public override fun toString():
        String = "DepartureDateScreenDestination"

    public operator fun invoke(travelNotification: TravelNotification? = null): zc.e_2 =
        zc.h_2.a(baseRoute + "?travelNotification=" + TravelNotificationNavType2.serializeAsValue(travelNotification))
}
