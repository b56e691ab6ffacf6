/*
 * Shows a lock screen that asks for a drawn pattern, a fingerprint or both before the user can go
 * on, then either routes onward or just finishes. onCreate reads the saved profile to choose which
 * controls are visible and wires the pattern listener. It then loads the avatar and name, reads
 * the intent extras, and in mode 0 with fingerprint enabled launches FingerDialogActivity with
 * request code 1, whose outcome returns through onActivityResult. A successful unlock goes through
 * jumpToTarget. Wrong patterns are counted in errorCount, which SafeSettingManager persists across
 * instances, and login events received in onEvent also release the screen.
 */
package com.cymevik.aRepayment.ui.password

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.main.HomeActivity
import com.cymevik.aRepayment.ui.password.lock.LocusPassWordView
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity
import com.cymevik.repayment.usercenter.ui.UserLoginActivity

import java.io.File

import unnamed.AccountHelper
import unnamed.AppConstants
import unnamed.BitmapUtil
import unnamed.DialogHelper
import unnamed.IntentUtils
import unnamed.LockDialogHelper
import unnamed.PhoneFormatter
import unnamed.RouteNavigationCallback
import unnamed.SafeSettingManager
import unnamed.StringUtils
import unnamed.UserSession

/**
 * Registers the screen with ARouter under this path, so it can be opened by route as well as
 * through the companion helpers.
 */
@Route(path = "/app/lockMain")
class LockMainActivity : BaseRefreshActivity() {
    /**
     * Starts from the persisted count, so a new instance carries on from earlier failures; it is
     * written back after every pattern attempt.
     */
    private var errorCount = SafeSettingManager.getErrorCount()
    /**
     * Read once in onCreate for visibility and showPath; onActivityResult and the fingerprint
     * auto-launch re-read SafeSettingManager.getProfile() instead of this field.
     */
    var profile: SafeSettingProfile? = null
    private var locusView: LocusPassWordView? = null
    var forgotView: View? = null
    private var fingerprintView: View? = null
    private var tipView: TextView? = null
    private var nameView: TextView? = null
    private var avatarView: ImageView? = null
    private val avatarFile = File(AppConstants.AVATAR_PATH)
    /**
     * When set, this wins over navigateIntent in jumpToTarget.
     */
    private var desUri: Uri? = null
    /**
     * Falls back to the home intent when the launching intent carries no navigate extra, so the
     * fallback branch of jumpToTarget has something to start.
     */
    var navigateIntent: Intent? = null
    /**
     * Set only when fingerprint returns result 4 and no pattern password is saved; from then on,
     * tapping the fingerprint view shows the dialog instead of relaunching the fingerprint screen.
     */
    var fingerprintFailed = false

    /**
     * Lets ARouter.inject in onCreate assign the field directly from the extra of this name.
     */
    @JvmField
    @Autowired(name = "finish_after_fill_lock_main")
    var finishAfterFill = false
    var requestFrom = 0 // 0-验证后跳转目标页面 1-验证原手势密码
        private set

    /**
     * With a destination Uri, navigation is asynchronous and finish runs only in onNavigationDone,
     * so this screen stays until routing completes. Without one, it starts navigateIntent and
     * finishes at once.
     */
    private fun jumpToTarget() {
        if (desUri != null) {
            ARouter.getInstance().build(appendPassedFlag(desUri!!)).navigation(
                this,
                object : RouteNavigationCallback(this) {
                    override fun onNavigationDone() {
                        super.onNavigationDone()
                        finish()
                    }
                })
        } else {
            startActivity(navigateIntent)
            finish()
        }
    }

    /**
     * Must run before the requestFrom switch at the end of onCreate; a missing request extra
     * yields mode 0.
     */
    private fun readIntentExtras() {
        navigateIntent =
            intent.getParcelableExtra<Intent>("extraKeyNavigateIntent") ?: HomeActivity.createIntent(this)
        desUri = intent.getParcelableExtra<Uri>("extraKeyDesUri")
        requestFrom = intent.getIntExtra("lock_main_request_from", 0)

    }

    /**
     * Shows the formatted phone number, or the display name when the phone is empty. Decoding is
     * posted so the view has been measured; before layout its width and height would be 0.
     */
    private fun loadUserAvatar() {
        if (!AccountHelper.isLoggedIn()) {
            avatarView!!.setImageResource(R.drawable.default_human_icon)
        } else {
            val phoneNo = UserSession.getCurrentUserPhoneNo()
            val userName =
                if (StringUtils.isEmpty(phoneNo)) AccountHelper.getDisplayName() else PhoneFormatter.format(phoneNo)
            nameView!!.text = userName
            if (avatarFile.exists()) {
                val path = avatarFile.absolutePath
                avatarView!!.post {
                    val bitmap =
                        BitmapUtil.decodeSampledBitmap(path, avatarView!!.width, avatarView!!.height)
                    avatarView!!.setImageBitmap(bitmap)
                }
            } else {
                avatarView!!.setImageResource(R.drawable.default_human_icon)
            }
        }
    }

