package app.graphics

/**
 * Loads the `androidx.graphics.path` native library when this class is initialized.
 */
abstract class PathLibraryLoader {
    private companion object {
        /**
         * Runs once, on class initialization. Throws UnsatisfiedLinkError if the library can't be
         * found.
         */
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
