/*
 * Opens app screens through ARouter. Most methods build a Postcard for a route path, add flags,
 * transition options or extras under string keys, and call navigation. newPostcard routes by a Uri
 * from CompatRouter.uriBuilder with the path set, not by the bare path string; openAddBillHome is
 * the one ARouter route built from a plain path. Several methods are aliases that forward to
 * another opener under a second name. Methods given an Activity and request code navigate for a
 * result, and openHomeLauncher starts the home intent without ARouter.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * APP跳转管理类
 *
 */
object AppRouter {

    /**
     * Navigates with no context, like every navigateByPath caller.
     */
    @JvmStatic
    fun openSafeSetting() = navigateByPath("/app/safeSetting")


    @JvmStatic
    fun openSplash(context: Context?) {
        // FLAG_ACTIVITY_CLEAR_TOP: if the splash page is already in the task, the pages above it
        // are closed instead of stacking a new copy.
        newPostcard("/app/splashActivity")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(context)
    }

    @JvmStatic
    fun openUserLogin(context: Context) {
        // Uses the custom enter and exit animation pair from makeAnimationOptions.
        newPostcard("/usercenter/userLoginActivity")
            .withOptionsCompat(makeAnimationOptions(context))
            .navigation(context)
    }

    @JvmStatic
    fun openUserLoginForResult(activity: Activity, requestCode: Int) {
        // Passing the activity and requestCode makes the login result return to that activity's
        // onActivityResult.
        newPostcard("/usercenter/userLoginActivity")
            .withOptionsCompat(makeAnimationOptions(activity))
            .navigation(activity, requestCode)
    }

    @JvmStatic
    fun openUserLoginWithShield(activity: Activity, requestCode: Int, isShieldThirdPartyLogin: Boolean) {
        // Same as openUserLoginForResult, plus a boolean extra under
        // extraKeyIsShieldThirdPartyLogin.
        newPostcard("/usercenter/userLoginActivity")
            .withOptionsCompat(makeAnimationOptions(activity))
            .withBoolean("extraKeyIsShieldThirdPartyLogin", isShieldThirdPartyLogin)
            .navigation(activity, requestCode)
    }

    @JvmStatic
    fun openUserLoginWithTips(activity: Activity, tips: String?, requestFrom: Int, requestCode: Int,
                              isShieldThirdPartyLogin: Boolean) {
        // A null tips is still put as a String extra under the tips key.
        newPostcard("/usercenter/userLoginActivity")
            .withOptionsCompat(makeAnimationOptions(activity))
            .withString("tips", tips)
            .withInt("requestFrom", requestFrom)
            .withBoolean("extraKeyIsShieldThirdPartyLogin", isShieldThirdPartyLogin)
            .navigation(activity, requestCode)
    }


    @JvmStatic
    fun openSetPasswordForQuickRegister(isNeedLogout: Boolean) {
        // With no context, ARouter starts the page from its own application context.
        newPostcard("/usercenter/userSetPasswordForQuickRegisterActivity")
            .withBoolean("isNeedLogout", isNeedLogout)
            .navigation()
    }

    @JvmStatic
    fun openAboutFenritra(context: Context?) {
        newPostcard("/app/aboutFenritra")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(context)
    }

    @JvmStatic
    fun openAccountBindEmailHandle(activity: Activity?, requestCode: Int, handleType: Int) {
        // activity may be null; the request code only takes effect when an Activity is given.
        newPostcard("/usercenter/accountBindEmailHandleActivity")
            .withInt("handleType", handleType)
            .navigation(activity, requestCode)
    }

    @JvmStatic
    fun openAddBillHome(context: Context) {
        // By path: PathReplaceServiceImpl sends /app/addBillHome URIs (old links with a billType) to the loan form.
        ARouter.getInstance().build("/app/addBillHome")
            .navigation(context)
    }

    @JvmStatic
    fun openBindPhone(activity: Activity?, requestCode: Int) {
        newPostcard("/usercenter/bindPhone")
            .navigation(activity, requestCode)
    }

