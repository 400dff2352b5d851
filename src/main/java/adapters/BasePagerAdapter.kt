package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter whose pages a subclass gives as [getItem] and [getCount].
 */
abstract class BasePagerAdapter(parent: FragmentActivity) : FragmentStateAdapter(parent) {
    abstract fun getItem(position: Int): Fragment

    abstract fun getCount(): Int

    override fun createFragment(position: Int): Fragment = getItem(position)

    override fun getItemCount(): Int = getCount()
}
