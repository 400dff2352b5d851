/*
 * Base class for receipts shown to the user. Each subclass supplies its own text and date, and can
 * use dateFormat, which each instance builds from the pattern FeatureToggles returns and the
 * default locale.
 */
package com.valnonix.mobilebankingkit.model.transaction.receipt

import app.data.FeatureToggles

import android.os.Parcelable

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class PaymentReceipt : Parcelable {

	protected val dateFormat: DateFormat =
		SimpleDateFormat(FeatureToggles.getInstance().getReceiptDateFormat(), Locale.getDefault())

	abstract fun getReceiptText(): String
	abstract fun getDate(): Date

	companion object {
		fun formatDate(date: Date): String {
			return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(date)
		}
	}
}
