/*
 * Wraps the onboarding screen in a reusable composable lambda that calls
 * OnboardingContent.render().
 */
package app.travel.contact

import androidx.compose.runtime.Composable

/**
 * Singletons for onboarding composables
 */
internal object OnboardingSingletons {

    val content = @Composable {
        OnboardingContent.render()
    }

}
