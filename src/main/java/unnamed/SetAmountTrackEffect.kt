/*
 * Sends a single view tracking event, attaching the constructor value as its extra.
 */
package unnamed

class SetAmountTrackEffect(private val value: String) {
    fun track() {
        EventTracker.view("账单卡片设置金额弹窗_浏览")
            .setExtra(value)
            .send()
    }
}
