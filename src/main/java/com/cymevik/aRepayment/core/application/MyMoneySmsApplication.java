/*
 * Passes each Android application lifecycle callback (base-context attach, creation, configuration
 * change, low memory, memory trimming and termination) to one delegate built around this
 * application. Every override runs the framework's super implementation first and only then hands
 * the same argument on, so the delegate always sees state the framework has already updated.
 */
package com.cymevik.aRepayment.core.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import unnamed.ApplicationLifecycleDelegate;

public class MyMoneySmsApplication extends Application {
    // Receives every application lifecycle callback after the framework has handled it
    public final ApplicationLifecycleDelegate lifecycleDelegate = new ApplicationLifecycleDelegate(this);

    @Override
    public void attachBaseContext(Context base) {
        // The delegate was built in a field initializer before this call, so until super returns,
        // the application it holds has no base context and its Context methods cannot resolve.
        super.attachBaseContext(base);

        lifecycleDelegate.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        lifecycleDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        lifecycleDelegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        lifecycleDelegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        lifecycleDelegate.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        lifecycleDelegate.onTrimMemory(level);
    }
}