    /**
     * The single button starts login with request code 7 and dismisses; this screen stays open
     * until a login event reaches onEvent.
     */
    private fun showTooManyAttemptsDialog() {
        DialogHelper.showSingleButtonDialog(
            this, "温馨提示", "错误超过限制次数，指纹解锁已经失效", "重新登录"
        ) { dialog: DialogInterface, _: Int ->
            UserLoginActivity.startWithRequestFrom(
                this,
                null,
                7
            )
            dialog.dismiss()
        }
    }

    /**
     * Sends the user to the launcher home screen; this activity itself is not finished here.
     */
    override fun closeActivity() {
        val i = Intent("android.intent.action.MAIN")
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.addCategory("android.intent.category.HOME")
        startActivity(i)
    }

    /**
     * For either login event, a non-null bundle routes to the target and a null bundle only
     * finishes.
     */
    override fun onEvent(type: String?, bundle: Bundle?) {
        super.onEvent(type, bundle)
        if (type == "com.cymevik.aRepayment.userLoginSuccess"
            || type == "com.cymevik.aRepayment.userNewThirdPartyAccountLogin"
        ) {
            if (bundle != null) jumpToTarget() else finish()
        }
    }

    /**
     * Lists the two event types that onEvent acts on.
     */
    override fun getExtraEventTypes(): Array<String> = arrayOf(
        "com.cymevik.aRepayment.userLoginSuccess",
        "com.cymevik.aRepayment.userNewThirdPartyAccountLogin"
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches both fingerprint launches in onCreate. RESULT_OK routes onward in
        // every mode, not only mode 0.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    tipView!!.setText("指纹验证成功")
                    jumpToTarget()
                }

                // Result 4 disables fingerprint when no pattern is saved; otherwise the user is
                // pointed to the pattern.
                4 -> {
                    if (StringUtils.isEmpty(SafeSettingManager.getProfile().locusPwd)) {
                        fingerprintView!!.alpha = 0.4f
                        fingerprintFailed = true
                        showTooManyAttemptsDialog()
                    } else {
                        tipView!!.setText(
                            Html.fromHtml("<font color='#FFF35050'>错误超过限制次数,请使用手势解锁</font>")
                        )
                    }
                }

