/*
 * Collects transaction search criteria and returns them to the calling activity as a result. Three
 * labels act as a single-choice sign filter, and their choice is mirrored in searchSign. Two
 * amount fields hold the minimum (secondInput) and the maximum (firstInput), and both use the
 * repository's amount filter. The submit button, or the Done action on the maximum field, runs
 * applySearch. It checks the range, sets RESULT_OK with the criteria as extras and finishes the
 * activity.
 */
package com.valnonix.mobilebankingkit.ui.account.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.valnonix.mobilebankingkit.TransactionRepository
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.AsterFormBinding
import app.resources.ResourceIds
import app.util.setBottomInsetPadding

class SearchActivity : BaseActivity() {

    companion object

    /**
     * Sign filter sent as the SearchSign extra: 0 for any, 1 for positive, -1 for negative. Each
     * select method sets it together with the matching label highlight, so the two always agree.
     */
    private var searchSign = 0
    override fun getScreenName(): String = getString(ResourceIds.search)

    private lateinit var viewBinding: AsterFormBinding

    private fun selectAnySign() {
        viewBinding.labelOne.isSelected = true
        viewBinding.labelTwo.isSelected = false
        viewBinding.labelThree.isSelected = false
        searchSign = 0
    }

    private fun selectPositiveSign() {
        viewBinding.labelOne.isSelected = false
        viewBinding.labelTwo.isSelected = true
        viewBinding.labelThree.isSelected = false
        searchSign = 1
    }

    private fun selectNegativeSign() {
        viewBinding.labelOne.isSelected = false
        viewBinding.labelTwo.isSelected = false
        viewBinding.labelThree.isSelected = true
        searchSign = -1
    }

    private fun applySearch() {

        // An empty or unparseable field falls back to 0.0. Absolute values are taken, so a typed
        // minus sign never reaches the bounds.
        var moneyMin = 0.0
        var moneyMax = 0.0

        try {
            moneyMin = Math.abs(viewBinding.secondInput.text.toString().toDouble())
        } catch (e: NumberFormatException) {
            // ignore
        }

        try {
            moneyMax = Math.abs(viewBinding.firstInput.text.toString().toDouble())
        } catch (e: NumberFormatException) {
            // ignore
        }

        // A reversed range stops the search with an error on the maximum field and no result is
        // set. For example, minimum 50 and maximum 20 keeps the screen open.
        if (moneyMin > moneyMax) {
            viewBinding.firstInput.error = "Maximum amount must be greater than minimum amount"
            return
        }

        val searchData = Intent()

        searchData.putExtra("SearchSign", searchSign)
        searchData.putExtra("SearchTerm", viewBinding.thirdInput.text.toString())
        searchData.putExtra("SearchMin", moneyMin)
        searchData.putExtra("SearchMax", moneyMax)
        setResult(Activity.RESULT_OK, searchData)


        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        viewBinding = AsterFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedBinding.toolbar)
        val actionBar = supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)

        viewBinding.formLayout.setBottomInsetPadding()

        viewBinding.secondInput.filters = arrayOf(TransactionRepository.getInstance().createAmountFilter())
        viewBinding.firstInput.filters = arrayOf(TransactionRepository.getInstance().createAmountFilter())

        viewBinding.firstInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applySearch()
            }
            // Returning false leaves the editor action unconsumed, so the text view's default Done
            // handling still runs after the search.
            return@setOnEditorActionListener false
        }

        // Matches the initial searchSign of 0, so the first label shows as selected before any
        // tap.
        viewBinding.labelOne.isSelected = true

        viewBinding.submitButton.setOnClickListener { applySearch() }

        viewBinding.labelOne.setOnClickListener { selectAnySign() }

        viewBinding.labelTwo.setOnClickListener { selectPositiveSign() }

        viewBinding.labelThree.setOnClickListener { selectNegativeSign() }
    }
}
