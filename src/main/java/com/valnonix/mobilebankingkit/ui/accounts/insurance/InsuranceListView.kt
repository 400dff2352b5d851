/*
 * Displays insurance rows in a vertical RecyclerView with a loading overlay, and serves as an
 * InsuranceView that callers drive through showPolicies, setLoading and showError. Both
 * constructors run setupViews, which attaches the binding, creates the adapter and decorates the
 * list, so the adapter exists before any posted submission runs. Row clicks on PolicyItem go to
 * presenter. Setting visibility to GONE detaches the adapter until the view becomes VISIBLE again.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.ResultCallback2
import app.ui.binding.RecyclerListBinding2
import app.ui.widgets.GroupedBackgroundDecoration
import app.auth.ErrorResponse
import resources.ColorIds
import app.util.ViewInsets.setVisible as setVisibility

class InsuranceListView : ConstraintLayout, InsuranceView {

    private val binding: RecyclerListBinding2 by lazy { RecyclerListBinding2.inflate(LayoutInflater.from(context), this, false) }
    private lateinit var insuranceAdapter: InsuranceAdapter
    var presenter: ResultCallback2? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupViews(context, attrs, defStyle)
    }

    /**
     * Only PolicyItem clicks reach presenter, which receives the policy through onError. Other
     * item types are ignored.
     */
    private fun onItemClicked(model: InsuranceAdapter.InsuranceItem) {
        if (model is PolicyItem) {
            presenter?.onError(model.policy)
        }
    }

    private fun submitPolicies(policies: List<InsuranceAdapter.InsuranceItem>) {
        insuranceAdapter.submitList(ArrayList(policies))
    }

    override fun setLoading(isLoading: Boolean) {
        setVisibility(binding.loadingOverlay, isLoading)
    }

    override fun showError(error: Throwable) {
        showToast(ErrorResponse.fromThrowable(error).getLocalizedMessage())
    }

    override fun showPolicies(policies: List<InsuranceAdapter.InsuranceItem>) {
        // Posting to the main looper lets callers on any thread supply data, and the submission
        // runs on a later main-thread pass.
        Handler(Looper.getMainLooper()).post { submitPolicies(policies) }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun setupViews(context: Context, attrs: AttributeSet?, defStyle: Int?) {
        addView(binding.root)
        insuranceAdapter = InsuranceAdapter { onItemClicked(it) }
        with(binding.list) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

            // One density-independent pixel converted to pixels and truncated, so a density of
            // 2.75 gives 2.
            val lineWidth = (1f * resources.displayMetrics.density).toInt()
            this.addItemDecoration(
                GroupedBackgroundDecoration(
                    ContextCompat.getColor(this.context, ColorIds.divider),
                    0,
                    lineWidth,
                    lineWidth
                )
            )

            adapter = insuranceAdapter
        }
    }

    /**
     * Other values such as INVISIBLE keep whatever adapter is currently set.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            binding.list.adapter = insuranceAdapter
        } else if (visibility == GONE) {
            binding.list.adapter = null
        }
        super.setVisibility(visibility)
    }
}
