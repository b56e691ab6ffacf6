/*
 * Carries one placement's settings as nullable strings, plus a list of report URL templates, and
 * turns those templates into ready URLs for the show, click and close actions. A caller may set
 * responseHeader first so that its trace-ad value fills the trace placeholder; without it that
 * slot becomes empty. The class moves between Android components as a Parcelable, and
 * writeToParcel and ConfigCreator must keep the same field order.
 */
package com.cymevik.aRepayment.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import okhttp3.Headers
import unnamed.AppDataCache
import unnamed.ProviderRouter

@StabilityInferred(parameters = 0)
@Keep
data class VisDataConfig(
    val planId: String? = null,
    val origId: String? = null,
    val positionId: String? = null,
    val positionIndex: String? = null,
    val positionCode: String? = null,
    val startTime: String? = null,
    val stopTime: String? = null,
    val mUrl: List<String>? = null,
    val adFrom: String? = null,
    val adValue: String? = null,
    val applicationId: String? = null,
    val codeBitId: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val markType: String? = null,
    val copywriter: String? = null,
    val copywriter2: String? = null,
    val picUrl: String? = null,
    val gotoType: String? = null,
    val gotoUrl: String? = null,
    val buttonCopywriter: String? = null,
    val businessType: String? = null
) : Parcelable {

    companion object {
        private const val ACTION_SHOW = "show"
        private const val ACTION_CLICK = "click"
        private const val ACTION_CLOSE = "close"
        private const val KEY_TRACE_AD = "trace-ad"

        @JvmField
        val CREATOR: Parcelable.Creator<VisDataConfig> = ConfigCreator()
    }

    /**
     * Because this and hasReportShow are declared in the class body, they are left out of equals,
     * hashCode, copy and toString, and writeToParcel does not store them, so a parcelled copy
     * starts with null and false.
     */
    var responseHeader: Headers? = null

    // 是否上报展示
    var hasReportShow = false

    /**
     * Fills each template in mUrl in order and keeps one URL per template; a null mUrl yields an
     * empty list. Null fields become empty text, and placeholders not named here stay as written.
     * Example: "r?a={action}&p={positionId}" with action "click" and positionId "7" gives
     * "r?a=click&p=7".
     */
    private fun getReportUrlList(action: String): List<String> {
        val urls = ArrayList<String>()
        mUrl?.forEach { url ->
            val newUrl = url.replace("{productName}", ProviderRouter.getAppProvider().productName)
                .replace("{businessType}", businessType ?: "")
                .replace("{adValue}", adValue ?: "")
                .replace("{trace}", responseHeader?.get(KEY_TRACE_AD) ?: "")
                .replace("{action}", action)
                .replace("{udid}", AppDataCache.getUdid())
                .replace("{systemName}", "Android")
                .replace("{positionId}", positionId ?: "")
                .replace("{positionIndex}", positionIndex ?: "")
            urls.add(newUrl)
        }
        return urls
    }

    /**
     * The three getters differ only in the text placed into {action}, and each call rebuilds the
     * list from the current state.
     */
    fun getClickUrls() = getReportUrlList(ACTION_CLICK)
    fun getCloseUrls() = getReportUrlList(ACTION_CLOSE)
    fun getShowUrls() = getReportUrlList(ACTION_SHOW)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * adding, removing or reordering a field needs the same change on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(planId)
        dest.writeString(origId)
        dest.writeString(positionId)
        dest.writeString(positionIndex)
        dest.writeString(positionCode)
        dest.writeString(startTime)
        dest.writeString(stopTime)
        // Paired with createStringArrayList on read; a null list writes a null marker, so it reads
        // back as null.
        dest.writeStringList(mUrl)
        dest.writeString(adFrom)
        dest.writeString(adValue)
        dest.writeString(applicationId)
        dest.writeString(codeBitId)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(markType)
        dest.writeString(copywriter)
        dest.writeString(copywriter2)
        dest.writeString(picUrl)
        dest.writeString(gotoType)
        dest.writeString(gotoUrl)
        dest.writeString(buttonCopywriter)
        dest.writeString(businessType)
    }

    class ConfigCreator : Parcelable.Creator<VisDataConfig> {
        override fun createFromParcel(source: Parcel): VisDataConfig {
            return VisDataConfig(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<VisDataConfig?> {
            return arrayOfNulls(size)
        }
    }
}
