package com.ixterio.permissionx

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 权限模型
 *
 * @param permission 具体的权限
 * @param isRequired 是否为必须权限
 * @param rationale 向用户解释为什么需要该权限的描述
 * @param screenTips 权限请求页面的 top level banner 的显示类容
 */
@Parcelize
data class Permission(
    val permission: String,
    val isRequired: Boolean = false,
    val rationale: String? = null,
    var screenTips: PermissionScreenTips? = null
) : Parcelable {
    /**
     * Positional form for callers that give the required flag and rationale; screenTips stays
     * null.
     */
    constructor(permission: String, required: Boolean, rationaleText: String?) : this(
        permission,
        isRequired = required,
        rationale = rationaleText
    )
}
