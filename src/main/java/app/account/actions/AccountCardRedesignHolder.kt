/*
 * Binds an account row to its card view and keeps the card's slide-out menu in step with other
 * rows through two shared BehaviorSubjects, one carrying the editing flag and one the swiped item.
 * Each bind drops earlier subscriptions, hands the model and callbacks to the card, restores or
 * resets the menu, then subscribes to both streams; onRecycled drops them again.
 */
package app.account.actions

import app.data.FeatureToggles
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.ui.binding.AccountCardBinding2
import app.util.addDisposable
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountItem
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewHolder.OnCardClickListener
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class AccountCardRedesignHolder constructor(
    val viewBinding: AccountCardBinding2,
    private val reorderModePublishSubject: BehaviorSubject<Boolean>,
    private val swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>,
    private val accountService: AccountService,
    private val configProvider: FeatureToggles,
    private val onAccountClickListener: (ListItem) -> Unit,
    private val onShareClickListener: (ListItem) -> Unit,
    private val onPayClickListener: OnCardClickListener,
    private val onAlertsClickListener: (ListItem) -> Unit,
    private val onScheduledClickListener: (ListItem) -> Unit,
    private val onInfoClickListener: (ListItem) -> Unit,
    private val onMyPayIDClickListener: (ListItem) -> Unit
) : AccountsAdapter.AccountViewHolder(viewBinding = viewBinding) {

    /**
     * Holds the negation of the last editing flag received; true lets the card show its menu.
     */
    private var reorderMode = true

    private val bindDisposables = CompositeDisposable()
    private val swipeDisposables = CompositeDisposable()

    private var selectedAccount: AccountItem? = null

    /**
     * Clearing first stops a reused holder from acting for the model it showed before.
     */
    override fun bind(model: ListItem) {
        bindDisposables.clear()
        swipeDisposables.clear()

        if (model !is AccountItem) return

        viewBinding.card.bind(
            model,
            accountService,
            configProvider,
            onAccountClickListener,
            onShareClickListener,
            onPayClickListener,
            onAlertsClickListener,
            onScheduledClickListener,
            onInfoClickListener,
            onMyPayIDClickListener,
            swipeBehaviorSubject
        )

        // A BehaviorSubject replays its latest value, so this runs at once if one exists. Entering
        // editing pushes a null item, which collapses every bound account card, then collapses
        // this card and turns its menu off.
        reorderModePublishSubject.subscribe { isEditing ->
            reorderMode = !isEditing

            if (!reorderMode) {
                swipeBehaviorSubject.onNext(null to true)
                viewBinding.card.collapseMenu()
            }
            viewBinding.card.setMenu(reorderMode)
        }.also { disposable -> swipeDisposables.addDisposable(disposable) }

        // Only a selected account that is also the current swipe target comes back with its menu
        // open; every other card starts closed.
        if (model.isSelected && model == swipeBehaviorSubject.value?.first) {
            viewBinding.card.completeMenuTransition()
        } else {
            viewBinding.card.resetMenuProgress()
        }

        // Collapse this card when another card's menu is swiped open
        swipeBehaviorSubject.subscribe { (item) ->
            selectedAccount = item
            // The null item sent when editing starts equals no model, so every card collapses.
            if (model != item) {
                viewBinding.card.collapseMenu()
            }
        }.also { disposable -> bindDisposables.addDisposable(disposable) }
    }

    override fun onRecycled() {
        bindDisposables.clear()
        swipeDisposables.clear()
    }
}
