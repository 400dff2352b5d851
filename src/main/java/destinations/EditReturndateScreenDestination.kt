package destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import android.os.Bundle
import app.fensaro.TravelNotificationNavType2
import app.travel.contact.EditReturndateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

object EditReturndateScreenDestination : zc.a_2(), zc.o_2<EditReturndateScreenDestinationNavArgs> {
    override val baseRoute: String = "edit_returndate_screen"

    /**
     * The path placeholder makes the notification mandatory. Navigating with only
     * "edit_returndate_screen" matches nothing.
     */
    override val route: String = "${baseRoute}/{travelNotification}"

    override fun a(): zc.b_2 = qc.a_2

    /**
     * There is no nullable flag or default value, so every navigation here must carry a
     * notification.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = TravelNotificationNavType2
    })

    @Composable
    public override fun yc.d_2<EditReturndateScreenDestinationNavArgs>.Content() {
        val dependencies = this.g() as wc.c_2

        val travelNotification = this.h().travelNotification


        EditReturndateScreen(
          travelNotification,
          dependencies.e(Function0::class, false) as () -> Unit,
          dependencies.e(Function1::class, false) as (Any) -> Unit
        )
    }

    /**
     * The throw keeps a missing argument from becoming a null in the non-null NavArgs field.
     */
    public override fun Bundle.argsFrom(): EditReturndateScreenDestinationNavArgs =
        EditReturndateScreenDestinationNavArgs(TravelNotificationNavType2.get(this, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))

    public override operator fun invoke(navArgs: EditReturndateScreenDestinationNavArgs): zc.e_2 =
        zc.h_2.a(baseRoute + "/" + TravelNotificationNavType2.serializeAsValue(navArgs.travelNotification))

    public override fun toString():
        String = "EditReturndateScreenDestination"

    /**
     * This builds the same route as the NavArgs overload, from a bare notification.
     */
    public operator fun invoke(travelNotification: TravelNotification): zc.e_2 =
        zc.h_2.a(baseRoute + "/" + TravelNotificationNavType2.serializeAsValue(travelNotification))
}
