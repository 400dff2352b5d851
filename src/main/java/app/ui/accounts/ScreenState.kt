/*
 * The screen either shows content holding a JalsaRaAccountState or is empty.
 */
package app.ui.accounts

import transaction.listing.JalsaRaAccountState

sealed class ScreenState {

    class Content(val accountState: JalsaRaAccountState) : ScreenState()

    object Empty : ScreenState()
}
