package unnamed

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.main.MainVM
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The app's Koin module: started as PrivacyInitializer starts it, its view models are found. */
@RunWith(AndroidJUnit4::class)
class AppModulesTest {

    @Before
    @After
    fun stop() {
        stopKoin() // the app's start in another test may have started it; it starts again after this one
        PrivacyInitializer.initialized.set(false)
    }

    @Test
    fun startedKoinHandsOutTheListedViewModels() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(AppModules.allModules)
        }
        val koin = GlobalContext.get()
        // Declared as factories: every get creates a new one.
        assertNotSame(koin.get<MainVM>(), koin.get<MainVM>())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The app's lookup keeps the view model of the screen ...
        val viewModel = ViewModelResolver.getViewModel(activity, MainVM::class, null, null)
        assertSame(viewModel, resolveViewModel(activity, MainVM::class, null, null))
        // ... and the screens' `by viewModel()` (Koin's own lookup) finds the same store entry.
        assertSame(viewModel, activity.getViewModel<MainVM>())
        assertEquals(CardManagementVM::class.java, activity.getViewModel<CardManagementVM>().javaClass)
    }
}
