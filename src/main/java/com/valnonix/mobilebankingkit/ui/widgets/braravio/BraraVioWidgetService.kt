/*
 * Hands the widget's stack view a BraraVioWidgetFactory built from the application context and a
 * transfer service from ServiceLocator, ignoring the request intent.
 */
package com.valnonix.mobilebankingkit.ui.widgets.braravio

import android.content.Intent
import android.widget.RemoteViewsService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.braravio.widget.BraraVioWidgetFactory

class BraraVioWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return BraraVioWidgetFactory(
            applicationContext, ServiceLocator.createTransferService()
        )
    }
}
