/*
 * Holds a scheme, host, path, code and enabled flag, and answers Identifier.getCode with its code.
 * Equality and hashing cover all five fields and compare the strings null-safely, so two
 * credentials that differ only in enabled are unequal.
 */
package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

public class Credential implements Identifier {

	private String scheme;
	private String host;
	private String path;
	private String code;
	private boolean enabled;

	public String getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String getCode() {
		return code;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Credential that = (Credential) o;
		return Objects.equals(scheme, that.scheme) &&
			Objects.equals(host, that.host) &&
			Objects.equals(path, that.path) &&
			Objects.equals(code, that.code) &&
			enabled == that.enabled;
	}

	@Override
	public int hashCode() {
		return Objects.hash(scheme, host, path, code, enabled);
	}
}
