/*
 * Copies the "protocolName" extra from the launching intent into an EBankAuthorizeProtocolActivity
 * when ARouter injects it, and keeps the field's current value when the intent has no extras.
 */
package com.cymevik.aRepayment.ui.ebank.authorize;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EBankAuthorizeProtocolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EBankAuthorizeProtocolActivity substitute = (EBankAuthorizeProtocolActivity)target;
    // Passing the field as the getString default keeps the empty-string initializer when the key
    // is absent.
    substitute.protocolName = substitute.getIntent().getExtras() == null ? substitute.protocolName : substitute.getIntent().getExtras().getString("protocolName", substitute.protocolName);
  }
}
