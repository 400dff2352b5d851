package p9

/** What the push approval screen asks of its presenter. */
interface VipAuthPresenter {

    fun onCreate()

    fun onDestroy()

    /** Sends the push requests again. */
    fun registerForPush()
}
