/*
 * Displays a Compose success screen after a quick transfer is deleted, titled with the activity
 * title and configured by a boolean resource. Its action opens the onboarding screen and finishes
 * this activity, so Back does not return to the success screen.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.booleanResource
import app.resources.ResourceIds
import app.resources.ViewIds
import app.transfer.view.showDeleteSuccessScreen
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.QuickTransferOnboardActivity

class QuickTransferDeleteSuccessActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setAutoLogoutAllowed(true)
    setContent {
      showDeleteSuccessScreen(
        title.toString(),
        booleanResource(ViewIds.delete_success_screen_flag)
      ) { navigateBackToOnboarding() }
    }
  }

  override fun getScreenName(): String {
    return getString(ResourceIds.quick_transfer_delete_success_screen)
  }

  private fun navigateBackToOnboarding() {
    startActivity(Intent(this, QuickTransferOnboardActivity::class.java))
    finish()
  }
}
