package com.ixterio.billimport.login.model

/**
 * An import login record with an identity: the same login (bank and account, or mailbox) gives the
 * same key.
 */
interface KeyIdentify {
    fun getIdentify(): String
}
