package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.helper.CurrencyFormatter;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Barcode;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.FareRules;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;
import com.belsavik.talrovo.sdk.ticket.model.DisplayType;
import com.belsavik.talrovo.sdk.ticket.model.FareOption;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a loaded ticket into the public {@link Ticket} (see Ticket for what each field holds).
 * A ticket is selected for validation while it is active or pending activation.
 */
public class TicketDetailsConverter {

	private final TicketConverter activationConverter;
	private final CurrencyFormatter currencyFormatter;
	private final TimeConverter timeConverter;
	private final TicketStatusCalculator statusCalculator;
	private final ErrorConverter errorConverter;

	public TicketDetailsConverter(final TicketConverter activationConverter,
								  final CurrencyFormatter currencyFormatter,
								  final TimeConverter timeConverter,
								  final TicketStatusCalculator statusCalculator,
								  final ErrorConverter errorConverter) {
		this.activationConverter = activationConverter;
		this.currencyFormatter = currencyFormatter;
		this.timeConverter = timeConverter;
		this.statusCalculator = statusCalculator;
		this.errorConverter = errorConverter;
	}

	/**
	 * A usage-period failure, or a ticket that can't be read into the public form, fails the
	 * conversion.
	 */
	public JobResult<Ticket> map(final Booking booking) {
		final JobResult<TicketDisplayConfig> usagePeriod = statusCalculator.getStatus(booking);
		if (usagePeriod.hasFailure()) {
			return failure(new TicketAccessError(TicketAccessError.errorCodeConversionFailed,
					"Usage period failed", usagePeriod.getFailure()));
		}
		try {
			return new JobResult<>(toTicket(booking, usagePeriod.getResult()), null);
		} catch (RuntimeException e) {
			return failure(new TicketAccessError(TicketAccessError.errorCodeConversionFailed,
					"Conversion failed", errorConverter.toServiceError(e)));
		}
	}

	private Ticket toTicket(final Booking booking, final TicketDisplayConfig usagePeriod) {
		final FareRules journey = booking.getFareRules();
		final List<Charge> vias = new ArrayList<>();
		for (final TicketConfig via : CollectionUtils.emptyIfNull(journey == null ? null : journey.getFares())) {
			vias.add(via.toDetails());
		}
		final List<FareOption> barcodes = new ArrayList<>();
		for (final Barcode barcode : CollectionUtils.emptyIfNull(booking.getBarcodes())) {
			barcodes.add(new FareOption(barcode.getName(), barcode.getSymbology(), Boolean.TRUE.equals(barcode.isDynamic())));
		}
		return new Ticket(
				booking.getChannel(),
				timeConverter.toDate(booking.getCreatedAt()),
				timeConverter.toDate(booking.getUpdatedAt()),
				booking.getVendor(),
				booking.getDetails().name(),
				booking.getIdentifier(),
				booking.getSummary(),
				CollectionUtils.emptyIfNull(booking.getTags()),
				booking.getCode(),
				booking.getCount(),
				timeConverter.toDate(booking.getPolicy().getValidFromTimestamp()),
				timeConverter.toDate(booking.getPolicy().getValidToTimestamp()),
				booking.getTitle(),
				timeConverter.toDate(booking.getEndTime()),
				activationConverter.convert(booking.getRestrictions()),
				station(journey == null ? null : journey.getPrimaryFare()),
				vias,
				station(journey == null ? null : journey.getSecondaryFare()),
				booking.getKind(),
				booking.getSession(),
				booking.getSession() == null ? null : currencyFormatter.format(booking.getSession()),
				CollectionUtils.emptyIfNull(booking.getTickets()),
				booking.isActive(),
				CollectionUtils.emptyIfNull(booking.getLabels()),
				booking.getDescription(),
				booking.getMerchant(),
				booking.getRegion(),
				DisplayType.fromName(booking.getAccountName()),
				booking.getPriority(),
				CollectionUtils.emptyIfNull(booking.getSizes()),
				CollectionUtils.emptyIfNull(booking.getOffsets()),
				booking.getDetails().isActiveOrPendingActive(),
				barcodes,
				null,
				booking.getLocale(),
				usagePeriod);
	}

	private static Charge station(final TicketConfig station) {
		return station == null ? null : station.toDetails();
	}

	private static JobResult<Ticket> failure(final TicketAccessError error) {
		return new JobResult<>(null, error);
	}
}
