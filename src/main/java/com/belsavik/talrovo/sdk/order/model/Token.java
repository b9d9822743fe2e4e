/*
 * Pairs a token string with a code and answers Identifier.getCode with the code. equals
 * dereferences token directly, so it must be non-null on the receiver, while code may be null.
 */
package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

public class Token implements Identifier {

	private String token;
	private String code;

	public String getToken() {
		return token;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Token token1 = (Token) o;
		return token.equals(token1.token)
			&& Objects.equals(code, token1.code);
	}

	@Override
	public int hashCode() {
		return Objects.hash(token, code);
	}
}
