/*
 * Copies the "url" and "from" intent extras into the activity's pageUrl and fromSource fields when
 * ARouter injects into it. A field keeps its current value when the intent has no extras bundle or
 * lacks that key.
 */
package com.cymevik.aRepayment.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyCardAndLoanWebBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyCardAndLoanWebBrowserActivity substitute = (ApplyCardAndLoanWebBrowserActivity)target;
    // getString takes the field's own value as its default, so a missing key leaves the field
    // unchanged; the null check covers intents started with no extras at all.
    substitute.pageUrl = substitute.getIntent().getExtras() == null ? substitute.pageUrl : substitute.getIntent().getExtras().getString("url", substitute.pageUrl);
    substitute.fromSource = substitute.getIntent().getExtras() == null ? substitute.fromSource : substitute.getIntent().getExtras().getString("from", substitute.fromSource);
  }
}
