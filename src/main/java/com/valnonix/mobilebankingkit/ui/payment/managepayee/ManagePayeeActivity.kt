/*
 * Shows a searchable list of payees and an expandable floating-action menu of payee types.
 * ManagePayeePresenter decides what to show through the ManagePayeesView callbacks this activity
 * implements. onCreate builds the binding, registers three result launchers, wires the menu
 * animation and the list adapter, then creates the presenter and asks it to load shortcuts. Taps
 * on list items, menu buttons and the search box go back to the presenter. Screens opened through
 * the launchers report to handleAuthResult, which reloads the data or closes this screen. The
 * presenter and adapter are lateinit, so any view callback that runs before onCreate finishes
 * would throw.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee

import app.auth.SearchViewUtils
import app.auth.StringUtils
import app.data.FeatureToggles
import app.form.PayeeListAdapter
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.ui.binding.IncludeListBinding
import app.util.DialogUtils
import app.util.ViewInsets

import api.payees.ManagePayeeType
import api.payees.ManagePayeePresenter
import api.payees.ManagePayeesAnalytics
import api.payees.ManagePayeesView
import api.payees.ResourceStringProvider

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.details.ManagePayeeDetailsActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.edit.ManageRenvoVexActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.subjects.BehaviorSubject

class ManagePayeeActivity : BaseActivity(), ManagePayeesView, SearchView.OnQueryTextListener {

    /**
     * Assigned last in onCreate; the adapter's listener reads it only when an item is tapped, so
     * it can be created after the adapter.
     */
    private lateinit var presenter: ManagePayeePresenter

    private lateinit var adapter: PayeeListAdapter
    private lateinit var viewBinding: IncludeListBinding
    /**
     * Last text from the search box, handed to the presenter through getQuery; null until the user
     * types.
     */
    private var query: String? = null

    /**
     * Each launcher passes its own request code to handleAuthResult: 10187 here, 10188 for
     * details, 10189 for create. All three must be registered in onCreate, before the activity
     * starts.
     */
    private lateinit var renvoVexLauncher: ActivityResultLauncher<Intent>
    private lateinit var payeeDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var payeeCreateLauncher: ActivityResultLauncher<Intent>

    override fun showPayeeTypes(payees: List<PayeeListAdapter.PayeeItem>) {
        adapter.submitList(payees)
    }

    /**
     * Collapses the menu by moving the MotionLayout to its start state, then opens the screen the
     * type builds; its result returns as request code 10189.
     */
    override fun showPayeeDetails(option: ManagePayeeType) {
        ManagePayeesAnalytics.trackPayeeEvent(getString(option.sortOrder))
        viewBinding.card.motionLayout.transitionToStart()
        launchWithResult(option.createIntent(this), payeeCreateLauncher)
    }

    /**
     * This and the next three show methods each fill one fixed button and label slot in the
     * expandable menu; a null type hides that slot.
     */
    override fun showPayeeEditor(type: ManagePayeeType?) {
        bindOption(
            type,
            viewBinding.card.addFab,
            viewBinding.card.addLabel
        )
    }

    override fun showPayeeDeleted(type: ManagePayeeType?) {
        bindOption(
            type,
            viewBinding.card.closeFab,
            viewBinding.card.closeLabel
        )
    }

    override fun showPayeeError(type: ManagePayeeType?) {
        bindOption(
            type,
            viewBinding.card.requestFab,
            viewBinding.card.requestLabel
        )
    }

    override fun showPayeeWarning(type: ManagePayeeType?) {
        bindOption(
            type,
            viewBinding.card.qrFab,
            viewBinding.card.qrLabel
        )
    }

    /**
     * Opens the details screen for the payee; its result returns as request code 10188.
     */
    override fun showPayeeRemoved(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeDetailsActivity::class.java).apply {
            putExtra("managePayeeItem", payee)
        }
        launchWithResult(intent, payeeDetailLauncher)
    }

    /**
     * If the builder returns null, the safe-call chain shows no dialog at all. Only the positive
     * button deletes; cancel just closes the dialog.
     */
    override fun showPayeeUpdated(title: String, payee: ManageGenericPayee) {
        DialogUtils.builder(this)
        ?.setMessage(title)
        ?.setPositiveButton(ResourceIds.confirm) { _, _ ->
            presenter.deletePayee(payee)
        }
        ?.setNegativeButton(android.R.string.cancel, null)
        ?.show()
    }

    /**
     * Opens the edit screen for the payee; its result returns as request code 10187.
     */
    override fun showPayeeSaved(payee: ManageGenericPayee) {
        val intent = Intent(this, ManageRenvoVexActivity::class.java).apply {
            putExtra("managePayeeItem", payee)
        }
        launchWithResult(intent, renvoVexLauncher)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, visible)
    }

    override fun setListVisible(visible: Boolean) {
        // INVISIBLE hides the menu but keeps its layout space, unlike GONE.
        viewBinding.card.motionLayout.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getListScreenName()
    }

    override fun getQuery(): String? = query

    /**
     * The two views swap: enabling search hides the list and shows the actions view.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        ViewInsets.setVisible(viewBinding.list, !enabled)
        ViewInsets.setVisible(viewBinding.actions, enabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = IncludeListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomSystemBarPadding(viewBinding.card.menuLayout, viewBinding.card.menuLayout.paddingBottom)
        ViewInsets.setBottomInsetPadding(viewBinding.list)
        renvoVexLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            this.handleAuthResult(10187, it)
        }
        payeeDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            this.handleAuthResult(10188, it)
        }
        payeeCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            this.handleAuthResult(10189, it)
        }

        // Needs viewBinding, which is assigned above.
        setupMotionLayout()
        adapter = PayeeListAdapter(object : PayeeListAdapter.PayeeListener {
            override fun onDelete(payee: ManageGenericPayee) {
                presenter.showDeleteConfirmation(payee)
            }
            override fun onSelect(payee: ManageGenericPayee) {
                presenter.openPayeeDetail(payee)
            }
            override fun onEdit(payee: ManageGenericPayee) {
                presenter.openEditPayee(payee)
            }
        }, BehaviorSubject.create())
        viewBinding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.list.adapter = adapter

        // Created only after the adapter and launchers exist, because the presenter may call back
        // into the show methods as soon as it starts loading.
        presenter = ManagePayeePresenter(
            this,
            coroutineContext,
            ResourceStringProvider(resources),
            ServiceLocator.createBranchSearch(),
            StringUtils,
            FeatureToggles.getInstance()
        )
        presenter.loadShortcuts()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.searchMenu, menu)
        (menu.findItem(ViewIds2.search).actionView as SearchView).apply {
            setOnQueryTextListener(this@ManagePayeeActivity)
            setIconifiedByDefault(true)
            SearchViewUtils.configure(this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Makes the scrim clickable only once the menu has fully reached the expanded state; during
     * and after a collapse it is not. The bill button toggles between the two states.
     */
    fun setupMotionLayout() {
        viewBinding.card.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            @Override
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // no-op
            }

            @Override
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                viewBinding.card.scrimView.isClickable = currentId == ViewIds2.expanded
            }

            @Override
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                // no-op
            }

            @Override
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
                // no-op
            }

        })
        viewBinding.card.billFab.setOnClickListener {
            toggleMotionLayout()
        }

    }

    private fun toggleMotionLayout() {
        viewBinding.card.motionLayout.let {
            // Any progress above zero counts as open. For example, a tap at progress 0.3, part way
            // through an animation, collapses the menu; only exactly 0 expands it.
            if (it.progress > 0) it.transitionToStart() else it.transitionToEnd()
        }
    }

    /**
     * The icon comes from titleRes and the label text from descriptionRes. Both views make the
     * same presenter call. Visibility is set on the expanded ConstraintSet rather than on the
     * views, so it takes effect when the menu expands. If that set is missing, visibility is left
     * as it was.
     */
    private fun bindOption(type: ManagePayeeType?, button: FloatingActionButton, label: TextView) {
        if (type != null) {
            button.setImageResource(type.titleRes)
            label.text = getString(type.descriptionRes)
            button.setOnClickListener {
                presenter.onPayeeTypeSelected(type)
            }
            label.setOnClickListener {
                presenter.onPayeeTypeSelected(type)
            }
            viewBinding.card.motionLayout.getConstraintSet(ViewIds2.expanded)?.apply {
                setVisibility(button.id, View.VISIBLE)
                setVisibility(label.id, View.VISIBLE)
            }
        } else {
            viewBinding.card.motionLayout.getConstraintSet(ViewIds2.expanded)?.apply {
                setVisibility(button.id, View.INVISIBLE)
                setVisibility(label.id, View.INVISIBLE)
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // The filter runs before the query is stored. If the presenter reads getQuery during
        // filterPayees, it still sees the previous text. Returning true marks the event as
        // handled.
        presenter.filterPayees(query)
        this.query = query
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Runs on every keystroke with the same order as submit, so clearing the box filters with
        // an empty string.
        presenter.filterPayees(newText)
        this.query = newText
        return true
    }

    /**
     * The switch is on the result code first. RESULT_OK reloads only for this screen's three
     * request codes; RESULT_OK with any other request code is dropped and not passed to the base
     * class. 10185 and 10186 apply whatever the request code was. Every other result code goes to
     * BaseActivity.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // 10185 reloads the payees, 10186 closes this screen
        when (result.resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    10189,
                    10187,
                    10188 -> {
                        presenter.loadData()
                    }
                }
            }
            10185 -> {
                presenter.loadData()
            }
            10186 -> {
                finish()
            }
            else -> {
                super.handleAuthResult(requestCode, result)
            }
        }
    }
}
