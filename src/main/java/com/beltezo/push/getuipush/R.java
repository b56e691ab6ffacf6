package com.beltezo.push.getuipush;

public final class R {
  public final static class string {
    public final static int app_name = 2131886115;

    private string() {
    }
  }

  private R() {
  }
}
