/*
 * Feeds ViewPager2 its pages: position 0 returns the given home fragment, and each later position
 * returns a new advert fragment bound to one advert.
 */
package app.sidemenu2

import app.advert.AdvertFragment
import app.advert.AdvertWrapper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.dashboard.home.HomeFragment

class DashboardPagerAdapter(
    parent: BaseActivity,
    private val homeFragment: HomeFragment,
    private val adverts: ArrayList<AdvertWrapper>
) : FragmentStateAdapter(parent) {

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            return homeFragment
        }
        val advertFragment = AdvertFragment.newInstance()
        // Page 0 is home, so with two adverts, positions 1 and 2 read indices 0 and 1.
        val advertWrapper = adverts[position - 1]
        advertFragment.bindAdvert(advertWrapper)
        return advertFragment
    }

    override fun getItemCount(): Int {
        return adverts.size + 1
    }
}
