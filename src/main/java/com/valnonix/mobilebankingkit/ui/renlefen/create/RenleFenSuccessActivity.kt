package com.valnonix.mobilebankingkit.ui.renlefen.create

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity

/**
 * Confirms a secure message that was sent ("action_key" = "send") or saved as a draft ("draft"),
 * and leads back to the inbox, which loads the messages again.
 */
class RenleFenSuccessActivity : BaseActivity() {

    override fun getScreenName(): String = getString(R.string.renle_fen_success_screen)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sent = intent.getStringExtra("action_key") != "draft"
        setContent {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(if (sent) R.string.renle_fen_sent_title else R.string.renle_fen_draft_title),
                    style = MaterialTheme.typography.h6
                )
                Text(text = stringResource(if (sent) R.string.renle_fen_sent_message else R.string.renle_fen_draft_message))
                Button(onClick = ::openInbox) {
                    Text(text = stringResource(R.string.renle_fen_done))
                }
            }
        }
    }

    override fun closeScreen() {
        openInbox()
    }

    private fun openInbox() {
        startActivity(
            Intent(this, RenleFenSummaryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finish()
    }
}
