package app.util

import Nd.a_2
import Nd.c_2

/**
 * Receiver form so call sites read as container.addDisposable(d).
 */
fun a_2.addDisposable(disposable: c_2) {
    c(disposable)
}
