/*
 * Routes incoming push messages onto PushNotificationChannel and renders a published
 * PushNotification as a dialog that cannot be cancelled. handleNotification asks the service from
 * getVipService whether the body is an approval action. If it is, the fetched permission-request
 * title and body are published with the action flag set to true; otherwise the original message is
 * published with the flag set to false. showPushNotification reads that flag back to choose
 * between an accept/decline dialog and a single-button dialog. Every button handler resets the
 * channel, and the two action buttons first send an approval response.
 */
package notification

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.notification.PushNotification
import app.resources.ResourceIds
import app.state.PushNotificationChannel

public object PushNotificationDialogs {

    /**
     * The callback's title and body replace the incoming message and are published with the third
     * argument true, so showPushNotification later picks the action dialog.
     */
    private fun registerNotificationListener() {
        ServiceLocator.getVipService().fetchPermissionRequest { title, body ->
            postNotification(title, body)
        }
    }

    private fun postNotification(title: String, body: String) {
        PushNotificationChannel.publish(PushNotification(title, body, true))
    }

    public fun handleNotification(title: String, body: String) {
        // When isApprovalAction is true, the title and body passed in are dropped, and only what
        // fetchPermissionRequest supplies reaches the channel.
        if (ServiceLocator.getVipService().isApprovalAction(body)) registerNotificationListener()
        else PushNotificationChannel.publish(PushNotification(title, body, false))
    }

    public fun showPushNotification(context: Context, pushNotification: PushNotification) {
        // Comparing with == true sends a null flag to the plain dialog, just as false does.
        if (pushNotification.isSymantecNotification == true) {
            showActionDialog(context, pushNotification.title, pushNotification.body)
        } else {
            showNotificationDialog(context, pushNotification.title, pushNotification.body)
        }

    }

    /**
     * Because setCancelable is false, back presses and outside taps do nothing, so the OK button
     * is the only way to close the dialog.
     */
    private fun showNotificationDialog(context: Context, title: String?, body: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(body)
            .setCancelable(false)
            .setPositiveButton(ResourceIds.pushNotificationOk, { dialog, _ -> onNotificationOk(dialog) })
            .show()
    }

    /**
     * Only resets the channel; the dialog itself closes through the positive button's standard
     * AlertDialog behaviour.
     */
    private fun onNotificationOk(dialog: DialogInterface) {
        PushNotificationChannel.reset()
    }

    private fun showActionDialog(context: Context, title: String?, body: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(body)
            .setCancelable(false)
            .setPositiveButton(ResourceIds.pushActionAccept, { dialog, _ -> onActionConfirmed(dialog) })
            .setNegativeButton(ResourceIds.pushActionDecline) { dialog, _ -> onActionDeclined(dialog) }
            .show()
    }

    /**
     * Reports acceptance before resetting the channel and dismissing. This matches
     * onActionDeclined except for the boolean sent.
     */
    private fun onActionConfirmed(dialog: DialogInterface) {
        ServiceLocator.getVipService().sendApprovalResponse(true)
        PushNotificationChannel.reset()
        dialog.dismiss()
    }

    private fun onActionDeclined(dialog: DialogInterface) {
        ServiceLocator.getVipService().sendApprovalResponse(false)
        PushNotificationChannel.reset()
        dialog.dismiss()
    }

}
