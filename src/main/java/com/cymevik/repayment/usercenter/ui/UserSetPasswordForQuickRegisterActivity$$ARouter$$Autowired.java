/*
 * Sets needLogout from the boolean extra isNeedLogout when ARouter injection runs; without the
 * extra, the field keeps its initializer value, true.
 */
package com.cymevik.repayment.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserSetPasswordForQuickRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSetPasswordForQuickRegisterActivity substitute = (UserSetPasswordForQuickRegisterActivity)target;
    substitute.needLogout = substitute.getIntent().getBooleanExtra("isNeedLogout", substitute.needLogout);
  }
}
