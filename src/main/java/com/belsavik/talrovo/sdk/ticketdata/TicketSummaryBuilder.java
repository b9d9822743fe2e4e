package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.Date;
import java.util.List;

/**
 * Builds a {@link WalletItem} from a ticket's values, named here as the public Ticket names them
 * (so setTicketId takes the fare type and setSerialNumber the state, see Ticket). Times are epoch
 * milliseconds; the currency is the price's.
 */
public class TicketSummaryBuilder {

	private String ticketId;
	private Long purchasedAt;
	private Long expectedFinalisationDate;
	private String productName;
	private String serialNumber;
	private String orderRef;
	private String productDisplayName;
	private Long validFrom;
	private Long validTo;
	private Long purchasedDate;
	private Long validUntil;
	private Long issuedAt;
	private Charge primaryItem;
	private List<Charge> secondaryItems;
	private Charge extraItem;
	private String productTitle;
	private Price price;
	private Integer usesLeft;
	private Integer maxUses;
	private String productCode;
	private List<String> tags;
	private String origin;
	private String channel;
	private String locale;
	private boolean selfServiceRefundEnabled;
	private boolean active;

	public TicketSummaryBuilder setTicketId(String ticketId) {
		this.ticketId = ticketId;
		return this;
	}

	public TicketSummaryBuilder setPurchasedAt(Long purchasedAt) {
		this.purchasedAt = purchasedAt;
		return this;
	}

	public TicketSummaryBuilder setExpectedFinalisationDate(Long expectedFinalisationDate) {
		this.expectedFinalisationDate = expectedFinalisationDate;
		return this;
	}

	public TicketSummaryBuilder setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public TicketSummaryBuilder setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
		return this;
	}

	public TicketSummaryBuilder setOrderRef(String orderRef) {
		this.orderRef = orderRef;
		return this;
	}

	public TicketSummaryBuilder setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
		return this;
	}

	public TicketSummaryBuilder setValidFrom(Long validFrom) {
		this.validFrom = validFrom;
		return this;
	}

	public TicketSummaryBuilder setValidTo(Long validTo) {
		this.validTo = validTo;
		return this;
	}

	public TicketSummaryBuilder setPurchasedDate(Long purchasedDate) {
		this.purchasedDate = purchasedDate;
		return this;
	}

	public TicketSummaryBuilder setValidUntil(Long validUntil) {
		this.validUntil = validUntil;
		return this;
	}

	public TicketSummaryBuilder setIssuedAt(Long issuedAt) {
		this.issuedAt = issuedAt;
		return this;
	}

	public TicketSummaryBuilder setPrimaryItem(Charge primaryItem) {
		this.primaryItem = primaryItem;
		return this;
	}

	public TicketSummaryBuilder setSecondaryItems(List<Charge> secondaryItems) {
		this.secondaryItems = secondaryItems;
		return this;
	}

	public TicketSummaryBuilder setExtraItem(Charge extraItem) {
		this.extraItem = extraItem;
		return this;
	}

	public TicketSummaryBuilder setProductTitle(String productTitle) {
		this.productTitle = productTitle;
		return this;
	}

	public TicketSummaryBuilder setPrice(Price price) {
		this.price = price;
		return this;
	}

	public TicketSummaryBuilder setUsesLeft(Integer usesLeft) {
		this.usesLeft = usesLeft;
		return this;
	}

	public TicketSummaryBuilder setMaxUses(Integer maxUses) {
		this.maxUses = maxUses;
		return this;
	}

	public TicketSummaryBuilder setProductCode(String productCode) {
		this.productCode = productCode;
		return this;
	}

	public TicketSummaryBuilder setTags(List<String> tags) {
		this.tags = tags;
		return this;
	}

	public TicketSummaryBuilder setOrigin(String origin) {
		this.origin = origin;
		return this;
	}

	public TicketSummaryBuilder setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public TicketSummaryBuilder setLocale(String locale) {
		this.locale = locale;
		return this;
	}

	public TicketSummaryBuilder setSelfServiceRefundEnabled(boolean selfServiceRefundEnabled) {
		this.selfServiceRefundEnabled = selfServiceRefundEnabled;
		return this;
	}

	public TicketSummaryBuilder setActive(boolean active) {
		this.active = active;
		return this;
	}

	public WalletItem build() {
		return new WalletItem(ticketId, date(purchasedAt), date(expectedFinalisationDate), productName,
				serialNumber, orderRef, date(validFrom), date(validTo), productDisplayName, date(purchasedDate),
				date(validUntil), date(issuedAt), primaryItem, secondaryItems, extraItem, productTitle, price,
				price == null ? null : price.getCurrency(), usesLeft, maxUses, productCode, tags, origin, channel,
				locale, selfServiceRefundEnabled, active);
	}

	private static Date date(Long millis) {
		return millis == null ? null : new Date(millis);
	}
}
