package com.megvii.meglive_sdk.volley;

/**
 * Adds nothing to t, so catching i also catches its subclass k.
 */
public class i extends t {

	public i(Throwable th) {
		super(th);
	}

	public i() {
	}
}
