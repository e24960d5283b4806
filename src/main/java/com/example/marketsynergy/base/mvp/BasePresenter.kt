package com.example.marketsynergy.base.mvp

/**
 * Base of the Kotlin presenters; the view calls onDestroy when it goes away.
 */
open class BasePresenter {
    open fun onDestroy() {
    }
}
