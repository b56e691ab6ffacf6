package com.cymevik.aRepayment.core.application

import localbackend.LocalBackend

/**
 * Robolectric makes this (Test + the manifest's application) the app of every test. The local backend
 * starts before the app runs: UrlConfig2 keeps the hosts it sees first for the whole sandbox, and the
 * first activity start of any test already uploads the "foreground" event through it.
 */
class TestMyMoneySmsApplication : MyMoneySmsApplication() {
    init {
        LocalBackend.start()
    }
}
