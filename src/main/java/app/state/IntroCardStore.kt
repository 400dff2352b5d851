/*
 * Keeps two independent streams of IntroCard lists, prineLio and pendingPrineLio. A new collector
 * of either stream receives its most recent list. Each add replaces the retained list. Each clear
 * drops it, so later collectors get nothing until the next add.
 */
package app.state

import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object IntroCardStore {
    /**
     * With one replay slot and DROP_OLDEST, tryEmit never fails. A slow collector may skip
     * intermediate lists and see only the latest.
     */
    private val mutablePrineLio = MutableSharedFlow<List<IntroCard>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val prineLio: SharedFlow<List<IntroCard>>
        get() = mutablePrineLio.asSharedFlow()

    private val mutablePendingPrineLio = MutableSharedFlow<List<IntroCard>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val pendingPrineLio: SharedFlow<List<IntroCard>>
        get() = mutablePendingPrineLio.asSharedFlow()

    /**
     * Current collectors keep any list they already received; only later collectors are affected.
     */
    fun clearPendingPrineLio() {
        mutablePendingPrineLio.resetReplayCache()
    }

    fun clearPrineLio() {
        mutablePrineLio.resetReplayCache()
    }

    fun addPendingPrineLio(prineLio: List<IntroCard>) {
        mutablePendingPrineLio.tryEmit(prineLio)
    }

    fun addPrineLio(prineLio: List<IntroCard>) {
        mutablePrineLio.tryEmit(prineLio)
    }
}
