/*
 * Gates the app behind a gesture pattern or fingerprint check, then forwards the user to a
 * destination or returns a result to the caller. The companion builds launch intents whose extras
 * readIntentExtras later reads, and keeps a static flag telling whether an instance is alive.
 * onCreate wires the pattern view to SafeSettingManager's check and allows five failures.
 * Fingerprint checks run in FingerDialogActivity and come back through onActivityResult.
 * Fingerprint success, a login event with extras, or pattern success with requestFrom 0 each end
 * in navigateToDestination.
 */
package com.beltezo.sms.ui.password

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
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.fenritra.usercenter.ui.UserLoginActivity
import com.beltezo.sms.ui.main.HomeActivity
import com.beltezo.sms.ui.password.lock.LocusPassWordView
import com.beltezo.sms.ui.password.model.SafeSettingProfile
import com.cymevik.aRepayment.R
import java.io.File
import unnamed.AlertDialogUtil
import unnamed.BitmapUtil
import unnamed.DeviceInfoProvider
import unnamed.IntentHelper
import unnamed.LoginPromptDialog
import unnamed.NavigationCallback
import unnamed.PhoneNumberFormatter
import unnamed.SafeSettingManager
import unnamed.StoragePaths
import unnamed.StringUtil
import unnamed.UserSession

/**
 * Registered with ARouter at /app/lockMain, so it can be opened by path as well as through the
 * companion's intents.
 */
@Route(path = "/app/lockMain")
class LockMainActivity : BaseRefreshActivity() {

    companion object Navigator {

        /**
         * Set in onCreate and cleared in onDestroy. It is shared across instances, so it reflects
         * the latest create or destroy.
         */
        private var isActive = false

        fun isLockMainActive(): Boolean = isActive

        fun startRequest(context: Context, requestFrom: Int) {
            context.startActivity(createRequestIntent(context, requestFrom))
        }

        fun startWithDesUri(context: Context, desUri: Uri) {
            context.startActivity(createDesUriIntent(context, desUri))
        }

        /**
         * requestFrom reads as 0 when this extra is absent. With 0, success unlocks and navigates;
         * with 1, the screen verifies the existing pattern and only sets a result.
         */
        fun createRequestIntent(context: Context, requestFrom: Int): Intent {
            return IntentHelper.create(context, LockMainActivity::class.java)
                    .apply { putExtra("lock_main_request_from", requestFrom) }
        }

        /**
         * The wrapped intent is started after unlock only when no destination URI was given;
         * without it HomeActivity's intent is used.
         */
        fun createNavigateIntent(context: Context, navIntent: Intent): Intent {
            return IntentHelper.create(context, LockMainActivity::class.java)
                    .apply { putExtra("extraKeyNavigateIntent", navIntent) }
        }

        fun createDesUriIntent(context: Context, desUri: Uri): Intent {
            return IntentHelper.create(context, LockMainActivity::class.java)
                    .apply { putExtra("extraKeyDesUri", desUri) }
        }

        fun buildPassedUri(uri: Uri): Uri {
            return uri.buildUpon()
                    .apply { appendQueryParameter("_isPassedAppPassword", "true") }
                    .build()
        }

    }

    private val photoFile: File = File(StoragePaths.userPhotoPath)

    /**
     * Filled from the matching extra by ARouter.inject in onCreate.
     */
    @JvmField
    @Autowired(name = "finish_after_fill_lock_main")
    var finishAfterFill = false
    private var navIntent: Intent? = null
    var requestFrom: Int = 0
        private set

    /**
     * Consecutive wrong patterns in this instance. It starts at 0, is reset on success and is
     * saved after every attempt.
     */
    private var failCount = 0

    private var safeSetting: SafeSettingProfile? = null

    /**
     * Set once the fingerprint dialog returns result 4 while no pattern is stored; after that, a
     * fingerprint tap only shows the relogin dialog.
     */
    private var fingerLocked = false

    private var desUri: Uri? = null

    private var locusView: LocusPassWordView? = null

    private var subTitleView: TextView? = null
    private var forgetPasswordView: View? = null
    private var fingerView: View? = null
    private var userNameView: TextView? = null

    private var userImg: ImageView? = null

    override fun getLoginEventActions(): Array<String> =
            arrayOf("com.beltezo.userLoginSuccess", "com.beltezo.userNewThirdPartyAccountLogin")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs first so that routed fields are set before the rest of setup.
        ARouter.getInstance().inject(this)

        setContentView(R.layout.lock_main_activity)

        isActive = true

        forgetPasswordView = findViewById<View>(R.id.forget_password)
        fingerView = findViewById<View>(R.id.finger_ll)

