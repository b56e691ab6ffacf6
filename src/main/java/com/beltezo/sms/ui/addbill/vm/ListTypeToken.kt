/*
 * Captures the generic type List<BillGroup> for Gson, which type erasure would otherwise lose at
 * runtime.
 */
package com.beltezo.sms.ui.addbill.vm

import com.google.gson.reflect.TypeToken
import unnamed.BillGroup

class ListTypeToken : TypeToken<List<BillGroup>>()
