/*
 * Converts a token-list response into domain tokens, one per entry in response order, marking each
 * token whose id equals the parent's id.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.domain.barcode.Token;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenListResponse;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenResponse;

import java.util.ArrayList;
import java.util.List;

public class TokenListMapper {

	public TokenListMapper() {
	}

	List<Token> mapTokens(TokenListResponse response) {
		TokenResponse parent = response.getParent();

		List<Token> tokens = new ArrayList<>();
		for (TokenResponse token : response.getTokens()) {
			tokens.add(
				new Token(
					token.getId(),
					token.getType(),
					token.getName(),
					token.getValue(),
					token.getCategory(),
					isSameParent(parent, token)
				)
			);
		}

		return tokens;
	}

	private boolean isSameParent(
		TokenResponse parent,
		TokenResponse token
	) {
		// With no parent in the response, no token is marked.
		if (parent == null) {
			return false;
		}
		// For a parent with id A, the token with id A gets true and every other token gets false.
		return parent.getId().equals(token.getId());
	}
}
