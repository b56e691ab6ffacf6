/*
 * Shows a titled screen with one slide switch tied to the stored recommendation setting. The
 * switch starts from RecommendSettings. Each toggle reports an event and writes the new value, but
 * only while the network is connected. Offline, a toast appears and the switch is moved back to
 * where it was.
 */
package com.cymevik.aRepayment.ui.set

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
import com.cymevik.aRepayment.databinding.PersonalizedRecommondActivityBinding
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.EventTracker
import unnamed.NetworkUtils
import unnamed.RecommendSettings
import unnamed.TitleBar
import unnamed.ToastUtils

@Route(path = "/app/personalizedRecommend")
class PersonalizedRecommendActivity : BaseActivity() {

    private lateinit var binding: PersonalizedRecommondActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalizedRecommondActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titleBar = TitleBar(this)
        titleBar.setTitle("个性化推荐设置")
        titleBar.show()
        // The switch is shown inverted: an enabled setting appears unchecked and a disabled one
        // checked, and the listener below uses the same mapping.
        if (RecommendSettings.isEnabled()) {
            binding.recommendSwitch.uncheck(false)
        } else {
            binding.recommendSwitch.check(false)
        }

        binding.recommendSwitch.setOnSwitchListener(object: SlideSwitchButton.SwitchListener {
            // Switching off stores enabled and switching on stores disabled, matching the inverted
            // display above.
            override fun onSwitchOff() {
                if (NetworkUtils.isConnected()) {
                    EventTracker.report()
                    RecommendSettings.setEnabled(true)
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.")
                    // Putting the switch back keeps it in line with the setting, which was not
                    // written.
                    binding.recommendSwitch.check(false)
                }
            }

            override fun onSwitchOn() {
                if (NetworkUtils.isConnected()) {
                    EventTracker.report()
                    RecommendSettings.setEnabled(false)
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.")
                    binding.recommendSwitch.uncheck(false)
                }
            }

        })

    }
}
