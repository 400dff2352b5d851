/*
 * Supplies the two pages of a ViewPager2 hosted by a BaseActivity. Position 0 builds a
 * SecondFactorFragment and any other position builds a VipAuthFragment, each made fresh through
 * its factory.
 */
package navigation2

import androidx.fragment.app.Fragment
import app.mvp.SecondFactorFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import p9.VipAuthFragment
import com.valnonix.mobilebankingkit.ui.BaseActivity

class TabsPagerAdapter(parent: BaseActivity) : FragmentStateAdapter(parent) {
    private val pageCount = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> SecondFactorFragment.createInstance()
            else -> VipAuthFragment.newInstance()
        }
    }

    override fun getItemCount() = pageCount
}
