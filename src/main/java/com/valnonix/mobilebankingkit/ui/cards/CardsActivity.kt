/*
 * Shows the user's cards in a RecyclerView and acts as the CardsView that CardsPresenter drives.
 * onCreate builds the views, the adapter and the presenter, then starts loading. The presenter
 * answers with showContent or showEmptyState and then showCards, and list taps go back to it
 * through viewModelClick. The same activity is relaunched with the manageReplacementCards extra to
 * list only replaceable cards. Screens opened through replacementLauncher report back to
 * handleAuthResult, which either returns the result to the caller or reloads the list.
 */
package com.valnonix.mobilebankingkit.ui.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemModel
import com.valnonix.mobilebankingkit.ui.cards.management.CardManagementActivity
import com.valnonix.mobilebankingkit.ui.cards.replacecard.ReplaceCardActivity
import app.data.FeatureToggles
import contracts.CardsPresenterContract
import app.ui.binding.RecyclerOverlayBinding
import app.deeplink.DeepLinkParser
import resources.R
import strings.format
import strings.linkify
import app.util.htmlToSpannable
import app.util.intentForDeepLink
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import app.ui.widgets.ListSpacingDecoration

class CardsActivity : BaseActivity(), CardsView {
    private lateinit var viewBinding: RecyclerOverlayBinding

    lateinit var presenter: CardsPresenterContract

    lateinit var adapter: CardsAdapter
    private var manageReplacementCards = false
    private lateinit var replacementLauncher: ActivityResultLauncher<Intent>

    override fun getScreenName(): String = getString(R.string.title_cards)

    /**
     * Starting with no animation and then finishing makes the management screen appear to replace
     * this list, and Back will not return to it.
     */
    override fun openCardManagementAndFinish(card: Card) {
        val intent = Intent(this, CardManagementActivity::class.java)
        intent.apply {
            putExtra("card", card)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
        finish()
    }

    override fun showCards(viewModels: List<CardItemModel>) {
        adapter.setItems(viewModels)
        adapter.notifyDataSetChanged()
    }

    /**
     * Hides the list and the loading overlay and shows the no-cards footer; the flag is inverted
     * for the list and the overlay.
     */
    override fun showEmptyState(visible: Boolean) {
        setRecyclerVisible(!visible)
        setLoadingVisible(!visible)
        setNoCardsVisible(visible)
    }

    private fun setRecyclerVisible(visible: Boolean) {
        viewBinding.list.setVisible(visible)
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * The footer text embeds the contact key as a link whose tap goes to presenter.onContactClick
     * and then to openSecureMessaging. LinkMovementMethod is what makes the link span react to
     * taps, and the transparent highlight hides the pressed color.
     */
    private fun setNoCardsVisible(visible: Boolean) {
        viewBinding.footer.setVisible(visible)
        if (visible) {
            val contact = getString(R.string.secure_messaging_key)
            val contactText = format(R.string.no_cards_message, contact).htmlToSpannable()
            viewBinding.footer.text = linkify(contactText, contact) { presenter.onContactClick() }
            viewBinding.footer.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.footer.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Starts a second copy of this screen, which the presenter runs in replacement mode; its OK
     * result comes back through replacementLauncher.
     */
    override fun openManageReplacementCards() {
        val intent = Intent(this, CardsActivity::class.java).apply {
            putExtra("manageReplacementCards", true)
        }
        launchWithResult(intent, replacementLauncher)
    }

    override fun showContent(visible: Boolean) {
        setRecyclerVisible(visible)
        setLoadingVisible(!visible)
        setNoCardsVisible(!visible)
    }

    /**
     * Started without the launcher, so coming back from this screen does not reload the cards.
     */
    override fun openCardManagement(card: Card) {
        val intent = Intent(this, CardManagementActivity::class.java)
        intent.putExtra("card", card)
        startActivity(intent)
    }

    override fun openSecureMessaging() {
        // If the deep link does not resolve, nothing is opened.
        DeepLinkParser.resolve("mbk://contact/securemessaging")?.let {
            startActivity(this.intentForDeepLink(it))
        }
    }

    override fun openReplaceCard(card: Card) {
        val intent = Intent(this, ReplaceCardActivity::class.java).apply {
            putExtra("card", card)
        }
        launchWithResult(intent, replacementLauncher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        viewBinding.list.setBottomSystemBarPadding(viewBinding.list.paddingBottom)

        // Results of the replacement screens are handled under request code 1987
        replacementLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result -> handleAuthResult(1987, result) }

        // Read before the presenter is built, because it sets the presenter's replacement mode.
        manageReplacementCards = intent.getBooleanExtra("manageReplacementCards", false)
        // The adapter must exist before presenter.start, because the presenter's callbacks write
        // into it through showCards.
        adapter = CardsAdapter { viewModelClick(it) }
        presenter =
            CardsPresenter(this, coroutineContext, manageReplacementCards, FeatureToggles.getInstance(), ServiceLocator.getCryptoService())
        presenter.start()

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.list.layoutManager = linearLayoutManager

        val dividerItemDecoration = ListSpacingDecoration(20)
        viewBinding.list.addItemDecoration(dividerItemDecoration)
        viewBinding.list.adapter = adapter
    }

    /**
     * In the nested replacement screen, an OK result closes it and passes OK up, so the parent's
     * launcher reaches the else branch and reloads its list. Any other case reloads the list here
     * before the base handling.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (manageReplacementCards && result.resultCode == Activity.RESULT_OK) {
            // In replacement mode, hand the result back to the calling screen.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            presenter.requestCards()
            super.handleAuthResult(requestCode, result)
        }
    }

    /**
     * Routes taps by model type; taps on any other model type are ignored.
     */
    private fun viewModelClick(viewModel: CardItemModel) {
        if (viewModel is CardItem) {
            presenter.onCardClick(viewModel.card)
        } else if (viewModel is ReplacementCardsItem) {
            presenter.onReplacementSelected(viewModel.cards)
        }
    }
}
