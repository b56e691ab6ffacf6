package com.ixterio.billimport.model

/**
 * @describe 节点是否被删除
 */
val LoginType.isDeleted: Boolean
    get() = deleteStatus == 1
