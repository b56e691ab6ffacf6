/*
 * Lazily creates one shared pair of a main-thread Handler and a cached thread pool, and hands them
 * out through getInstance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cached pool starts threads on demand and reuses idle ones, with no upper bound on their
     * number.
     */
    public Executor cachedExecutor = Executors.newCachedThreadPool();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. The
     * inner null check stops two racing threads from each creating one.
     */
    public static volatile AppExecutors instance;

    public static AppExecutors getInstance(){
        if(instance == null){
            synchronized (AppExecutors.class){
                if(instance == null){
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler(){
        return mainHandler;
    }

    public Executor getExecutor(){
        return cachedExecutor;
    }

}