                else -> {
                    tipView!!.setText(Html.fromHtml("<font color='#FFF35050'>指纹验证失败</font>"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_lock_main)
        // Makes isAppLocked report true while this instance lives; onDestroy clears it.
        active = true
        forgotView = findViewById(R.id.forgot)
        fingerprintView = findViewById(R.id.fingerprint)
        avatarView = findViewById(R.id.user_avatar)
        locusView = findViewById(R.id.lpwv)
        profile = SafeSettingManager.getProfile()
        locusView!!.showPath = profile!!.isShowPath
        //未启用手势密码时仅显示指纹解锁
        if (!profile!!.isLocusEnable) {
            locusView!!.visibility = View.INVISIBLE
            forgotView!!.visibility = View.GONE
            fingerprintView!!.visibility = View.VISIBLE
        } else {
            locusView!!.visibility = View.VISIBLE
            forgotView!!.visibility = View.VISIBLE
            fingerprintView!!.visibility = View.GONE
        }
        //处理指纹解锁
        fingerprintView!!.setOnClickListener {
            // After fingerprintFailed is set, a tap only re-offers login.
            if (fingerprintFailed) {
                showTooManyAttemptsDialog()
            } else {
                val intent = Intent(
                    this@LockMainActivity,
                    FingerDialogActivity::class.java
                )
                startActivityForResult(intent, 1)
            }
        }
        tipView = findViewById(R.id.tiptext)
        nameView = findViewById(R.id.user_name)

        // The first handler dismisses the dialog and starts login with request code 7; the second
        // only dismisses it.
        forgotView!!.setOnClickListener { v ->
            LockDialogHelper.showForgotPasswordDialog(
                this@LockMainActivity,
                { dialog, which ->
                    dialog.dismiss()
                    UserLoginActivity.startWithRequestFrom(
                        this@LockMainActivity,
                        null,
                        7
                    )
                },
                { dialog, which -> dialog.dismiss() }

            )

        }
        locusView!!.setOnCompleteListener(object : LocusPassWordView.OnPatternListener {
            override fun onError(str: String) {

            }

            override fun onComplete(inputPass: String) {
                // On success the count resets and RESULT_OK is set for any caller waiting on a
                // result. Mode 0 routes onward; any other mode just finishes.
                if (SafeSettingManager.verifyLocusPwd(inputPass)) {
                    tipView!!.setText("密码校验成功")
                    errorCount = 0
                    setResult(Activity.RESULT_OK)
                    if (requestFrom == 0) {
                        jumpToTarget()
                    } else {
                        finish()
                    }
                } else {
                    // Example: with a stored count of 2, a wrong pattern makes it 3 and the tip
                    // says 2 tries remain; from 5 upward the limit message is shown instead.
                    errorCount++
                    if (errorCount < 5) {
                        tipView!!.setText(
                            Html.fromHtml(
                                String.format(
                                    "<font color='#FFF35050'>密码错误，你还可以输入%d次</font>",
                                    5 - errorCount
                                )
                            )
                        )
                    } else {
                        tipView!!.setText(
                            Html.fromHtml("<font color='#FFF35050'>密码错误，超过限制次数</font>")
                        )
                    }
                    locusView!!.showErrorThenClear(1000L)
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrates for 200 milliseconds as feedback for the wrong pattern.
                    vibrator.vibrate(200)
                    // Reset after every wrong attempt, so a caller sees cancelled unless a later
                    // attempt succeeds.
                    setResult(Activity.RESULT_CANCELED)

                    // After five wrong patterns, drawing is disabled and only the login dialog
                    // remains. errorCount goes on from the count saved by earlier instances and is
                    // reset only by a correct pattern.
                    if (errorCount >= 5) {
                        locusView!!.disableTouch()
                        DialogHelper.showSingleButtonDialog(
                            this@LockMainActivity,
                            "温馨提示",
                            "错误超过限制次数",
                            "重新登录"
                        ) { dialog: DialogInterface, _: Int ->
                            UserLoginActivity.startWithRequestFrom(
                                this@LockMainActivity, null,
                                7
                            )
                            dialog.dismiss()
                        }

                    }
                }
                // Runs after both branches, so success persists 0 and each failure persists the
                // new count.
                SafeSettingManager.saveErrorCount(errorCount)
                locusView!!.clearAfterDelay()
            }
        })
        loadUserAvatar()
        readIntentExtras()
        // Mode 0 auto-launches the fingerprint screen when enabled. Mode 1 hides the forgot link
        // and asks for the original pattern. Other values leave the layout as set above.
        when (requestFrom) {
            0 -> {
                if (SafeSettingManager.getProfile().isFingerEnable) {
                    val intent = Intent(
                        this,
                        FingerDialogActivity::class.java
                    )
                    startActivityForResult(intent, 1)
                }
            }

            1 -> {
                forgotView!!.visibility = View.GONE
                tipView!!.setText("请绘制原手势密码")
            }
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so isAppLocked turns false as teardown begins.
        active = false
        super.onDestroy()
    }

    companion object {
        /**
         * Lives in the companion, so it is one flag shared by every instance.
         */
        private var active = false

        /**
         * Starts the screen with a mode and no destination, so a successful unlock in mode 0 falls
         * back to navigateIntent.
         */
        fun start(context: Context, requestFrom: Int) {
            val i = createRequestIntent(context, requestFrom)
            context.startActivity(i)
        }

        /**
         * Starts the screen with a destination Uri, which jumpToTarget routes through ARouter once
         * the user is verified.
         */
        fun startWithDesUri(context: Context, desUri: Uri) {
            val intent = createDesUriIntent(context, desUri)
            context.startActivity(intent)
        }

        private fun createDesUriIntent(context: Context, desUri: Uri): Intent {
            val i = IntentUtils.createIntent(context, LockMainActivity::class.java)
            i.putExtra("extraKeyDesUri", desUri)
            return i
        }

        /**
         * Returns the intent without starting it, so the caller chooses how to launch it.
         */
        fun createNavigateIntent(context: Context, navigateIntent: Intent): Intent {
            val i = IntentUtils.createIntent(context, LockMainActivity::class.java)
            i.putExtra("extraKeyNavigateIntent", navigateIntent)
            return i
        }

        /**
         * Carries the mode that onCreate reads back into requestFrom.
         */
        fun createRequestIntent(context: Context, requestFrom: Int): Intent {
            val i = IntentUtils.createIntent(context, LockMainActivity::class.java)
            i.putExtra("lock_main_request_from", requestFrom)
            return i
        }

        fun isAppLocked(): Boolean {
            return active
        }

        private fun appendPassedFlag(desUri: Uri): Uri {
            val uriBuilder = desUri.buildUpon()
            uriBuilder.appendQueryParameter("_isPassedAppPassword", "true")
            return uriBuilder.build()
        }
    }
}
