package unnamed;

import android.content.Intent;

/**
 * Receives an activity result callback, keeps its returned data for getResult, and drops the
 * callback on release.
 */
public interface ActivityResultHandler {
        /**
         * 获取返回的数据
         *
         * @return T
         */
        <T> T getResult();

        /**
         * activity回调
         *
         * @param requestCode int
         * @param resultCode int
         * @param data intent
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 释放掉回调接口对象
         */
        void release();
    }
