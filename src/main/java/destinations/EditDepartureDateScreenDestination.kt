package destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import android.os.Bundle
import app.fensaro.TravelNotificationNavType2
import app.travel.contact.EditDepartureDateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

object EditDepartureDateScreenDestination : zc.a_2(), zc.o_2<EditDepartureDateScreenDestinationNavArgs> {
    override val baseRoute: String = "edit_departure_date_screen"

    /**
     * The notification is a required path segment, unlike the optional query form in
     * DepartureDateScreenDestination. The route does not match without it.
     */
    override val route: String = "${baseRoute}/{travelNotification}"

    override fun a(): zc.b_2 = qc.a_2

    /**
     * The argument is neither nullable nor defaulted, so navigation must always supply a value.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = TravelNotificationNavType2
    })

    @Composable
    public override fun yc.d_2<EditDepartureDateScreenDestinationNavArgs>.Content() {
        val dependencies = this.g() as wc.c_2

        val travelNotification = this.h().travelNotification


        EditDepartureDateScreen(
          travelNotification,
          dependencies.e(Function0::class, false) as () -> Unit,
          dependencies.e(Function1::class, false) as (Any) -> Unit
        )
    }

    /**
     * A missing argument throws RuntimeException, because the NavArgs field cannot hold null.
     */
    public override fun Bundle.argsFrom(): EditDepartureDateScreenDestinationNavArgs =
        EditDepartureDateScreenDestinationNavArgs(TravelNotificationNavType2.get(this, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))

    /**
     * Writes the serialized notification as the single path segment the route expects.
     */
    public override operator fun invoke(navArgs: EditDepartureDateScreenDestinationNavArgs): zc.e_2 =
        zc.h_2.a(baseRoute + "/" + TravelNotificationNavType2.serializeAsValue(navArgs.travelNotification))

    public override fun toString():
        String = "EditDepartureDateScreenDestination"

    public operator fun invoke(travelNotification: TravelNotification): zc.e_2 =
        zc.h_2.a(baseRoute + "/" + TravelNotificationNavType2.serializeAsValue(travelNotification))
}
