/*
 * ViewModel holding ad display info for the import result as LiveData, handed to ImportTracker
 * once at creation.
 */
package com.ixterio.billimport.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.ImportTracker

class ImportResultViewModel: ViewModel() {
    //广告显示对象
    var resultAdViewInfo: MutableLiveData<ResultAdViewInfo> = MutableLiveData()

    init {
        ImportTracker.loadResultAdViewInfo(resultAdViewInfo)
    }
}
