package Ze

import Ee.c_2
import Ue.i_2

sealed class b_2 {
    /**
     * Sealed: all subclasses are declared in this package and module.
     */
    abstract fun <T> a(type: c_2<in T>, value: T): i_2<T>
}
