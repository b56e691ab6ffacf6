/*
 * Injects routed extras into LoanWebBrowserActivity: it looks up the SerializationService, then
 * copies the "url" extra into pageUrl, keeping the current value when there are no extras or no
 * such key.
 */
package com.cymevik.repayment.loan.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoanWebBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoanWebBrowserActivity substitute = (LoanWebBrowserActivity)target;
    substitute.pageUrl = substitute.getIntent().getExtras() == null ? substitute.pageUrl : substitute.getIntent().getExtras().getString("url", substitute.pageUrl);
  }
}