        userImg = findViewById<View>(R.id.user_img) as ImageView
        locusView = findViewById<View>(R.id.locusPassView) as LocusPassWordView
        // The profile is loaded once here and decides whether the path is drawn and which unlock
        // method is offered.
        safeSetting = SafeSettingManager.getProfile()
        locusView!!.setShowPath(safeSetting!!.isShowPath)

        // Without a pattern lock, the pattern view is made invisible, not gone, so it keeps its
        // layout space, and the fingerprint button replaces the forgot-password link.
        if (!safeSetting!!.isLocusEnable) {
            locusView!!.visibility = View.INVISIBLE
            forgetPasswordView!!.visibility = View.GONE
            fingerView!!.visibility = View.VISIBLE
        } else {
            locusView!!.visibility = View.VISIBLE
            forgetPasswordView!!.visibility = View.VISIBLE
            fingerView!!.visibility = View.GONE
        }
        fingerView!!.setOnClickListener { v -> onFingerClick(v) }
        subTitleView = findViewById<View>(R.id.sub_title_tv) as TextView
        userNameView = findViewById<View>(R.id.userName_tv) as TextView
        forgetPasswordView!!.setOnClickListener { v -> onForgetPasswordClick(v) }
        locusView!!.setOnCompleteListener(object : LocusPassWordView.OnCompleteListener {
            override fun onPasswordInput(passwordInput: String) {
                // do nothing
            }

            override fun onComplete(password: String) {
                // On a match the count resets and RESULT_OK is set before navigating or finishing,
                // so a caller that started this for a result sees success.
                if (SafeSettingManager.checkLocusPassword(password)) {
                    subTitleView!!.text = "密码校验成功"
                    failCount = 0
                    // 通知结果
                    setResult(Activity.RESULT_OK)
                    if (requestFrom == 0) {
                        navigateToDestination()
                    } else {
                        finish()
                    }

                } else {
                    // Worked example: the second wrong pattern leaves failCount at 2 and the
                    // message shows 3 tries left. At the fifth, the limit message appears, the
                    // pattern view resets and a dialog offers to log in again. Each failure
                    // flashes the error path for 1000 ms and vibrates for 200 ms.
                    failCount++
                    if (failCount < 5) {
                        val message = String.format("<font color='#FFF35050'>密码错误，你还可以输入%d次</font>", 5 - failCount)
                        subTitleView!!.text = Html.fromHtml(message)
                    } else {
                        subTitleView!!.text = Html.fromHtml("<font color='#FFF35050'>密码错误，超过限制次数</font>")
                    }
                    locusView!!.showErrorPath(1000)
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                    vibrator!!.vibrate(200)
                    // 通知结果
                    setResult(Activity.RESULT_CANCELED)
                    if (failCount >= 5) {
                        locusView!!.reset()
                        AlertDialogUtil.show(this@LockMainActivity, "温馨提示", "错误超过限制次数", "重新登录") { dialog, which -> onReloginClick(dialog, which) }
                    }
                }
                // Runs after both outcomes, so the stored count is 0 after a success and the
                // running total after a failure; the drawn path is cleared either way.
                SafeSettingManager.saveFailCount(failCount)
                locusView!!.clearPath()
            }
        })

        // readIntentExtras must run before the requestFrom switch below, which depends on the
        // value it sets.
        refreshUserAvatar()
        readIntentExtras()

