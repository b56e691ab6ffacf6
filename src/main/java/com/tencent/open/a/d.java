/*
 * Wraps an HTTP response as a g. The status code, body content length and a caller-supplied kind
 * are captured at construction, while the body text is read on the first call to a() and then
 * cached.
 */
package com.tencent.open.a;

import java.io.IOException;

import unnamed.HttpResponse;
import okhttp3.ResponseBody;

class d implements g {
	
	// body text, read lazily and cached
	private String b = null;
	
	private HttpResponse a;
	
	// kind passed in by the caller
	private int d;
	
	// status code
	private int c;
	
	// content length of the body, 0 without a body
	private int e;
	
	public d(HttpResponse response, int kind) {
		this.a = response;
		d = kind;
		c = response.code();
		ResponseBody resbody = this.a.body();
		if (resbody != null) {
			// OkHttp reports -1 here when the length is unknown.
			e = (int)resbody.contentLength();
		} else {
			e = 0;
		}
	}
	
	@Override
	public String a() throws IOException {
		if (b == null) {
			ResponseBody resbody = a.body();
			if (resbody != null) {
				// string() consumes the body, so the cache lets later calls return the same text.
				b = resbody.string();
			}
			if (b == null) {
				// An empty string marks a missing body, so later calls skip the check.
				b = "";
			}
		}
		return b;
	}

	@Override
	public int b() {
		return e;
	}

	@Override
	public int c() {
		return d;
	}

	@Override
	public int d() {
		return c;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder(getClass().getSimpleName()).append('@').append(hashCode());
		result.append(b);
		result.append(c);
		result.append(d);
		result.append(e);
		return result.toString();
	}
}
