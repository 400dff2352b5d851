/*
 * Collects a rejection reason from a single text field and hands it back to the screen that
 * started this activity. On submit it validates the text, logs an analytics event, then returns
 * the text as an intent extra and finishes.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.TextInputFormBinding
import app.resources.ResourceIds
import app.util.setBottomInsetPadding

class RejectReasonActivity: BaseActivity() {

    private lateinit var viewBinding: TextInputFormBinding

    override fun getScreenName(): String {
        return getString(ResourceIds.rejectReasonScreenName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = TextInputFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.includedSection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.root.setBottomInsetPadding()

        viewBinding.inputLayout.focusAndShowKeyboard()
        viewBinding.submitButton.setOnClickListener {
            submitReason()
        }
    }

    private fun submitReason() {
        // Whitespace-only input counts as empty, but accepted text is returned untrimmed, so "
        // late " comes back with its spaces.
        if (viewBinding.inputLayout.getText().toString().isBlank()) {
            val errorMessage =  getString(ResourceIds.rejectReasonEmptyError)
            showMessage(errorMessage)
        } else {
            val category = getString(ResourceIds.rejectReasonEventCategory)
            val action = getString(ResourceIds.rejectReasonEventAction)
            onEvent(category, action, null)
            // return the reject reason to the calling screen
            val returnIntent = Intent()
            // The caller must read the same "rejectReason" key; leaving by the up button sets no
            // result, so the caller sees the default cancelled result.
            returnIntent.putExtra("rejectReason", viewBinding.inputLayout.getText().toString())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }
}
