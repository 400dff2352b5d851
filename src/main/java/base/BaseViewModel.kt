package base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models: a [ViewModel] that also observes its screen's lifecycle, so a
 * subclass loads its data in onCreate or onResume of the screen that registers it.
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver
