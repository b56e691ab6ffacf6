package com.cymevik.aRepayment.core.application

import localbackend.LocalBackend
import unnamed.EventBus
import unnamed.MmkvTerminalStore
import unnamed.ResourceService

/**
 * Robolectric makes this (Test + the manifest's application) the app of every test. The local backend
 * starts before the app runs: UrlConfig2 keeps the hosts it sees first for the whole sandbox, and the
 * first activity start of any test already uploads the "foreground" event through it.
 */
class TestMyMoneySmsApplication : MyMoneySmsApplication() {
    init {
        LocalBackend.start()
    }

    /**
     * Each test's app is a new install: no server tabs stored yet, and the built-in ones until they load
     * (ResourceService, MmkvTerminalStore and EventBus are objects, which outlive a test in the shared JVM).
     */
    override fun onCreate() {
        // a new process: no screen of an earlier test (left resumed) hears this test's events
        EventBus.observers.clear()
        super.onCreate()
        MmkvTerminalStore.setTerminalResource("")
        ResourceService::class.java.getDeclaredField("cachedItems").apply { isAccessible = true }
            .set(ResourceService, ResourceService.buildDefaultTabs())
    }
}
