package com.megvii.meglive_sdk.volley;

/**
 * Final leaf under i that adds no state, only i's two constructors.
 */
public final class k extends i {

	public k(Throwable th) {
		super(th);
	}

	public k() {
	}
}
