package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.Date;
import java.util.List;

/**
 * Builds a {@link WalletItem} from a ticket's values, named as WalletItem names them. Times are
 * epoch milliseconds; the currency is the price's.
 */
public class TicketSummaryBuilder {

	private String fareType;
	private Long finalisationDate;
	private Long expectedFinalisationDate;
	private String productName;
	private String state;
	private String ticketId;
	private String productDisplayName;
	private Long validFrom;
	private Long validTo;
	private Long purchasedDate;
	private Long activationStartDate;
	private Long activationEndDate;
	private Charge origin;
	private List<Charge> viaStations;
	private Charge destination;
	private String compositeFareType;
	private Price price;
	private Integer maxActivations;
	private Integer activationsUsed;
	private String ticketStrapline;
	private List<String> tags;
	private String proofOfEntitlement;
	private String channel;
	private String locale;
	private boolean selfServiceRefundEnabled;
	private boolean active;

	public TicketSummaryBuilder setFareType(String fareType) {
		this.fareType = fareType;
		return this;
	}

	public TicketSummaryBuilder setFinalisationDate(Long finalisationDate) {
		this.finalisationDate = finalisationDate;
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

	public TicketSummaryBuilder setState(String state) {
		this.state = state;
		return this;
	}

	public TicketSummaryBuilder setTicketId(String ticketId) {
		this.ticketId = ticketId;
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

	public TicketSummaryBuilder setActivationStartDate(Long activationStartDate) {
		this.activationStartDate = activationStartDate;
		return this;
	}

	public TicketSummaryBuilder setActivationEndDate(Long activationEndDate) {
		this.activationEndDate = activationEndDate;
		return this;
	}

	public TicketSummaryBuilder setOrigin(Charge origin) {
		this.origin = origin;
		return this;
	}

	public TicketSummaryBuilder setViaStations(List<Charge> viaStations) {
		this.viaStations = viaStations;
		return this;
	}

	public TicketSummaryBuilder setDestination(Charge destination) {
		this.destination = destination;
		return this;
	}

	public TicketSummaryBuilder setCompositeFareType(String compositeFareType) {
		this.compositeFareType = compositeFareType;
		return this;
	}

	public TicketSummaryBuilder setPrice(Price price) {
		this.price = price;
		return this;
	}

	public TicketSummaryBuilder setMaxActivations(Integer maxActivations) {
		this.maxActivations = maxActivations;
		return this;
	}

	public TicketSummaryBuilder setActivationsUsed(Integer activationsUsed) {
		this.activationsUsed = activationsUsed;
		return this;
	}

	public TicketSummaryBuilder setTicketStrapline(String ticketStrapline) {
		this.ticketStrapline = ticketStrapline;
		return this;
	}

	public TicketSummaryBuilder setTags(List<String> tags) {
		this.tags = tags;
		return this;
	}

	public TicketSummaryBuilder setProofOfEntitlement(String proofOfEntitlement) {
		this.proofOfEntitlement = proofOfEntitlement;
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
		return new WalletItem(fareType, date(finalisationDate), date(expectedFinalisationDate), productName,
				state, ticketId, date(validFrom), date(validTo), productDisplayName, date(purchasedDate),
				date(activationStartDate), date(activationEndDate), origin, viaStations, destination,
				compositeFareType, price, price == null ? null : price.getCurrency(), maxActivations,
				activationsUsed, ticketStrapline, tags, proofOfEntitlement, channel, locale,
				selfServiceRefundEnabled, active);
	}

	private static Date date(Long millis) {
		return millis == null ? null : new Date(millis);
	}
}
