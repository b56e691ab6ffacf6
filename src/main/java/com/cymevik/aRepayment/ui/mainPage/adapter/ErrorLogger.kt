package com.cymevik.aRepayment.ui.mainPage.adapter

import unnamed.TLogger

/**
 * 错误日志输出
 */
val ErrorLogger: (Throwable) -> Unit = { t: Throwable ->
    TLogger.logErrorThrowable("其他", "base", "KotlinExt", t)
}
