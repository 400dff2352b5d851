/*
 * Acts as the view for a card-controls presenter: it shows the card from the launching intent and
 * a vertical list of control groups. Switch toggles go from the adapter to
 * presenter.controlSwitchClicked. The presenter drives the screen back through showLoading,
 * hideLoading, showCard, showGroups, showDebugInfo, showError and closeScreen. Closing through
 * closeScreen, or an OK result for either of two auth request codes, reports RESULT_OK to the
 * caller.
 */
package com.valnonix.mobilebankingkit.ui.cards.controls

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.controls.CardControlsContract
import app.cards.controls.CardControlsPresenter
import app.cards.controls.CardControlsView
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.ui.binding.CardListScreenBinding
import app.util.setBottomSystemBarPadding
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.valnonix.mobilebankingkit.model.cards.CardControlGroup
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class CardControlsActivity : BaseActivity(), CardControlsView {

    override fun getScreenName(): String = getString(ResourceIds.cardControlsTitle)

    private lateinit var viewBinding: CardListScreenBinding

    private lateinit var cardSettingOptionAdapter: CardControlGroupAdapter
    private lateinit var presenter: CardControlsContract

    private lateinit var originCard: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CardListScreenBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.header.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.cardControlsRecycler.setBottomSystemBarPadding()

        // Preset from activity invocation
        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        // With no card, the screen finishes and returns early, so the lateinit originCard is never
        // read and no presenter is built.
        card?.let {
            originCard = it
        } ?: run {
            finish()
            return
        }

        // The listener reads presenter only when a switch is toggled, after presenter has been
        // assigned at the end of onCreate.
        val listener = object : CardControlGroupAdapter.CardControlSettingSwitchClickListener {
            override fun onControlToggled(isChecked: Boolean, cardControl: CardControl) {
                presenter.controlSwitchClicked(isChecked, cardControl)
            }
        }

        // The adapter must exist before the presenter is created, because showGroups writes
        // straight into it.
        cardSettingOptionAdapter = CardControlGroupAdapter(this, cardControlSettingSwitchClickListener = listener)
        viewBinding.cardControlsRecycler.adapter = cardSettingOptionAdapter

        val verticalLinearLayoutManager = LinearLayoutManager(this)
        verticalLinearLayoutManager.orientation = RecyclerView.VERTICAL
        viewBinding.cardControlsRecycler.layoutManager = verticalLinearLayoutManager

        // The presenter gets this view, the activity's coroutineContext, the card, feature toggles
        // and the crypto service; loadControls starts the first load.
        presenter = CardControlsPresenter(this, coroutineContext, originCard, FeatureToggles.getInstance(), ServiceLocator.getCryptoService())
        presenter.loadControls()
    }

    /**
     * For these two request codes an OK result also closes this screen with RESULT_OK; super still
     * runs afterwards for every request code.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            1984, 1985
            -> if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun showLoading() {
        viewBinding.loadingOverlay.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        viewBinding.loadingOverlay.visibility = View.GONE
    }

    override fun showCard(card: Card) {
        viewBinding.creditCardView.setCard(card)
    }

    /**
     * Only makes the debug layout visible; nothing here hides it again.
     */
    override fun showDebugInfo() {
        viewBinding.layout.visibility = View.VISIBLE
    }

    override fun showGroups(controlGroups: List<CardControlGroup>) {
        cardSettingOptionAdapter.setControlGroups(controlGroups)
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The result is set before delegating, so the caller receives RESULT_OK.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        super.closeScreen()
    }
}
