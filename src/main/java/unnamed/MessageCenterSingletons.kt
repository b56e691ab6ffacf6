/*
 * Holds two composable lambdas for a message center screen, built once: a centered footer line for
 * the end of a lazy list, and a Column of six hard-coded sample MessageCenterItem entries. Because
 * the lambdas are stored in an object, every caller receives the same instance rather than a new
 * lambda on each call. Each sample reads System.currentTimeMillis() when the Column composes, so
 * the ages of the entries stay relative to the current time.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

object MessageCenterSingletons {
  // 这里将 itemLambda 定义为 @Composable LazyItemScope.() -> Unit 以便直接传给 item()
  val itemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 20.dp, bottom = 30.dp),
      contentAlignment = Alignment.Center
    ) {
      // Footer text saying there are no more messages, drawn in the hint color at 11sp with 20dp
      // of padding above and 30dp below.
      Text(
        text = "～没有更多消息啦～",
        color = TextGray.colors().hintText(),
        fontSize = 11.sp
      )
    }
  }
  /**
   * The samples mix cardType 150 and 151, price values "", "0", "1" and "2", and both isSuccess
   * values; every entry passes an empty trailing lambda.
   */
  val columnLambda: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // 生成一些示例数据
      MessageCenterItem(
        MessageItem(
          title = "全新日历功能上线，出账还款日程一目了然，【卡牛日历】是您首选功能",
          content = "当您在烦恼总是忘记记款，担心逾期影响应用的时候，【卡牛日历】是您首选功能！点击了解详情。" +
            "当您在烦恼总是忘记记款，担心逾期影响应用的时候，【卡牛日历】是您首选功能！点击了解详情。",
          price = "",
          personId = "",
          cardType = 151,
          timestamp = System.currentTimeMillis(),
          isSuccess = false,
          "",
          MessageItemState()
        )
      ) {
      }
      // 22 * 60 * 1000 = 1,320,000 ms, so this entry is 22 minutes old.
      MessageCenterItem(
        MessageItem(
          title = "招商银行8798",
          content = "您的招商银行信用卡(3207）本月账单日已出。",
          price = "",
          personId = "",
          cardType = 150,
          timestamp = System.currentTimeMillis() - 22 * 60 * 1000,
          isSuccess = false,
          "",
          MessageItemState()
        )
      ) {
      }
      MessageCenterItem(
        MessageItem(
          title = "招商银行8798",
          content = "您的招商银行信用卡(3207）本月账单日已过，请更新账单获取账单金额。",
          price = "0",
          personId = "",
          cardType = 150,
          timestamp = System.currentTimeMillis() - 50 * 60 * 1000,
          isSuccess = true,
          "",
          MessageItemState()
        )
      ) {
      }
      // 2 hours plus 40 minutes: 7,200,000 + 2,400,000 = 9,600,000 ms back.
      MessageCenterItem(
        MessageItem(
          title = "蝶享贷",
          content = "您的蝶享贷上期还款日2月1日，应还金额4,890.00，已逾期1天，点击立即还款，如已还款请忽略。",
          price = "1",
          personId = "",
          cardType = 151,
          timestamp = System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 40 * 60 * 1000,
          isSuccess = true,
          "",
          MessageItemState()
        )
      ) {
      }
      // The L suffix keeps the product Long: 366 days is 31,622,400,000 ms, far past Int's maximum
      // of 2,147,483,647.
      MessageCenterItem(
        MessageItem(
          title = "农业银行8798",
          content = "您的农业银行信用卡(3207）今日前需完成还款，请及时处理，如已还款请忽略。",
          price = "2",
          personId = "",
          cardType = 150,
          timestamp = System.currentTimeMillis() - 366 * 24 * 60 * 60 * 1000L,
          isSuccess = false,
          "",
          MessageItemState()
        )
      ) {
      }
      // 36 days is 3,110,400,000 ms, also above the Int maximum, so this product needs the L
      // suffix too.
      MessageCenterItem(
        MessageItem(
          title = "农业银行8798农业银行8798农业银行8798农业银行8798农业银行8798",
          content = "您的农业银行信用卡(3207）今日前需完成还款，请及时处理，如已还款请忽略。",
          price = "2",
          personId = "",
          cardType = 150,
          timestamp = System.currentTimeMillis() - 36 * 24 * 60 * 60 * 1000L,
          isSuccess = false,
          "",
          MessageItemState()
        )
      ) {
      }
    }
  }
}
