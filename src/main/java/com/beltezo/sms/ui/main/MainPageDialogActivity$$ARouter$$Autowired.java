/*
 * When ARouter injects the target activity, this reads the "visDataConfig" Parcelable extra from
 * its launch intent into the matching field. The serialization service is looked up but not used
 * for this field.
 */
package com.beltezo.sms.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.core.model.VisDataConfig;

public class MainPageDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainPageDialogActivity substitute = (MainPageDialogActivity) target;
    substitute.visDataConfig = (VisDataConfig) substitute.getIntent().getParcelableExtra("visDataConfig");
  }
}
