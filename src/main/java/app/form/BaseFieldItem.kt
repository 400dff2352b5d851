/*
 * Base form row holding a label, a changeable value and error text.
 */
package app.form

abstract class BaseFieldItem(
  val label: String,
  var value: String?,
  var error: String?
) : FieldAdapter.FieldItem
