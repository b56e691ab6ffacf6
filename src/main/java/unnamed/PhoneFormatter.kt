package unnamed

object PhoneFormatter {
    /**
     * Hides the middle of an 11-digit phone number: "13812345678" becomes "138****5678". Anything
     * else is shown as it is.
     */
    @JvmStatic
    fun format(phoneNo: String?): String {
        if (phoneNo == null || phoneNo.length != 11) return phoneNo ?: ""
        return phoneNo.substring(0, 3) + "****" + phoneNo.substring(7)
    }
}
