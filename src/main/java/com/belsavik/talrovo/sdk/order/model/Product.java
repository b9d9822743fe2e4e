/*
 * Immutable description of an offered product, built by ProductFactory from booking OfferDetails.
 * create copies most fields across as they are and turns the optional position into the
 * hasPosition flag. It also replaces null transport modes with an empty list and resolves station
 * ids into Charge values through ProductStore. createAll applies create to each offer in iteration
 * order, and Order.OrderFactory uses it to build an order's available products.
 */
package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Product {

	private final boolean accountRequired;
	private final String fareType;
	private final Amount helpText;
	private final Integer productId;
	private final Integer maxQuantity;
	private final String name;
	private final Price price;
	private final Amount purchaseDisclaimer;
	private final String externalProductReference;
	private final String journeyId;
	/**
	 * Resolved from station ids in create; ids whose lookup fails are left out, so this list can
	 * be shorter than the offer's id list.
	 */
	private final List<Charge> availableViaStations;
	private final String subBrandId;
	private final String productStrapline;
	private final List<String> ticketSymbols;
	private final List<Integer> transportModes;
	/**
	 * Computed once from the offer position; true only for a position greater than zero.
	 */
	private final boolean hasPosition;

	public Product(boolean accountRequired,
				   String fareType,
				   Amount helpText,
				   Integer productId,
				   Integer maxQuantity,
				   String name,
				   Price price,
				   Amount purchaseDisclaimer,
				   String externalProductReference,
				   String journeyId,
				   List<Charge> availableViaStations,
				   String subBrandId,
				   String productStrapline,
				   List<String> ticketSymbols,
				   List<Integer> transportModes,
				   boolean hasPosition) {
		this.accountRequired = accountRequired;
		this.fareType = fareType;
		this.helpText = helpText;
		this.productId = productId;
		this.maxQuantity = maxQuantity;
		this.name = name;
		this.price = price;
		this.purchaseDisclaimer = purchaseDisclaimer;
		this.externalProductReference = externalProductReference;
		this.journeyId = journeyId;
		this.availableViaStations = ListUtils.copyOf(availableViaStations);
		this.subBrandId = subBrandId;
		this.productStrapline = productStrapline;
		this.ticketSymbols = ListUtils.copyOf(ticketSymbols);
		this.transportModes = ListUtils.copyOf(transportModes);
		this.hasPosition = hasPosition;
	}

	public boolean isAccountRequired() {
		return accountRequired;
	}

	public String getFareType() {
		return fareType;
	}

	public Amount getHelpText() {
		return helpText;
	}

	public Integer getProductId() {
		return productId;
	}

	public Integer getMaxQuantity() {
		return maxQuantity;
	}

	public String getName() {
		return name;
	}

	public Price getPrice() {
		return price;
	}

	public Amount getPurchaseDisclaimer() {
		return purchaseDisclaimer;
	}

	public String getExternalProductReference() {
		return externalProductReference;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public String getSubBrandId() {
		return subBrandId;
	}

	public String getProductStrapline() {
		return productStrapline;
	}

	public List<String> getTicketSymbols() {
		return ticketSymbols;
	}

	/**
	 * Returns a new copy on each call, unlike getTicketSymbols, which returns the stored list.
	 */
	public List<Charge> getAvailableViaStations() {
		return ListUtils.copyOf(availableViaStations);
	}

	/**
	 * Goes through ListUtils.copyOf on each call, the same way getAvailableViaStations does.
	 */
	public List<Integer> getTransportModes() {
		return ListUtils.copyOf(transportModes);
	}

	/**
	 * Whether the offer has a positive position, i.e. a transaction fee.
	 */
	public boolean hasPosition() {
		return hasPosition;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Product product = (Product) o;
		// fareType, productId, maxQuantity, name, price, externalProductReference, journeyId and
		// the three lists are dereferenced directly. They must be non-null on the receiver.
		// helpText, purchaseDisclaimer, subBrandId and productStrapline may be null.
		return accountRequired == product.accountRequired &&
			hasPosition == product.hasPosition &&
			fareType.equals(product.fareType) &&
			Objects.equals(helpText, product.helpText) &&
			productId.equals(product.productId) &&
			maxQuantity.equals(product.maxQuantity) &&
			name.equals(product.name) &&
			price.equals(product.price) &&
			Objects.equals(purchaseDisclaimer, product.purchaseDisclaimer) &&
			externalProductReference.equals(product.externalProductReference) &&
			journeyId.equals(product.journeyId) &&
			availableViaStations.equals(product.availableViaStations) &&
			Objects.equals(subBrandId, product.subBrandId) &&
			Objects.equals(productStrapline, product.productStrapline) &&
			ticketSymbols.equals(product.ticketSymbols) &&
			transportModes.equals(product.transportModes);
	}

	@Override
	public int hashCode() {
		// Hashes the same sixteen fields that equals compares, so equal products hash alike;
		// unlike equals, Objects.hash accepts null fields.
		return Objects.hash(
			accountRequired,
			fareType,
			helpText,
			productId,
			maxQuantity,
			name,
			price,
			purchaseDisclaimer,
			externalProductReference,
			journeyId,
			availableViaStations,
			subBrandId,
			productStrapline,
			ticketSymbols,
			transportModes,
			hasPosition);
	}

	public static class ProductFactory {

		/**
		 * Source of ticket configs for toCharges; each station id costs one findTicketConfig
		 * lookup.
		 */
		private ProductStore productStore;

		public ProductFactory(ProductStore productStore) {
			this.productStore = productStore;
		}

		public List<Product> createAll(Collection<OfferDetails> offerDetails) {
			// Presized to the input count because create yields exactly one product per offer; an
			// empty collection gives an empty list.
			final List<Product> result = new ArrayList<>(offerDetails.size());
			for (OfferDetails details : offerDetails) {
				result.add(create(details));
			}
			return result;
		}

		public Product create(OfferDetails offerDetails) {
			// The null check comes first, so a null position gives false instead of failing on
			// unboxing; a position of 0 gives false and 3 gives true.
			final boolean hasPosition = offerDetails.getPosition() != null && offerDetails.getPosition() > 0;

			// transportModes goes through emptyIfNull here, while ticketSymbols is passed on as
			// received.
			return new Product(
				offerDetails.getAccountRequired(),
				offerDetails.getFareType(),
				offerDetails.getHelpText(),
				offerDetails.getProductId(),
				offerDetails.getMaxQuantity(),
				offerDetails.getName(),
				offerDetails.getPrice(),
				offerDetails.getPurchaseDisclaimer(),
				offerDetails.getExternalProductReference(),
				offerDetails.getJourneyId(),
				toCharges(offerDetails.getAvailableViaStations()),
				offerDetails.getSubBrandId(),
				offerDetails.getProductStrapline(),
				offerDetails.getTicketSymbols(),
				CollectionUtils.emptyIfNull(offerDetails.getTransportModes()),
				hasPosition);
		}

		// Skips ids whose lookup fails or yields nothing
		private List<Charge> toCharges(List<Integer> ids) {
			List<Charge> charges = new ArrayList<>();
			// emptyIfNull makes a null id list yield an empty charge list instead of failing.
			for (Integer id : CollectionUtils.emptyIfNull(ids)) {
				final JobResult<TicketConfig> result = productStore.findTicketConfig(id);
				// An entry is kept only when the lookup reports no failure and carries a result.
				// For example, ids 4, 7 and 9 where 7 fails give two charges, in input order.
				if (!result.hasFailure() && result.getResult() != null) {
					charges.add(result.getResult().toDetails());
				}
			}
			return charges;
		}
	}
}