    @JvmStatic
    fun openBindPhoneWithTips(activity: Activity?, requestCode: Int,
                              tips: String?) {
        // Same route as openBindPhone, with tips added as a String extra.
        newPostcard("/usercenter/bindPhone")
            .withString("tips", tips)
            .navigation(activity, requestCode)
    }

    @JvmStatic
    fun openDevelop() = navigateByPath("/develop/developActivity")

    @JvmStatic
    fun openAboutPage(context: Context?) {
        // Delegates to openAboutFenritra, so activities above the about page are also cleared.
        openAboutFenritra(context)
    }

    /**
     * Opens the same page as openAboutFenritra; source is not forwarded.
     */
    @JvmStatic
    fun openAboutPageWithSource(context: Context?, source: String?) {
        openAboutFenritra(context)
    }

    @JvmStatic
    fun openMain(context: Context?) {
        newPostcard("/app/main")
            .navigation(context)
    }

    @JvmStatic
    fun openMainPageDialog(visDataConfig: Parcelable?) {
        // visDataConfig may be null; it goes in as a Parcelable extra under visDataConfig.
        newPostcard("/app/mainPageDialogActivity")
            .withParcelable("visDataConfig", visDataConfig)
            .navigation()
    }

    @JvmStatic
    fun openMessageCenter(context: Context) {
        // CLEAR_TOP brings back an existing message-center page instead of stacking another.
        newPostcard("/app/messageCenter")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(context)
    }

    @JvmStatic
    fun openModifyNickName() = navigateByPath("/usercenter/modifyUserNickNameActivity")

    fun navigateNewCardDetail(context: Context, cardId: Long, cardType: Int, cardVo: Parcelable?,
                          isDemoCard: Boolean = false) {
        newPostcard("/app/newCardDetail")
            .withLong("cardId", cardId)
            .withInt("cardType", cardType)
           .withBoolean("isDemoCard", isDemoCard)
           .withParcelable("cardVo", cardVo)
            .navigation(context)
    }

    fun openSystemMessage(context: Context) {
        newPostcard("/app/systemMessage")
            .navigation(context)
    }

    /**
     * The user-center pages call these under other names.
     */
    @JvmStatic
    fun openAbout(context: Context?) = openAboutFenritra(context)

    /**
     * Alias of openAccountBindEmailHandle, with the same arguments in the same order.
     */
    @JvmStatic
    fun startEmailBind(activity: Activity?, requestCode: Int, handleType: Int) =
        openAccountBindEmailHandle(activity, requestCode, handleType)

    @JvmStatic
    fun startLoginForResult(activity: Activity, requestCode: Int) = openUserLoginForResult(activity, requestCode)

    @JvmStatic
    fun startModifyPassword(isNeedLogout: Boolean) = openSetPasswordForQuickRegister(isNeedLogout)

    @JvmStatic
    fun startNicknameEdit() = openModifyNickName()

    /**
     * The feedback form is an H5 page, opened in the app's web page.
     */
    @JvmStatic
    fun startFeedback(context: Context, url: String?) {
        // Reuses the /app/applycard route and passes the feedback address under the url key.
        newPostcard("/app/applycard")
            .withString("url", url)
            .navigation(context)
    }

