package app.ui.recaptcha

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.service.ServiceLocator
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class LockoutTimerViewModel : BaseViewModel() {

    private val uiState: MutableStateFlow<LockoutUiState> = MutableStateFlow(LockoutUiState())
    fun getUiState(): StateFlow<LockoutUiState> = uiState.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        val calendar = Calendar.getInstance()

        // The stored value is compared with epoch milliseconds, so it is used as an absolute end
        // time in milliseconds. The default of 0 lies in the past.
        val lockoutTimeMillis = ServiceLocator.createTimeProvider()
            .getLong("recaptchalockoutminutes", 0L)

        val currentTimeMillis = calendar.timeInMillis

        // Integer division drops the remainder, so 90.9 s left gives 90. If the end time is not in
        // the future, diff is raised to 1 so that the final state with the button enabled is emitted.
        val diff = ((lockoutTimeMillis - currentTimeMillis) / 1000).toInt().coerceAtLeast(1) // seconds

        viewModelScope.launch {
            (diff - 1 downTo 0).toList().asFlow()
                .onEach {
                    // Each value waits one second before it is collected. With diff 90, 89 appears
                    // after 1 s and 0 appears after 90 s.
                    delay(1000L)
                }
                .collect { totalSeconds ->
                    // 1. Calculate the components
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val seconds = totalSeconds % 60

                    // 2. Use StringBuilder or buildString to handle formatting clearly
                    val timeSet = buildString {
                        // Handle Hours
                        when {
                            // For example, 3725 s gives "1 hour 2 minutes 5 seconds.". 3600 s
                            // gives "1 hour" and then a period from step 3.
                            hours > 1 -> append("$hours hours ")
                            hours == 1 -> append("$hours hour ")
                        }

                        // Handle Minutes
                        when {
                            minutes > 1 -> append("$minutes minutes ")
                            minutes == 1 -> append("$minutes minute ")
                        }

                        // Handle Seconds
                        when {
                            seconds > 1 -> append("$seconds seconds.")
                            seconds == 1 -> append("$seconds second.")
                        }
                    }

                    // 3. Without a seconds part, end the text with a period
                    val finalTimeSet = if (seconds == 0) timeSet.trim() + "." else timeSet

                    // 4. Update the UI state
                    uiState.emit(
                        LockoutUiState(
                            timerText = finalTimeSet,
                            // Logic: Highlight if < 30 seconds remains
                            highlight = totalSeconds < 30,
                            // Logic: Enable button if time is exactly 0
                            enableTryAgain = totalSeconds == 0
                        )
                    )
                }
        }
    }
}
