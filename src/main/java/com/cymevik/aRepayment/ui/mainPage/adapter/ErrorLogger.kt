package com.cymevik.aRepayment.ui.mainPage.adapter

import unnamed.LogUtils

/**
 * 错误日志输出
 */
val ErrorLogger: (Throwable) -> Unit = { t: Throwable ->
    LogUtils.logErrorThrowable("其他", "base", "KotlinExt", t)
}
