package app.notification

/**
 * Where the device integrity check stands: not yet run, passed, or found the device rooted
 * (BaseActivity then warns and stops).
 */
enum class IntegrityCheckStatus {
    NONE,
    COMPLETED,
    ROOTED
}
