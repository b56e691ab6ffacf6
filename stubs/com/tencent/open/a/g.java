// Stand-in for the QQ Connect SDK's HTTP result interface com.tencent.open.a.g (com.tencent.tauth:qqopensdk,
// not served): only what the app's class d of that package implements: the body text, its length, the
// request kind and the status code.
package com.tencent.open.a;

import java.io.IOException;

interface g {
    String a() throws IOException;

    int b();

    int c();

    int d();
}
