/*
 * Gson type token for CalendarBackground, used by CacheReader for typed cache lookups.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.CalendarBackground
import com.google.gson.reflect.TypeToken

internal class CacheTypeToken : TypeToken<CalendarBackground>()
