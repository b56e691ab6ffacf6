/*
 * Fills MainPageDialogActivity.visDataConfig from the "visDataConfig" Parcelable extra of the
 * launching intent when ARouter injects the activity.
 */
package com.cymevik.aRepayment.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.aRepayment.core.model.VisDataConfig;

public class MainPageDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainPageDialogActivity substitute = (MainPageDialogActivity)target;
    // This sets the field to null when the extra is missing, and loadImage then finishes the
    // activity.
    substitute.visDataConfig = substitute.getIntent().getParcelableExtra("visDataConfig");
  }
}
