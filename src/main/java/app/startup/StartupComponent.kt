package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * A view model that follows its screen's lifecycle: the screen adds it as an observer, and it
 * starts its work from the lifecycle callbacks it overrides.
 */
abstract class StartupComponent : ViewModel(), DefaultLifecycleObserver
