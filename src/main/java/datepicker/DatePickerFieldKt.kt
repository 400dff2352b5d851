/*
 * A Compose date field that shows a caption, a value or placeholder, optional icons, an underline
 * and an error note, and opens the platform DatePickerDialog when tapped. It does not format
 * dates: it renders whatever value string the caller passes. A tap goes to showDatePickerDialog,
 * which builds a dialog seeded from the given Calendar, with optional bounds and button labels. A
 * confirmed pick goes through updateSelectedDate, which writes the date into that same Calendar
 * and hands it to onValueChange, so the caller must produce the new value string.
 */
package datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import resources.ColorIds
import app.resources.DrawableIds
import resources.StyleIds
import java.util.Calendar

/**
 * Stateless about the shown text: the value string comes from the caller, and textColor is worked
 * out again on every recomposition from isError, enabled and readOnly.
 */
@Composable
fun DatePickerField(
    modifier: Modifier = Modifier,
    calendar: Calendar = Calendar.getInstance(),
    minDate: Long? = null,
    maxDate: Long? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    value: String? = null,
    onValueChange: (Calendar) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyles.headline3Style,
    label: String? = null,
    labelIconRes: Int? = null,
    trailingIconRes: Int? = DrawableIds.datePickerIcon,
    isError: Boolean = false,
    supportingText: String? = null
) {
    val context = LocalContext.current
    val selectedDate = remember { mutableStateOf<Calendar?>(null) }
    // The remembered starting color never shows, because the lines below overwrite it on every
    // recomposition.
    var textColor by remember { mutableStateOf(Color.Unspecified) }
    textColor = if (enabled)
        colorResource(ColorIds.textPrimary)
    else
        colorResource(ColorIds.textHint)
    // Error wins over the enabled check, so a field with enabled false and isError true still gets
    // the error color.
    if (isError) {
        textColor = colorResource(ColorIds.error)
    }

    val dividerColor = if (isError)
        colorResource(ColorIds.error)
    else
        colorResource(ColorIds.divider)

    // The whole column is the tap target and shows no ripple, because indication is null. Taps on
    // a disabled or readOnly field still arrive here, and showDatePickerDialog is what ignores
    // them.
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            showDatePickerDialog(
                enabled, readOnly, context, calendar, minDate, maxDate,
                positiveButtonText, negativeButtonText, selectedDate, onValueChange
            )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Once a value is shown, the label moves above it
        if (value != null) {
            // The caption shows for any non-null value, including an empty string, so a field
            // whose value is "" shows its label only as this caption.
            Text(
                text = label ?: "",
                color = if (isError)
                    colorResource(ColorIds.error)
                else
                    colorResource(ColorIds.textHint),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.bodyStyle
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (labelIconRes != null) {
                Image(
                    painter = painterResource(labelIconRes),
                    contentDescription = label,
                    modifier = Modifier.padding(end = 5.dp)
                )
            }
            // With a null value the label stands in as a placeholder in the hint color. An empty
            // value shows "", also in the hint color. A non-empty value in a readOnly field uses
            // the primary color and ignores the error and disabled colors.
            Text(
                text = value ?: label ?: "",
                color = if (!value.isNullOrEmpty()) {
                    if (readOnly) colorResource(ColorIds.textPrimary) else textColor
                } else {
                    colorResource(ColorIds.textHint)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
                modifier = Modifier.padding(top = 4.dp)
            )
            // The weighted spacer takes up the leftover width, which pins the trailing icon to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            if (trailingIconRes != null) {
                Image(
                    painter = painterResource(trailingIconRes),
                    contentDescription = label,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
        }

        Divider(
            modifier = Modifier.padding(top = 6.dp),
            color = dividerColor
        )

        // Supporting text appears only in the error state and shares the divider's error color.
        if (isError && !supportingText.isNullOrEmpty()) {
            Text(
                text = supportingText,
                color = dividerColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.footnoteStyle,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}

/**
 * Builds a new dialog on every accepted tap and opens nothing when the field is disabled or
 * readOnly.
 */
private fun showDatePickerDialog(
    enabled: Boolean,
    readOnly: Boolean,
    context: Context,
    calendar: Calendar,
    minDate: Long?,
    maxDate: Long?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    selectedDate: MutableState<Calendar?>,
    onValueChange: (Calendar) -> Unit
) {
    if (enabled && !readOnly) {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value passes through
        // unchanged.
        val datePickerDialog = DatePickerDialog(
            context,
            StyleIds.datePickerDialogTheme,
            { _, year, month, day ->
                updateSelectedDate(calendar, selectedDate, onValueChange, year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // DatePicker bounds are epoch milliseconds, and a null leaves the picker's own limit in
        // place.
        if (minDate != null) {
            datePickerDialog.datePicker.minDate = minDate
        }

        if (maxDate != null) {
            datePickerDialog.datePicker.maxDate = maxDate
        }

        if (positiveButtonText != null) {
            // Passing the dialog itself as the click listener keeps its own handling, so the
            // relabeled positive button still delivers the chosen date to the date-set callback.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, datePickerDialog)
        }

        if (negativeButtonText != null) {
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, datePickerDialog)
        }

        datePickerDialog.show()
    }
}

/**
 * Changes the caller's Calendar in place: only year, month and day change, and its other fields,
 * such as the time of day, stay as they were.
 */
private fun updateSelectedDate(
    calendar: Calendar,
    selectedDate: MutableState<Calendar?>,
    onValueChange: (Calendar) -> Unit,
    year: Int,
    month: Int,
    day: Int
) {
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month)
    calendar.set(Calendar.DAY_OF_MONTH, day)
    // The state is read back right after being set, so it is never null here, and onValueChange
    // receives the same Calendar instance that was passed into the field.
    selectedDate.setCalendarState(calendar)
    selectedDate.getCalendarValue()?.let { onValueChange(it) }
}

/**
 * Thin setter, used so the state write reads as one named step.
 */
private fun MutableState<Calendar?>.setCalendarState(calendar: Calendar) {
    this.value = calendar
}

private fun MutableState<Calendar?>.getCalendarValue(): Calendar? {
    return this.value
}
