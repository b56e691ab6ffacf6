package com.megvii.meglive_sdk.volley;

/**
 * A sibling of i under t rather than a subclass, so catching i misses l.
 */
public final class l extends t {

	public l(j response) {
		super(response);
	}

	public l(Throwable th) {
		super(th);
	}

	public l() {

	}
}
