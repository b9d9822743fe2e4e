/*
 * Declares an empty class with no fields or methods.
 */
package com.belsavik.talrovo.sdk.account.fetch;

public class AccountStore {
}
