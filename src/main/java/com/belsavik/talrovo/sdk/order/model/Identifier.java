/*
 * Contract for types that expose a code; Credential and Token implement it.
 */
package com.belsavik.talrovo.sdk.order.model;

public interface Identifier {

	String getCode();
}
