package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.ticket.model.Price;

/**
 * One product of an order, how many of it, and their price.
 */
public class LineItem {

	private final Product product;
	private final Integer quantity;
	private final Price subTotal;

	public LineItem(final Product product, final Integer quantity, final Price subTotal) {
		this.product = product;
		this.quantity = quantity;
		this.subTotal = subTotal;
	}

	public Product getProduct() {
		return product;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Price getSubTotal() {
		return subTotal;
	}
}
