package pool

import androidx.core.util.Pools.Pool

/**
 * Holds at most maxSize instances and hands back the most recently released one first.
 */
open class BoundedPool<T : Any>(maxSize: Int) : Pool<T> {
    // 풀 안의 객체를 저장할 Array
    private val pool: Array<Any?>
    // 현재 pool에 있는 객체의 수
    private var currentSize = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (currentSize > 0) {
            // 배열에 존재하는 마지막 인스턴스를 가져옴
            val instance = pool[--currentSize]
            // Clears the slot so the pool keeps no reference to an instance it has handed out.
            pool[currentSize] = null
            return instance as T
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance already held throws IllegalStateException; identity is compared,
        // not equals.
        check(!this.contains(instance)) { "Already in the pool!" }
        // 배열에 빈 자리가 있으면 객체를 넣음
        if (currentSize < pool.size) {
            pool[currentSize] = instance
            currentSize++
            return true
        }
        return false
    }

    private fun contains(`object`: T): Boolean {
        for (i in 0..<this.currentSize) {
            // Array는 index를 가지기 때문에, for문을 돌려서 확인
            if (this.pool[i] === `object`) {
                return true
            }
        }
        return false
    }
}
