package com.cymevik.aRepayment.ui.main.fragment

import unnamed.CalendarBackground
import unnamed.TypeToken

/**
 * The subclass captures CalendarBackground as the type to read back from the cache.
 */
internal class CacheTypeToken : TypeToken<CalendarBackground>()
