/*
 * Holds only public string constants used to tag analytics events by business area and by
 * department; the class has no behavior and nothing here reads or changes them.
 */
package com.cymevik.repayment.base.analytis.count;

public class EventContants {

    // 头条
    public static final String BUSINESS_FENRITRA_HEADLINES = "fenritra_headlines";
    // 产品能力
    public static final String BUSINESS_PRODUCT_CAPACITY = "fenritra_product_capacity";
    // 借贷行为
    public static final String BUSINESS_LAON_BEHAVIOR = "behaviour";
    // 新激活统计
    public static final String BUSINESS_NEW_ACTIVATION_STATISTICS = "NewActivationStatistics";
    // 部门定义
    public static final String DEPARTMENT_FENRITRA = "Fenritra";
    // 社区
    public static final String DEPARTMENT_COMMUNITY = "community";
    // 借贷
    public static final String DEPARTMENT_LOAN = "loan";

}
