package com.fenritra.common.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.StringUtils;

/**
 * 通过反射获取类名并发送广播
 *
 */
public class WorkManagerHelper$ReceiverWorker extends Worker {
    /**
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public WorkManagerHelper$ReceiverWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The class name comes from input data under "clazz". If it is missing or empty, the
        // worker fails without sending any broadcast.
        String className = getInputData().getString("clazz");
        if (StringUtils.isNotEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                // This is an explicit intent: the loaded class is the target component, so only
                // that receiver gets the broadcast.
                Intent intent = new Intent(getApplicationContext(), clazz);
                getApplicationContext().sendBroadcast(intent);
                return Result.success();
            } catch (ClassNotFoundException e) {
                String logError = Log.getStackTraceString(e);
                Log.e("clazz", logError);

            }
        }
        return Result.failure();
    }
}
