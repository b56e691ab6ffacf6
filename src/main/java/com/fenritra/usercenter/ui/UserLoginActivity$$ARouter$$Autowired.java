/*
 * When ARouter's inject is called on a UserLoginActivity, this class copies its launch-intent
 * extras into the activity's @Autowired fields. Each read falls back to the field's current value,
 * so a missing extra leaves the declared default in place.
 */
package com.fenritra.usercenter.ui;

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
    // getExtras() is checked for null before the String reads, because the defaulted getString is
    // a Bundle method. The int and boolean reads use Intent helpers that take the default
    // directly.
    substitute.tips = substitute.getIntent().getExtras() == null ? substitute.tips : substitute.getIntent().getExtras().getString("tips", substitute.tips);
    substitute.phoneNum = substitute.getIntent().getExtras() == null ? substitute.phoneNum : substitute.getIntent().getExtras().getString("phoneNum", substitute.phoneNum);
    substitute.shieldThirdPartyLogin = substitute.getIntent().getBooleanExtra("extraKeyIsShieldThirdPartyLogin", substitute.shieldThirdPartyLogin);
  }
}
