package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import java.util.List;

/**
 * An order ready to be paid: its id, line items, the payment due (fee included), the ways it can
 * be paid, the price of its products, the transaction fee (null when there is none) and its
 * origin and destination stations.
 */
public class FinalisedOrder {

	private final String finalisedOrderId;
	private final List<LineItem> lineItems;
	private final Price paymentDue;
	private final Summary paymentOptions;
	private final Price totalPrice;
	private final Price transactionFee;
	private final Charge originStation;
	private final Charge destinationStation;

	public FinalisedOrder(final String finalisedOrderId, final List<LineItem> lineItems, final Price paymentDue, final Summary paymentOptions, final Price totalPrice, final Price transactionFee, final Charge originStation, final Charge destinationStation) {
		this.finalisedOrderId = finalisedOrderId;
		this.lineItems = lineItems;
		this.paymentDue = paymentDue;
		this.paymentOptions = paymentOptions;
		this.totalPrice = totalPrice;
		this.transactionFee = transactionFee;
		this.originStation = originStation;
		this.destinationStation = destinationStation;
	}

	public String getFinalisedOrderId() {
		return finalisedOrderId;
	}

	public List<LineItem> getLineItems() {
		return lineItems;
	}

	public Price getPaymentDue() {
		return paymentDue;
	}

	public Summary getPaymentOptions() {
		return paymentOptions;
	}

	public Price getTotalPrice() {
		return totalPrice;
	}

	public Price getTransactionFee() {
		return transactionFee;
	}

	public Charge getOriginStation() {
		return originStation;
	}

	public Charge getDestinationStation() {
		return destinationStation;
	}
}
