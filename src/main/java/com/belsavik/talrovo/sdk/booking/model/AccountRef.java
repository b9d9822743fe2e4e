/*
 * Wraps a single Price under the account field as an immutable value. Its equality and hash build
 * on AbstractObject's own equals and hashCode, so two refs match only when the base-class check
 * and the wrapped price both agree.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.ticket.model.Price;

public class AccountRef extends AbstractObject {

    private final Price account;

    public AccountRef(final Price account) {
        this.account = account;
    }

    public Price getAccount() {
        return account;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // Whatever AbstractObject.equals compares takes part in equality here, ahead of the price
        // check.
        if (!super.equals(o)) {
            return false;
        }
        final AccountRef that = (AccountRef) o;
        return (account != null) ? (account.equals(that.account)) : (that.account == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null account adds 0, so a super hash of h with a null account yields 31*h.
        result = 31 * result + ((account != null) ? account.hashCode() : 0);
        return result;
    }
}
