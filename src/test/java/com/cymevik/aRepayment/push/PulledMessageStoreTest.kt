package com.cymevik.aRepayment.push

import com.cymevik.aRepayment.push.helper.PushMessageHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DatabaseProvider
import unnamed.MessageDao

/** A message pulled from the message server is kept once, however often it is pulled. */
@RunWith(RobolectricTestRunner::class)
class PulledMessageStoreTest {

    private fun pulled(id: Long) = PushMessageHelper.parseToPushMessage(
        """{"MessageID":"$id","Type":1,"Title":"账单提醒","Content":"本期账单已出","Level":1,
           "Sender":{"UserName":"HKBWLXT-HKTX"},"InformTime":"2026-12-01 10:00:00"}"""
    )!!

    @Test
    fun theSameMessagePulledAgainIsNotStoredTwiceAndPointsAtTheKeptRow() {
        DatabaseProvider.getDatabase().database.delete("t_message", null, null)
        val first = pulled(7)
        assertTrue(PushMessageHelper.addMessageToDb(first))
        val again = pulled(7)
        assertFalse(PushMessageHelper.addMessageToDb(again))
        assertEquals(first.msgItemDbId, again.msgItemDbId)
        assertTrue(PushMessageHelper.addMessageToDb(pulled(8)))
        assertEquals(2, MessageDao.queryByTitleAndContent("账单提醒", "本期账单已出").size)
    }
}
