/*
 * Serializable login method of a bank, carrying its input fields and extra operations; either list
 * may be null, and deleteStatus 1 makes isDeleted true.
 */
package com.ixterio.billimport.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LoginType(
    var title: String,
    val disable: Boolean,
    //禁用原因：银行禁用的拼接原因+账本禁用的原因
    val disableReason: String,
    //渠道号
    val entryId: Int,
    //0为登录 1为刷脸 2为银行前置+上传截图 3为银行后置+获取积分
    val entryType: Int,
    //登录名类型：1.手机号；2：卡号；3：身份证；4：账号；5：客户号；
    val loginNameType: Int,
    val deleteStatus: Int,
    val inputs: ArrayList<InputModel>?,
    //针对银行的额外的操作
    var operations: ArrayList<Operation>?
): Serializable