        when (requestFrom) {
            // A plain unlock opens the fingerprint dialog at once when fingerprint is enabled,
            // using request code 1, which onActivityResult handles.
            0 -> {
                // 如果开启了指纹解锁，就直接跳到指纹解锁Dialog
                if (SafeSettingManager.getProfile().isFingerEnable) {
                    val intent = Intent(this, FingerDialogActivity::class.java)
                    startActivityForResult(intent, 1)
                }
            }
            // Re-verifying the old pattern hides the forgot-password link and changes the prompt.
            1 -> {
                forgetPasswordView!!.visibility = View.GONE
                subTitleView!!.text = "请绘制原手势密码"
            }
        }

    }

    private fun readIntentExtras() {
        // A missing navigation intent defaults to HomeActivity, so navigateToDestination has a
        // target whenever no URI is present.
        navIntent = intent.getParcelableExtra("extraKeyNavigateIntent")
        if (navIntent == null) {
            navIntent = HomeActivity.createIntent(this@LockMainActivity)
        }

        desUri = intent.getParcelableExtra("extraKeyDesUri")

        // Reads 0 when absent, which selects the unlock-and-navigate behaviour.
        requestFrom = intent.getIntExtra("lock_main_request_from", 0)
    }

    private fun refreshUserAvatar() {
        // Logged-out users get the default icon and the name view is left as laid out. Logged-in
        // users see the masked account name, or a default name when the account name is empty, and
        // the saved photo if its file exists.
        if (!DeviceInfoProvider.isLoggedIn()) {
            userImg!!.setImageResource(R.drawable.new_fenritra_default_icon)
        } else {
            val accountName = UserSession.getAccountName()
            val userName = if (StringUtil.isEmpty(accountName)) DeviceInfoProvider.getDefaultUserName() else PhoneNumberFormatter.mask(accountName)
            userNameView!!.text = userName
            if (photoFile.exists()) {
                // The bitmap is sampled to the image view's width and height at the moment of the
                // call.
                val bitmap = BitmapUtil.decodeSampled(photoFile.absolutePath, userImg!!.width, userImg!!.height)
                userImg!!.setImageBitmap(bitmap)
            } else {
                userImg!!.setImageResource(R.drawable.new_fenritra_default_icon)
            }
        }
    }

    /**
     * Once fingerLocked is set, a tap shows the relogin dialog instead of reopening the
     * fingerprint dialog.
     */
    fun onFingerClick(v: View) {
        if (fingerLocked) {
            showTooManyAttemptsDialog()
        } else {
            val intent = Intent(this, FingerDialogActivity::class.java)
            startActivityForResult(intent, 1)
        }

    }

    fun onForgetPasswordClick(v: View) {
        LoginPromptDialog.show(this,
                DialogInterface.OnClickListener { dialog, which -> onLoginDialogConfirm(dialog, which) },
                DialogInterface.OnClickListener { dialog, which -> onCancelDialog(dialog, which) })
    }

    private fun onLoginDialogConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // This handler and onReloginClick both start the login screen with request-from value 7.
        // Login broadcasts listed in getLoginEventActions are handled in onReceiveLoginEvent.
        UserLoginActivity.startWithRequestFrom(this, null, 7)
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun navigateToDestination() {
        // With a URI, ARouter routes to it after marking it as passed, and this screen finishes
        // only when the route arrives. Otherwise the stored intent starts and this screen finishes
        // at once.
        if (desUri != null) {
            val innerUri = buildPassedUri(desUri!!)
            val callback = object : NavigationCallback(this) {
                override fun onArrival() {
                    super.onArrival()
                    finish()
                }
            }

            ARouter.getInstance().build(innerUri)
                    .navigation(this, callback)
        } else {
            startActivity(navIntent)
            finish()
        }
    }

    private fun showTooManyAttemptsDialog() {
        AlertDialogUtil.show(this, "温馨提示", "错误超过限制次数，指纹解锁已经失效", "重新登录") { dialog, which -> onReloginClick(dialog, which) }
    }

    /**
     * 点击Dialog上的登录按钮跳转到用户登录
     */
    private fun onReloginClick(dialog: DialogInterface, which: Int) {
        UserLoginActivity.startWithRequestFrom(this, null, 7)
        dialog.dismiss()
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    /**
     * Sends the user to the system home screen instead of any screen behind this one; the activity
     * is not finished here.
     */
    override fun goToHomeScreen() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startMain.addCategory(Intent.CATEGORY_HOME)
        startActivity(startMain)
    }

    override fun onReceiveLoginEvent(action: String?, extras: Bundle?) {
        super.onReceiveLoginEvent(action, extras)
        // Either login action counts. With extras the user goes on to the destination; without
        // extras the screen just closes.
        if ("com.beltezo.userLoginSuccess" == action
                || "com.beltezo.userNewThirdPartyAccountLogin" == action) {
            if (extras != null) {
                navigateToDestination()
            } else {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the fingerprint dialog. RESULT_OK navigates, result 4 shows the
        // limit-exceeded handling, and any other code shows a failure message.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    subTitleView!!.text = "指纹验证成功"
                    navigateToDestination()
                }
                4 -> {
                    // 如果手势密码没有设置需要请求使用用户名密码登录
                    if (StringUtil.isEmpty(SafeSettingManager.getProfile().locusPwd)) {
                        fingerView!!.alpha = 0.4f
                        fingerLocked = true
                        showTooManyAttemptsDialog()
                    } else {
                        subTitleView!!.text = Html.fromHtml("<font color='#FFF35050'>错误超过限制次数,请使用手势解锁</font>")
                    }
                }
                else -> subTitleView!!.text = Html.fromHtml("<font color='#FFF35050'>指纹验证失败</font>")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
