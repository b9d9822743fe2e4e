/*
 * Read-only order snapshot built from a booking order. OrderFactory.create maps the booking
 * order's line items through LineItemMapper and its offered products through ProductFactory. It
 * then passes them, together with the booking order's id, price, quantity, fare and discount, into
 * OrderBuilder. OrderBuilder.build checks the required fields and calls the constructor, which
 * passes both lists through ListUtils.copyOf. partPayment is worked out rather than read from the
 * booking order: it is true when any line item's product reports a position.
 */
package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.googlepay.LineItemMapper;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;
import java.util.Objects;

/**
 * {@link Order} is a read-only order object
 */
public class Order {

	private final String orderId;
	private final List<Product> availableProducts;
	private final Price totalPrice;
	private final boolean partPayment;
	private final List<LineItem> lineItems;
	/**
	 * OrderFactory fills this from the booking order's quantity; it stays 0 when setVersion is
	 * never called on the builder.
	 */
	private final int version;
	private final Charge surcharge;
	private final Charge discount;

	public Order(String orderId,
				 List<Product> availableProducts,
				 Price totalPrice,
				 boolean partPayment,
				 List<LineItem> lineItems,
				 int version,
				 Charge surcharge,
				 Charge discount) {
		this.orderId = orderId;
		this.availableProducts = ListUtils.copyOf(availableProducts);
		this.totalPrice = totalPrice;
		this.partPayment = partPayment;
		this.lineItems = ListUtils.copyOf(lineItems);
		this.version = version;
		this.surcharge = surcharge;
		this.discount = discount;
	}

	public String getOrderId() {
		return orderId;
	}

	public List<Product> getAvailableProducts() {
		return availableProducts;
	}

	public Price getTotalPrice() {
		return totalPrice;
	}

	public boolean isPartPayment() {
		return partPayment;
	}

	/**
	 * The list of {@link LineItem}
	 *
	 * @return list of {@link LineItem}
	 */
	public List<LineItem> getLineItems() {
		return lineItems;
	}

	public int getVersion() {
		return version;
	}

	public Charge getSurcharge() {
		return surcharge;
	}

	public Charge getDiscount() {
		return discount;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Order order = (Order) o;
		return Objects.equals(orderId, order.orderId) &&
			Objects.equals(availableProducts, order.availableProducts) &&
			Objects.equals(totalPrice, order.totalPrice) &&
			partPayment == order.partPayment &&
			Objects.equals(lineItems, order.lineItems) &&
			version == order.version &&
			Objects.equals(surcharge, order.surcharge) &&
			Objects.equals(discount, order.discount);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			orderId, availableProducts, totalPrice, partPayment, lineItems, version, surcharge, discount);
	}

	/**
	 * Builder for {@link Order}
	 */
	public static class OrderBuilder {

		private String orderId;
		private List<Product> availableProducts;
		private Price totalPrice;
		private boolean partPayment;
		private List<LineItem> lineItems;
		private int version;
		private Charge surcharge;
		private Charge discount;

		public OrderBuilder setOrderId(String orderId) {
			this.orderId = orderId;
			return this;
		}

		public OrderBuilder setAvailableProducts(List<Product> availableProducts) {
			this.availableProducts = availableProducts;
			return this;
		}

		public OrderBuilder setTotalPrice(Price totalPrice) {
			this.totalPrice = totalPrice;
			return this;
		}

		public OrderBuilder setLineItems(List<LineItem> lineItems) {
			this.lineItems = lineItems;
			return this;
		}

		public OrderBuilder setVersion(int version) {
			this.version = version;
			return this;
		}

		public OrderBuilder setSurcharge(Charge surcharge) {
			this.surcharge = surcharge;
			return this;
		}

		public OrderBuilder setDiscount(Charge discount) {
			this.discount = discount;
			return this;
		}

		public OrderBuilder setPartPayment(boolean partPayment) {
			this.partPayment = partPayment;
			return this;
		}

		/**
		 * orderId, availableProducts, totalPrice and lineItems are checked in that order, and the
		 * first one that is missing fails with IllegalArgumentException. partPayment, version,
		 * surcharge and discount may stay at false, 0 or null.
		 */
		public Order build() {
			if (orderId == null) {
				throw new IllegalArgumentException("orderId is null");
			}
			if (availableProducts == null) {
				throw new IllegalArgumentException("availableProducts is null");
			}
			if (totalPrice == null) {
				throw new IllegalArgumentException("totalPrice is null");
			}
			if (lineItems == null) {
				throw new IllegalArgumentException("lineItems is null");
			}
			return new Order(orderId, availableProducts, totalPrice, partPayment, lineItems, version, surcharge, discount);
		}
	}

	/**
	 * Creates an {@link Order} from a booking order.
	 */
	public static class OrderFactory {

		private LineItemMapper lineItemMapper;
		private Product.ProductFactory productFactory;

		public OrderFactory(LineItemMapper lineItemMapper, Product.ProductFactory productFactory) {
			this.lineItemMapper = lineItemMapper;
			this.productFactory = productFactory;
		}

		public Order create(com.belsavik.talrovo.sdk.booking.model.Order bookingOrder) {
			// Line items are mapped first because the partPayment flag set below is computed from
			// them.
			List<LineItem> lineItems = lineItemMapper.toLineItems(bookingOrder);
			// Only the values of the booking order's available-products map are used and its keys
			// are dropped; products come out in the map's iteration order.
			List<Product> availableProducts = productFactory.createAll(bookingOrder.getAvailableProducts().values());

			// version comes from getQuantity, totalPrice from toRequest and surcharge from
			// getFare; build then rejects a booking order whose id or request price is null.
			return new OrderBuilder()
				.setLineItems(lineItems)
				.setOrderId(bookingOrder.getOrderId())
				.setAvailableProducts(availableProducts)
				.setTotalPrice(bookingOrder.toRequest())
				.setPartPayment(mayHaveTransactionFee(lineItems))
				.setVersion(bookingOrder.getQuantity())
				.setSurcharge(bookingOrder.getFare())
				.setDiscount(bookingOrder.getDiscount())
				.build();
		}

		/**
		 * A selected product with a positive position has a transaction fee, worked out when the
		 * order is finalised.
		 */
		private boolean mayHaveTransactionFee(List<LineItem> lineItems) {
			// Returns at the first product that has a position. For three items where only the
			// second has one, the loop returns true on the second item; an empty list returns
			// false.
			for (LineItem lineItem : lineItems) {
				if (lineItem.getProduct().hasPosition()) {
					return true;
				}
			}
			return false;
		}
	}
}
