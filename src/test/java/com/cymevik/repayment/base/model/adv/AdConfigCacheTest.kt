package com.cymevik.repayment.base.model.adv

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheFactory2

/** The ad and extra configs (AdOperationInfo) are kept in the cache database and read back on the next start. */
@RunWith(RobolectricTestRunner::class)
class AdConfigCacheTest {

    private fun info(value: String) = AdOperationInfo().apply {
        configList.add(AdOperationInfo.Config().apply {
            code = AdOperationInfo.Config.KEY_REPAY_WECHAT
            setValue(value)
        })
    }

    @Test
    fun savedConfigIsReadBackAndASecondSaveReplacesIt() {
        CacheFactory2.saveToCache(info("1"))
        CacheFactory2.saveToCache(info("0"))
        val read: AdOperationInfo = CacheFactory2.getCache(AdOperationInfo::class.java)
        assertEquals(1, read.configList.size)
        assertEquals(AdOperationInfo.Config.KEY_REPAY_WECHAT, read.configList[0].code)
        assertEquals("0", read.configList[0].value)
    }
}
