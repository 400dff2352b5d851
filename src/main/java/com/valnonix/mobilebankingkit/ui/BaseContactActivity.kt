/*
 * Base for contact screens: onCreate builds the presenter from the subclass's createPresenter, and
 * the first onResume starts it once.
 */
package com.valnonix.mobilebankingkit.ui

import android.os.Bundle
import android.widget.Toast
import app.startup.ContactPresenter
import app.startup.ContactView

abstract class BaseContactActivity : BaseActivity(), ContactView {
    protected lateinit var presenter: ContactPresenter

    /**
     * This is an instance field, so a recreated activity starts its new presenter again.
     */
    private var isFirstCreate: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
        if (isFirstCreate) {
            presenter.start()
            isFirstCreate = false
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
