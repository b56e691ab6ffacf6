/*
 * Fills UserLoginActivity's routed fields from the intent that launched it. Each field keeps its
 * current value when its extra is absent, so the field initializers serve as defaults.
 */
package com.cymevik.repayment.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLoginActivity substitute = (UserLoginActivity)target;
    substitute.requestFrom = substitute.getIntent().getIntExtra("requestFrom", substitute.requestFrom);
    // String extras are read from the extras bundle, and a missing bundle leaves the field
    // unchanged. Int and boolean extras go through the intent getters, which take the default
    // directly.
    substitute.tips = substitute.getIntent().getExtras() == null ? substitute.tips : substitute.getIntent().getExtras().getString("tips", substitute.tips);
    substitute.phoneNum = substitute.getIntent().getExtras() == null ? substitute.phoneNum : substitute.getIntent().getExtras().getString("phoneNum", substitute.phoneNum);

    substitute.shieldThirdPartyLogin = substitute.getIntent().getBooleanExtra("extraKeyIsShieldThirdPartyLogin", substitute.shieldThirdPartyLogin);
  }
}
