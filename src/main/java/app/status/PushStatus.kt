package app.status

/**
 * Where a push sent to the member's registered credential stands (Device/PollForPushStatus): still
 * waiting, approved or denied on the device. The wire value is the constant name.
 */
enum class PushStatus {
    IN_PROGRESS,
    APPROVED,
    DENIED
}
