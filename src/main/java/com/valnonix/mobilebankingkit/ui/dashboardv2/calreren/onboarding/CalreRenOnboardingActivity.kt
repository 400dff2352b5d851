/*
 * Builds an onboarding screen in Compose with a toolbar, the onboarding text in the middle and a
 * full-width button pinned to the bottom that opens CalreRenSetupActivity. Before any content is
 * set, auto logout is switched on and the logout menu entry is turned off. The middle column takes
 * all spare height, so the button stays at the bottom whatever the text length.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.buttons.solidButton
import app.calreren.showCalreRenOnboardingScreen
import app.resources.ResourceIds
import app.resources.StringIds
import app.toolbar.activityBasedToolBar
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.setup.CalreRenSetupActivity

class CalreRenOnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true) //Enable auto logout
        setLogoutMenuEnabled(false) //Remove Logout Button
        setContent {
            // Captured here because inside the Column lambdas `this` becomes ColumnScope, so the
            // click handler needs this saved reference to start the next activity.
            val context = this
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(StringIds.screenBackground)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The qualified `this@CalreRenOnboardingActivity` is needed for the same reason,
                // since a bare `this` here would be the ColumnScope.
                activityBasedToolBar(
                    title = this@CalreRenOnboardingActivity.title.toString(),
                )

                // weight(1f) gives this column all height left between the toolbar and the bottom
                // bar.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    showCalreRenOnboardingScreen(stringResource(ResourceIds.calreRenOnboardingText))

                    // Absorbs the leftover height so the onboarding content sits at the top.
                    Spacer(modifier = Modifier.weight(1f))
                }

                // Zero content padding leaves the inner 20dp horizontal padding as the only inset,
                // and the matching container colour hides the bar's edge.
                BottomAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = colorResource(StringIds.screenBackground),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The setup activity is started without calling finish(), so Back returns
                        // to this screen.
                        solidButton(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = stringResource(ResourceIds.calreRenOnboardingButtonText),
                            onClick = {
                                context.startActivity(
                                    Intent(
                                        context,
                                        CalreRenSetupActivity::class.java,
                                    )
                                )
                            }
                        )
                    }
                }

            }
        }
    }

    /**
     * Overrides BaseActivity to return the localized screen name from resources.
     */
    override fun getScreenName(): String {
        return getString(ResourceIds.calreRenScreenName)
    }

}
