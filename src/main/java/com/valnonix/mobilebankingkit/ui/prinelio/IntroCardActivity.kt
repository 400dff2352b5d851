/*
 * Shows the intro cards passed in the intent's "prinelio" extra, and finishes at once when that
 * list is missing or empty. A boolean resource picks the screen: the engage screen reads cards
 * from a view model and reports card selections back to it, while the default screen renders the
 * intent's list directly. Both screens send deep-link strings to dispatchAction. When the user is
 * authenticated, dispatchAction opens the resolved activity. When they are not, it stores the link
 * and finishes with result 101. Links that carry only an action and a URI are opened as a plain
 * intent.
 */
package com.valnonix.mobilebankingkit.ui.prinelio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.annotations.MarkerAnnotation
import app.auth.createViewModelFactory
import androidx.compose.ui.res.booleanResource
import app.deeplink.DeepLinkParser
import app.prinelio.DefaultIntroCardScreen
import app.prinelio.EngageIntroCardScreen
import app.prinelio.EngageIntroCardViewModel
import app.resources.StringResources
import app.resources.ViewIds
import app.state.DeepLinkStore
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
class IntroCardActivity : BaseActivity(false) {

    /**
     * An unresolved or null action does nothing, and a target class takes precedence over an
     * action/URI pair.
     */
    private fun dispatchAction(action: String?){
        DeepLinkParser.resolve(action)?.let {
            if (it.targetClass != null) {
                val intent = Intent(this@IntroCardActivity, it.targetClass)
                // replaceExtras discards any existing extras and uses the parsed bundle's contents
                // instead.
                it.bundle?.let { bundle -> intent.replaceExtras(bundle) }
                if (ServiceLocator.createUserService().isAuthenticated()) {
                    startActivity(intent)
                } else {
                    // Keep the link for later and report result code 101 to the caller
                    DeepLinkStore.instance.save(it)
                    setResult(101)
                    finish()
                }
            }
            else if (it.action != null && it.uri != null) {
                // Both action and URI must be present, otherwise the link is silently ignored.
                startActivity(Intent(it.action, it.uri))
            }
        }
    }

    private fun createViewModel(cards: List<IntroCard>): EngageIntroCardViewModel = EngageIntroCardViewModel(cards)

    /**
     * The viewModels delegate calls this factory only when no view model exists yet, so later
     * calls reuse the first card list.
     */
    private fun createFactory(cards: List<IntroCard>) = createViewModelFactory {
        createViewModel(cards)
    }

    /**
     * The tapped card's position and chosen option are handed to the view model's
     * diskCacheIntroCardBy.
     */
    private fun selectCard(viewModel: EngageIntroCardViewModel, position: Int, option: String) {
        viewModel.diskCacheIntroCardBy(position, option)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and later the type-safe getter is used. Older releases fall back to the
        // deprecated untyped one.
        val parcelables = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("prinelio", IntroCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("prinelio")
        }
        val cards = parcelables
        // A missing extra yields null, which is treated the same as an empty list.
        if (cards.isNullOrEmpty()){
            finish()
        } else {
            setContent {
                val useEngageIntroCard = booleanResource(ViewIds.use_engage_intro_card)
                if (useEngageIntroCard) {
                    val viewModel: EngageIntroCardViewModel by viewModels { createFactory(cards) }
                    // Recomposes with the view model's latest card list while the lifecycle is at
                    // least started.
                    val cardState = viewModel.observeCards().collectAsStateWithLifecycle()
                    EngageIntroCardScreen(intentPrineLio = cardState.value, openDeepLink = {
                        dispatchAction(it)
                    }, seenConfirmClick = { position, option ->
                        selectCard(viewModel, position, option)
                    }) {
                        finish()
                    }
                }
                else {
                    // This path has no view model, so card selections are not recorded.
                    DefaultIntroCardScreen(intentPrineLio = cards, openDeepLink = {
                        dispatchAction(it)
                    }) {
                        finish()
                    }
                }
            }
        }
    }

    override fun getScreenName(): String = getString(StringResources.intro_cards_screen_name)

    /**
     * The activity finishes after any auth result, whatever the request code or outcome.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)

        finish()
    }
}
