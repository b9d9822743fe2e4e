/*
 * Groups a wallet's tickets, passes, cards and receipts with the date of its last synchronisation.
 * Instances are made only through the nested Builder, whose build refuses a null date, and the
 * private constructor stores each list through ListUtils.copyOf. equals and hashCode cover all
 * five fields, so two wallets match only when every list and the date match.
 */
package com.belsavik.talrovo.sdk.wallet;

import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WalletContents {

    /**
     * List of tickets in the wallet.
     */
    private final List<WalletItem> tickets;

    /**
     * List of passes in the wallet.
     */
    private final List<WalletItem> passes;

    /**
     * List of cards in the wallet.
     */
    private final List<WalletItem> cards;

    /**
     * List of receipts.
     */
    private final List<WalletItem> receipts;

    /**
     * The date when the wallet was last synchronised.
     */
    private final Date lastSyncDate;

    /**
     * Private, so the only caller is Builder.build, which has already checked that lastSyncDate is
     * non-null.
     */
    private WalletContents(List<WalletItem> tickets, List<WalletItem> passes,
                           List<WalletItem> cards, List<WalletItem> receipts, Date lastSyncDate) {
        this.tickets = ListUtils.copyOf(tickets);
        this.passes = ListUtils.copyOf(passes);
        this.cards = ListUtils.copyOf(cards);
        this.receipts = ListUtils.copyOf(receipts);
        this.lastSyncDate = lastSyncDate;
    }

    public List<WalletItem> getTickets()  {
        return tickets;
    }

    public List<WalletItem> getPasses()  {
        return passes;
    }

    public List<WalletItem> getCards()  {
        return cards;
    }

    public List<WalletItem> getReceipts()  {
        return receipts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WalletContents that = (WalletContents) o;
        // List.equals compares in order and element by element with WalletItem.equals;
        // lastSyncDate is called directly, which build's null check allows for every instance.
        return tickets.equals(that.tickets) &&
                passes.equals(that.passes) &&
                cards.equals(that.cards) &&
                receipts.equals(that.receipts) &&
                lastSyncDate.equals(that.lastSyncDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tickets, passes, cards, receipts, lastSyncDate);
    }

    public static class Builder {

        /**
         * Each list defaults to an empty list, so a builder that only sets the date yields a
         * wallet with four empty lists.
         */
        private List<WalletItem> tickets = Collections.emptyList();
        private List<WalletItem> passes = Collections.emptyList();
        private List<WalletItem> cards = Collections.emptyList();
        private List<WalletItem> receipts = Collections.emptyList();
        private Date lastSyncDate = null;

        public Builder setTickets(List<WalletItem> tickets)  {
            this.tickets = tickets;
            return this;
        }

        public Builder setPasses(List<WalletItem> passes)  {
            this.passes = passes;
            return this;
        }

        public Builder setCards(List<WalletItem> cards)  {
            this.cards = cards;
            return this;
        }

        public Builder setReceipts(List<WalletItem> receipts)  {
            this.receipts = receipts;
            return this;
        }

        public Builder setLastSyncDate(Date lastSyncDate) { this.lastSyncDate = lastSyncDate; return this; }

        public WalletContents build()  {
            // A missing date is the only thing build rejects; whatever was set for the lists, null
            // included, goes straight to the constructor.
            if (lastSyncDate == null) {
                throw new SdkRuntimeException(
                        "Cannot create wallet contents with null last synchronisation date.");
            }
            return new WalletContents(tickets, passes, cards, receipts, lastSyncDate);
        }
    }
}
