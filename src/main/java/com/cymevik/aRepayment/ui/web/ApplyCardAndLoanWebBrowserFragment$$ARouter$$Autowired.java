/*
 * ARouter injector for the browser fragment: each inject call fetches the SerializationService,
 * then overwrites the fragment's url and from fields with the "url" and "from" argument strings,
 * keeping each field's current value when its key is absent.
 */
package com.cymevik.aRepayment.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyCardAndLoanWebBrowserFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyCardAndLoanWebBrowserFragment substitute = (ApplyCardAndLoanWebBrowserFragment)target;
    substitute.url = substitute.getArguments().getString("url", substitute.url);
    substitute.from = substitute.getArguments().getString("from", substitute.from);
  }
}
