package com.beltezo.sms.ui.main.fragment

import com.google.gson.reflect.TypeToken
import unnamed.BackgroundResult

/**
 * Subclassing TypeToken lets Gson capture BackgroundResult as a runtime Type.
 */
internal class CacheTypeToken : TypeToken<BackgroundResult>()
