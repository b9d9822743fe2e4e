/*
 * Holds the token command it is given. TicketModule builds it and binds it.
 */
package com.belsavik.talrovo.sdk.enrolment;

public class TokenListLoader {

	private final GetTokensCommand loader;

	public TokenListLoader(GetTokensCommand loader) {
		this.loader = loader;
	}

}
