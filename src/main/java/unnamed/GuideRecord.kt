package unnamed

/**
 * 引导浮层展示记录：LoanPlanGuideActivity 展示某个引导后记下，保存在 [UserSession] 的偏好里.
 */
object GuideRecord {
    private const val KEY_LOAN_PLAN_GUIDE = "loan_plan_guide_shown"
    private const val KEY_EDIT_GUIDE = "bill_edit_guide_shown"
    private const val KEY_MODIFY_GUIDE = "bill_modify_guide_shown"
    private const val KEY_ADD_BILL_GUIDE = "main_add_bill_guide_shown"

    /** 还款计划引导浮层已展示 */
    fun markLoanPlanGuideShown() = UserSession.setBooleanPref(KEY_LOAN_PLAN_GUIDE, true)

    fun isLoanPlanGuideShown() = UserSession.getBooleanPref(KEY_LOAN_PLAN_GUIDE, false)

    /** 账单编辑引导浮层已展示 */
    fun markEditGuideShown() = UserSession.setBooleanPref(KEY_EDIT_GUIDE, true)

    /** 账单修改引导浮层已展示 */
    fun markModifyGuideShown() = UserSession.setBooleanPref(KEY_MODIFY_GUIDE, true)

    /** 首页添加更多账单引导浮层是否已展示 */
    fun setAddBillGuideShown(shown: Boolean) = UserSession.setBooleanPref(KEY_ADD_BILL_GUIDE, shown)
}
