/*
 * Shows a tappable date field and opens the platform DatePickerDialog when it is tapped. The field
 * is a column of an optional label, a row with the value or placeholder and a calendar icon, a
 * divider, and an optional error line. On tap, the composable passes its dialog options, a
 * remembered selection state and the caller's callback to showDatePickerDialog, which builds,
 * configures and shows the dialog. The picked date comes back through the dialog's listener into
 * that state and then to onDateSelected. The shown text comes only from value, so the caller must
 * feed the new date back in.
 */
package app.payday

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.resources.R
import app.theme.typography.TextStyles
import app.util.getMonthIndex
import app.util.withMonthIndex
import org.threeten.bp.LocalDate

/**
 * 日付選択フィールド。タップすると DatePickerDialog を開き、選択された日付を [onDateSelected] に渡す。
 */
@Composable
fun CalreRenDatePickerField(
    modifier: Modifier = Modifier,
    affectedDate: LocalDate = LocalDate.now(),
    minDate: Long? = null,
    maxDate: Long? = null,
    positiveText: String? = null,
    positiveColor: Int? = null,
    negativeText: String? = null,
    negativeColor: Int? = null,
    value: String,
    textStyle: TextStyle = TextStyles.body1Style,
    onDateSelected: (LocalDate) -> Unit,
    placeholder: String,
    isError: Boolean = false,
    error: String = ""
) {
    // DatePickerDialog 表示用のコンテキスト取得
    val context = LocalContext.current

    // Only the dialog listener writes this state, and the field never reads it for display. It
    // survives recomposition but not a configuration change, because it uses remember and not
    // rememberSaveable.
    val selectedDate = remember { mutableStateOf<LocalDate?>(null) }

    // With indication set to null, a tap shows no ripple. Remembering the source keeps one
    // instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Padding is applied before clickable, so the 10dp top gap sits outside the tappable area.
    Column(
        modifier = modifier
            .padding(top = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    showDatePickerDialog(
                        context,
                        affectedDate,
                        minDate,
                        maxDate,
                        positiveText,
                        negativeText,
                        positiveColor,
                        negativeColor,
                        selectedDate,
                        onDateSelected
                    )
                }
            )
    ) {
        // 行 1：値が入力済みのときのみ placeholder をラベルとして表示
        if (value.isNotBlank()) {
            // The label only appears once a value is present; before that, the row below shows the
            // placeholder. The label turns the error colour whenever isError is set.
            Text(
                text = placeholder,
                modifier = Modifier,
                color = colorResource(if (isError) R.color.text_error else R.color.text_hint),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.labelStyle
            )
        }

        // 行 2：フィールド（値または placeholder とカレンダーアイコン）
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Error takes priority: any value with isError uses the error colour. Without an
            // error, an empty value gets the hint colour and any other value gets the primary
            // colour.
            val textColor = if (value.isEmpty() && !isError) {
                colorResource(R.color.text_hint)
            } else if (isError) {
                colorResource(R.color.text_error)
            } else {
                colorResource(R.color.text_primary)
            }
            Text(
                text = if (value.isBlank()) placeholder else value,
                modifier = Modifier.padding(top = 4.dp),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            // The weighted spacer takes up the leftover width, which pushes the calendar icon to
            // the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = placeholder,
                modifier = Modifier.padding(start = 5.dp)
            )
        }

        // The divider also switches to the error colour, so the whole field is marked while
        // isError is true.
        HorizontalDivider(
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(if (isError) R.color.text_error else R.color.divider)
        )

        // 行 3：エラーメッセージ（isError かつ error が空でない場合のみ表示）
        if (isError && error.isNotEmpty()) {
            // The message is hidden when isError is true but error is empty.
            Text(
                text = error,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = colorResource(R.color.text_error),
                style = TextStyles.captionStyle
            )
        }
    }
}

/**
 * DatePickerDialog を直接表示して日付を選択する。
 */
private fun showDatePickerDialog(
    context: Context,
    affectedDate: LocalDate,
    minDate: Long?,
    maxDate: Long?,
    positiveText: String?,
    negativeText: String?,
    positiveColor: Int?,
    negativeColor: Int?,
    selectedDate: MutableState<LocalDate?>,
    onDateSelected: (LocalDate) -> Unit
) {
    // The platform dialog takes and reports months as 0–11. This is why the month goes through
    // getMonthIndex on the way in and withMonthIndex on the way out. The day is set last, so the
    // picked day replaces whatever the year and month steps left behind.
    val dialog = DatePickerDialog(
        context,
        R.style.PayDayDateDialog,
        { _view, year, monthOfYear, dayOfMonth ->
            selectedDate.value = affectedDate
                .withYear(year)
                .withMonthIndex(monthOfYear)
                .withDayOfMonth(dayOfMonth)
            // The value was just assigned and is never null here, so onDateSelected runs once for
            // each date the dialog sets.
            selectedDate.value?.let { onDateSelected(it) }
        },
        affectedDate.year,
        affectedDate.getMonthIndex(),
        affectedDate.dayOfMonth
    )
    // DatePicker bounds are milliseconds since the epoch. A null leaves the platform default in
    // place.
    minDate?.let { dialog.datePicker.minDate = it }
    maxDate?.let { dialog.datePicker.maxDate = it }
    // The dialog is passed as its own click listener, so the relabelled buttons keep the dialog's
    // own confirm and cancel behaviour.
    positiveText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, dialog) }
    negativeText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, dialog) }
    // Buttons exist only after show(), so the colour overrides below must follow this call.
    dialog.show()
    // positiveColor and negativeColor are colour resource ids, resolved here against the context.
    positiveColor?.let { color -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, color)) }
    negativeColor?.let { color -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, color)) }
}
