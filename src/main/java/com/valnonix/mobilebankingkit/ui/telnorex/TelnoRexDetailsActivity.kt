/*
 * Reads a SQLLiteLocation from the launching intent's "location" extra and, only when one is
 * found, builds a Compose screen with a toolbar, the location details and a bottom bar holding one
 * button. The button's click passes that same location to openInMaps, which turns its address into
 * a geo URI and starts an activity to view it. If the extra is missing, setContent is never called
 * and the activity shows no content.
 */
package com.valnonix.mobilebankingkit.ui.telnorex

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.buttons.solidButton
import telnorex.TelnoRexDetailsScreen
import resources.ColorIds
import app.resources.ResourceIds
import app.toolbar.ToolBar
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation
import com.valnonix.mobilebankingkit.ui.BaseActivity

class TelnoRexDetailsActivity : BaseActivity() {

    private fun openInMaps(location: SQLLiteLocation) {
        // The "geo:0,0?q=" form asks for a search by address rather than by coordinates;
        // Uri.encode keeps spaces and commas inside the single q value, so "1 Main St, Town"
        // becomes "1%20Main%20St%2C%20Town".
        val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(location.Address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        // From API 33 the flags go through the ResolveInfoFlags wrapper; older levels take the
        // plain int overload.
        val activities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(
                mapIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(mapIntent, PackageManager.MATCH_ALL)
        }
        // The intent is started directly only when at least one installed activity resolves it.
        if (activities.isNotEmpty()) {
            startActivity(mapIntent)
            return
        }

        val browserIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // startActivity throws ActivityNotFoundException when no app handles the intent; catching
        // it means the tap does nothing instead of crashing the activity.
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can show the location.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed API 33 call returns null for a missing extra or another type; the older path
        // gets the same result through the safe cast as?.
        val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("location", SQLLiteLocation::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("location") as? SQLLiteLocation
        }

        // There is no else branch, so a launch without a valid location leaves the window empty.
        if (location != null) {
            setContent {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ToolBar(title = title.toString())
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        TelnoRexDetailsScreen(location = location)

                        // The weighted Spacer takes up the remaining space below the details, so
                        // the details stay at the top of the column.
                        Spacer(
                            modifier = Modifier.weight(1f),
                        )
                    }

                    BottomAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = colorResource(ColorIds.bottomBarBackground),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The click lambda captures the non-null location that was checked
                            // above, so openInMaps always receives a value.
                            solidButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(ResourceIds.openMapsButton),
                                onClick = {
                                    openInMaps(location)
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the screen name string, which is looked up from resources each time it is called.
     */
    override fun getScreenName(): String = this.getString(ResourceIds.telnoRexDetailsScreenName)
}
