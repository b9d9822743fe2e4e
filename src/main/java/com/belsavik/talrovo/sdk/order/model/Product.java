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

/**
 * Immutable view of one offer, built by ProductFactory from OfferDetails.
 */
public class Product {

	private final boolean available;
	private final String name;
	private final Amount price;
	private final Integer minQuantity;
	private final Integer maxQuantity;
	private final String description;
	private final Price taxRate;
	private final Amount fee;
	private final String productCode;
	private final String group;
	private final List<Charge> options;
	private final String imageUrl;
	private final String link;
	private final List<String> labels;
	private final List<Integer> quantities;
	private final boolean hasPosition;

	public Product(boolean available,
				   String name,
				   Amount price,
				   Integer minQuantity,
				   Integer maxQuantity,
				   String description,
				   Price taxRate,
				   Amount fee,
				   String productCode,
				   String group,
				   List<Charge> options,
				   String imageUrl,
				   String link,
				   List<String> labels,
				   List<Integer> quantities,
				   boolean hasPosition) {
		this.available = available;
		this.name = name;
		this.price = price;
		this.minQuantity = minQuantity;
		this.maxQuantity = maxQuantity;
		this.description = description;
		this.taxRate = taxRate;
		this.fee = fee;
		this.productCode = productCode;
		this.group = group;
		this.options = ListUtils.copyOf(options);
		this.imageUrl = imageUrl;
		this.link = link;
		this.labels = ListUtils.copyOf(labels);
		this.quantities = ListUtils.copyOf(quantities);
		this.hasPosition = hasPosition;
	}

	public boolean isAvailable() {
		return available;
	}

	public String getName() {
		return name;
	}

	public Amount getPrice() {
		return price;
	}

	public Integer getMinQuantity() {
		return minQuantity;
	}

	public Integer getMaxQuantity() {
		return maxQuantity;
	}

	public String getDescription() {
		return description;
	}

	public Price getTaxRate() {
		return taxRate;
	}

	public Amount getFee() {
		return fee;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getGroup() {
		return group;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * Returns a new copy on each call, unlike getLabels, which returns the stored list.
	 */
	public List<Charge> getOptions() {
		return ListUtils.copyOf(options);
	}

	public List<Integer> getQuantities() {
		return ListUtils.copyOf(quantities);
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
		// name, minQuantity, maxQuantity, description, taxRate, productCode, group and the three
		// lists are dereferenced directly. They must be non-null on the receiver. price, fee,
		// imageUrl and link may be null.
		return available == product.available &&
			hasPosition == product.hasPosition &&
			name.equals(product.name) &&
			Objects.equals(price, product.price) &&
			minQuantity.equals(product.minQuantity) &&
			maxQuantity.equals(product.maxQuantity) &&
			description.equals(product.description) &&
			taxRate.equals(product.taxRate) &&
			Objects.equals(fee, product.fee) &&
			productCode.equals(product.productCode) &&
			group.equals(product.group) &&
			options.equals(product.options) &&
			Objects.equals(imageUrl, product.imageUrl) &&
			Objects.equals(link, product.link) &&
			labels.equals(product.labels) &&
			quantities.equals(product.quantities);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			available,
			name,
			price,
			minQuantity,
			maxQuantity,
			description,
			taxRate,
			fee,
			productCode,
			group,
			options,
			imageUrl,
			link,
			labels,
			quantities,
			hasPosition);
	}

	/**
	 * Turns booking OfferDetails into Products, resolving option ids through productStore.
	 */
	public static class ProductFactory {

		private ProductStore productStore;

		public ProductFactory(ProductStore productStore) {
			this.productStore = productStore;
		}

		/**
		 * Keeps the collection's iteration order; an empty collection gives an empty list, and a
		 * null collection throws.
		 */
		public List<Product> createAll(Collection<OfferDetails> offerDetails) {
			final List<Product> result = new ArrayList<>(offerDetails.size());
			for (OfferDetails details : offerDetails) {
				result.add(create(details));
			}
			return result;
		}

		public Product create(OfferDetails offerDetails) {
			// Only a positive position counts: null, 0 or -3 give false, while 1 or 7 give true.
			final boolean hasPosition = offerDetails.getPosition() != null && offerDetails.getPosition() > 0;

			// Arguments are positional and must follow the Product constructor order exactly;
			// several share a type, so a swap would still compile.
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
			// A null ids list is treated as empty, and the resulting charges keep the order of the
			// ids.
			List<Charge> charges = new ArrayList<>();
			for (Integer id : CollectionUtils.emptyIfNull(ids)) {
				final JobResult<TicketConfig> result = productStore.findTicketConfig(id);
				if (!result.hasFailure() && result.getResult() != null) {
					charges.add(result.getResult().toDetails());
				}
			}
			return charges;
		}
	}
}
