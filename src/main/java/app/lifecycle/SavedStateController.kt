/*
 * Wraps a SavedStateRegistryOwner and forwards attach, restore and save calls to it. It also
 * exposes a SavedStateRegistry built on the same owner.
 */
package app.lifecycle

import android.os.Bundle
import app.lifecycle.registry.SavedStateRegistryOwner

class SavedStateController private constructor(
    private val controller: SavedStateRegistryOwner
) {

    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry(controller)

    fun performAttach() {
        controller.performAttach()
    }

    fun performRestore(savedState: Bundle?) {
        controller.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {

        @JvmStatic
        fun create(owner: LifecycleOwner): SavedStateController {
            // The constructor is private, so instances come only from here. The lambda given to
            // SavedStateRegistryOwner adds a LifecycleObserver for owner to owner's lifecycle when
            // it is invoked.
            return SavedStateController(
                controller = SavedStateRegistryOwner(owner) {
                    owner.lifecycle.addObserver(LifecycleObserver(owner))
                }
            )
        }
    }
}
