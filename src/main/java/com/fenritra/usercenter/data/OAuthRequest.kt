/*
 * A Parcelable holder, generated by @Parcelize, for a redirect URL and a client key; both may be
 * null.
 */
package com.fenritra.usercenter.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OAuthRequest(
        val redirectUrl: String?,
        val clientKey: String?
) : Parcelable
