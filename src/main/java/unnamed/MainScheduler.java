/*
 * Supplies the RxJava main-thread scheduler. initMainThreadScheduler either runs the callable,
 * which reads SchedulerHolder's scheduler built on Looper.getMainLooper() with async messages off,
 * or lets an installed init handler replace it. getScheduler then applies the
 * onMainThreadScheduler hook on every call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainScheduler {

	public static final Scheduler scheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
		@Override public Scheduler call() throws Exception {
			return SchedulerHolder.scheduler;
		}
	});

	public static Scheduler getScheduler() {
		return RxAndroidPlugins.onMainThreadScheduler(scheduler);
	}

	public static final class SchedulerHolder {
		public static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);
	}
}