    /**
     * The online customer service the app is configured with, else the default one.
     */
    @JvmStatic
    fun openContactUs(activity: Activity) {
        OnlineServiceHelper.openOnlineService(activity,
            ProviderRouter.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new"), true)
    }

    /**
     * Sort type 4 of the add-bill page: a loan reminder of the picked bill type.
     */
    fun openOldBillImport(context: Context, billType: Int) = openAddOrEditLoanRemind(context, billType)

    fun openPersonalCenter(context: Context?) {
        newPostcard("/usercenter/personalCenter")
            .navigation(context)
    }

    /**
     * Goes through newPostcard, so the path becomes a Uri, then navigates with no context.
     */
    private fun navigateByPath(routerPath: String) {
        newPostcard(routerPath).navigation()
    }

    /**
     * Public, so other code can build a Postcard for any path and add its own extras before
     * navigation; every ARouter route here except openAddBillHome goes through it.
     */
    fun newPostcard(routerPath: String): Postcard = ARouter.getInstance().build(buildUri(routerPath))

    private fun buildUri(routerPath: String): Uri {
        val uriBuilder = CompatRouter.uriBuilder()
        // Uri.Builder.path replaces any path the builder already holds with routerPath.
        uriBuilder.path(routerPath)
        return uriBuilder.build()
    }

    /**
     * The first id is the enter animation of the new page and the second the exit animation of the
     * current one.
     */
    private fun makeAnimationOptions(context: Context): ActivityOptionsCompat =
        ActivityOptionsCompat
            .makeCustomAnimation(
                context,
                AnimationIds.slide_in_from_bottom,
                AnimationIds.activity_keep_status)

    fun openHomeLauncher(context: Context) {
        // ACTION_MAIN with CATEGORY_HOME resolves to the device's home launcher.
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_HOME)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // The caller gets a plain Exception with a fixed message in place of the one
            // startActivity threw.
            throw Exception("启动android.intent.category.HOME 失败")
        }
    }

    fun openAddOrEditCreditRemind(context: Context) {
        // Opens the credit reminder form with no card, unlike openAddOrEditCreditRemindWithCard,
        // which also passes cardId and cardVo.
        newPostcard("/app/addOrEditCreditRemind")
            .navigation(context)
    }

    fun openAddOrEditLifeRemind(context: Context, billType: Int) {
        newPostcard("/app/addOrEditLifeRemind")
            .withInt("billType", billType)
            .navigation(context)
    }

    /**
     * requestFrom defaults to 0, which is what openOldBillImport gets, since it forwards only the
     * bill type.
     */
    fun openAddOrEditLoanRemind(context: Context, billType: Int, requestFrom: Int = 0) {
        newPostcard("/app/addOrEditLoanRemind")
            .withInt("billType", billType)
            .withInt("requestFrom", requestFrom)
            .navigation(context)
    }

    fun openAddOrEditCreditRemindWithCard(context: Context, cardId: Long, cardVo: Parcelable?) {
        newPostcard("/app/addOrEditCreditRemind")
            .withLong("cardId", cardId)
            .withParcelable("cardVo", cardVo)
            .navigation(context)
    }

    fun openAddOrEditLifeRemindWithCard(context: Context, billType: Int, cardId: Long, cardVo: Parcelable?) {
        newPostcard("/app/addOrEditLifeRemind")
            .withInt("billType", billType)
            .withLong("cardId", cardId)
            .withParcelable("cardVo", cardVo)
            .navigation(context)
    }

    /**
     * Same loan form as openAddOrEditLoanRemind, but requestFrom is not set here, so the page gets
     * no requestFrom extra.
     */
    fun openAddOrEditLoanRemindWithCard(context: Context, billType: Int, cardId: Long, cardVo: Parcelable?) {
        newPostcard("/app/addOrEditLoanRemind")
            .withInt("billType", billType)
            .withLong("cardId", cardId)
            .withParcelable("cardVo", cardVo)
            .navigation(context)
    }

    fun openFreePeriod(context: Context) {
        newPostcard("/app/freePeriod")
            .navigation(context)
    }

    fun openGuideNotification(type: Int) {
        // No context, so ARouter starts the guide page from its application context.
        newPostcard("/app/guideOpenNotification")
            .withInt("type", type)
            .navigation()
    }

    fun openLoanPlanGuide(context: Context, parcelable: Parcelable?, topPadding: Int, guideType: Int, billName: String) {
        // billName must be non-null, while the Parcelable goes in under the billItem key and may
        // be null.
        newPostcard("/app/loanPlanGuide")
            .withInt("topPadding", topPadding)
            .withInt("guideType", guideType)
            .withString("billName", billName)
            .withParcelable("billItem", parcelable)
            .navigation(context)
    }

}
