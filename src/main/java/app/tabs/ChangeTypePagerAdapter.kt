/*
 * Supplies the pages of a change flow's pager. When twoTabLayout is set there are two pages,
 * details then success; otherwise there are three, with a PIN page first. getCount must match the
 * positions getItem handles.
 */
package app.tabs

import androidx.fragment.app.Fragment
import app.changepin.ChangeDetailsFragment
import app.changepin2.ChangePinFragment
import app.change.success.ChangeSuccessFragment
import adapters.BasePagerAdapter
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.ui.BaseActivity

class ChangeTypePagerAdapter(
    private val parent: BaseActivity,
    private val changeType: ChangeType,
    private val showAlternateTitles: Boolean,
    private val twoTabLayout: Boolean
) : BasePagerAdapter(parent) {

    /**
     * Any position other than 0 gives the success page, with its text taken from the string that
     * showAlternateTitles picks.
     */
    override fun getItem(position: Int): Fragment = if (twoTabLayout) {
        if (position == 0) {
            ChangeDetailsFragment.newInstance(changeType)
        } else {
            val string =
                parent.getString(if (showAlternateTitles) ResourceIds.alternateTabTitle else ResourceIds.defaultTabTitle)
            ChangeSuccessFragment.newInstance(string)
        }
    } else {
        // The three-page order is 0 for PIN, 1 for details and 2 for success.
        when (position) {
            0 -> ChangePinFragment.newInstance()
            1 -> ChangeDetailsFragment.newInstance(changeType)
            else -> {
                val string =
                    parent.getString(
                        if (showAlternateTitles) ResourceIds.alternateTabTitle else ResourceIds.defaultTabTitle
                    )
                ChangeSuccessFragment.newInstance(string)
            }
        }
    }

    override fun getCount(): Int = if (twoTabLayout) 2 else 3
}
