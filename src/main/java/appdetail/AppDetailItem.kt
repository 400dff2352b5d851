/*
 * One row of the app detail list, holding its layout type, title, optional value and tap action,
 * which does nothing by default.
 */
package appdetail

data class AppDetailItem(
    val type: AppDetailType,
    val title: String,
    val value: String? = null,
    val onClick: () -> Unit = { })  {

  enum class AppDetailType(val code: Int) {
    HEADER(0),
    LABEL(1),
    LABEL_BORDERLESS(2),
    INTERNAL_LINK(3),
    INTERNAL_LINK_BORDERLESS(4),
    EXTERNAL_LINK(5),
    EXTERNAL_LINK_BORDERLESS(6)
  }
}
