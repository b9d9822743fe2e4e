/*
 * Describes a purchased item: a title, LineItem legs, fare, deposit and surcharge Prices, a
 * Profile, start and end Charges and a code. All nine values are set once and returned as stored,
 * with legs kept as the caller's own list. equals and hashCode cover every field.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.LineItem;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import java.util.List;
import java.util.Objects;

public class Purchase {

    private final String title;
    private final List<LineItem> legs;
    private final Price fare;
    private final Profile profile;
    private final Price deposit;
    private final Price surcharge;
    private final Charge start;
    private final Charge end;
    private final String code;

    public Purchase(final String title,
                    final List<LineItem> legs,
                    final Price fare,
                    final Profile profile,
                    final Price deposit,
                    final Price surcharge,
                    final Charge start,
                    final Charge end,
                    final String code) {
        this.title = title;
        this.legs = legs;
        this.fare = fare;
        this.profile = profile;
        this.deposit = deposit;
        this.surcharge = surcharge;
        this.start = start;
        this.end = end;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public List<LineItem> getLegs() {
        return legs;
    }

    public Price getFare() {
        return fare;
    }

    public Profile getProfile() {
        return profile;
    }

    public Price getDeposit() {
        return deposit;
    }

    public Price getSurcharge() {
        return surcharge;
    }

    public Charge getStart() {
        return start;
    }

    public Charge getEnd() {
        return end;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Purchase purchase = (Purchase) o;
        // title, legs, fare, profile and deposit are compared with their own equals, so equality
        // expects them non-null on this side. surcharge, start, end and code go through
        // Objects.equals and may be null. Comparing profile runs Profile.equals, and legs compares
        // each element in order.
        return title.equals(purchase.title) &&
                legs.equals(purchase.legs) &&
                fare.equals(purchase.fare) &&
                profile.equals(purchase.profile) &&
                deposit.equals(purchase.deposit) &&
                Objects.equals(surcharge, purchase.surcharge) &&
                Objects.equals(start, purchase.start) &&
                Objects.equals(end, purchase.end) &&
                Objects.equals(code, purchase.code);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, so equal purchases hash alike. Changes to the
        // shared legs list change the result.
        return Objects.hash(title, legs, fare, profile, deposit, surcharge, start, end, code);
    }
}
