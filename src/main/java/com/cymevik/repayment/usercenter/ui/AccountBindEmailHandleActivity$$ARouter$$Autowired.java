/*
 * ARouter's injector for AccountBindEmailHandleActivity copies the handleType int extra from the
 * launch intent into the activity's field. When the extra is missing, the field keeps its current
 * value, which is 0 for a fresh instance.
 */
package com.cymevik.repayment.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountBindEmailHandleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be the activity instance; anything else fails this cast.
    AccountBindEmailHandleActivity substitute = (AccountBindEmailHandleActivity)target;
    substitute.handleType = substitute.getIntent().getIntExtra("handleType", substitute.handleType);
  }
}
