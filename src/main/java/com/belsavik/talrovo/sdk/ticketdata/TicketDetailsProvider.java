/*
 * Assembles everything needed to show one ticket, in a fixed order: entitlement check, booking
 * fetch, rejection of the unknown state, conversion to a generic Ticket, access and view objects,
 * barcode and pattern for active or pending-active states, JSON of the ticket, a template tag and
 * a display theme. Each step that can fail stops the build. Collaborator failures are wrapped in a
 * TicketUniversalError with the unexpected code and kept as its cause, while a missing entitlement
 * and the unknown state get their own codes. The account and channel ids given at construction are
 * copied into every result.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketUniversalError;
import com.belsavik.talrovo.sdk.model.access.TicketAccessStateHolder;
import com.belsavik.talrovo.sdk.model.view.TicketView;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLoadTask;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.data.entities.ticket.DisplayOptions;
import com.belsavik.talrovo.sdk.model.DisplayTheme;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.validity.TicketViewFactory;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketAccessFactory;
import com.belsavik.talrovo.sdk.validation.PatternResult;
import com.belsavik.talrovo.sdk.validation.PatternTask;

import org.json.JSONException;

/**
 * This provider is responsible for building a SdkContext object, which includes all
 * information necessary to display the user's view of a ticket.
 */
public class TicketDetailsProvider {

	private final Entitlements entitlements;
	private final TicketFetchTask.TicketFetchTaskFactory queryFactory;
	private final TicketDetailsConverter converter;
	private final BarcodeLoadTask.BarcodeLoadTaskFactory itemFetcher;
	private final PatternTask.PatternTaskFactory receiptFetcher;
	private final TicketAccessFactory validityProvider;
	private final TicketViewFactory usageProvider;
	private final TicketDisplayConfigLoader ticketTemplates;
	private final JsonMapper serializer;
	private final String accountId;
	private final String channelId;

	public TicketDetailsProvider(
			final Entitlements entitlements,
			final TicketFetchTask.TicketFetchTaskFactory queryFactory,
			final TicketDetailsConverter converter,
			final BarcodeLoadTask.BarcodeLoadTaskFactory itemFetcher,
			final PatternTask.PatternTaskFactory receiptFetcher,
			final TicketAccessFactory validityProvider,
			final TicketViewFactory usageProvider,
			final TicketDisplayConfigLoader ticketTemplates,
			final JsonMapper serializer,
			final String accountId,
			final String channelId
	) {
		this.entitlements = entitlements;
		this.queryFactory = queryFactory;
		this.converter = converter;
		this.itemFetcher = itemFetcher;
		this.receiptFetcher = receiptFetcher;
		this.validityProvider = validityProvider;
		this.usageProvider = usageProvider;
		this.ticketTemplates = ticketTemplates;
		this.serializer = serializer;
		this.accountId = accountId;
		this.channelId = channelId;
	}

	/**
	 * Builds and returns the SdkContext for the ticket with the given orderRef.
	 */
	public JobResult<SdkContext> buildDetails(
			final String orderRef,
			final boolean printerReceipts,
			final DisplayOptions displayConfig
	) {

		// This check runs before any fetch, so a missing universal-ticket entitlement triggers no
		// loading; it fails with code 100 and no cause.
		if (!entitlements.isUniversalTicket()) {
			TicketUniversalError error = new TicketUniversalError(
					Integer.valueOf(100),
					"This API requires the universal-ticket entitlement",
					null
			);
			return new JobResult<>(null, error);
		}

		// A new fetch task is created on each call for the given order reference.
		final JobResult<Booking> queryResult = queryFactory.create(orderRef).execute();
		if (queryResult.hasFailure()) {
			return errorResult(queryResult.getFailure());
		}
		Booking ticket = queryResult.getResult();

		TicketState state = ticket.getDetails();
		// The unknown state is rejected here with code 101, before any conversion; every other
		// state continues.
		if (state == TicketState.UNKNOWN) {
			TicketUniversalError error = new TicketUniversalError(
					Integer.valueOf(101),
					"Unknown state"
			);
			return new JobResult<>(null, error);
		}

		// convert Booking to universal Ticket
		final JobResult<Ticket> mapResult = converter.map(ticket);
		if (mapResult.hasFailure()) {
			return errorResult(mapResult.getFailure());
		}
		Ticket generic = mapResult.getResult();

		// build sub-components of SdkContext object
		final TicketAccessStateHolder access = validityProvider.createStateHolder(ticket);
		final TicketView usage = usageProvider.createView(ticket);

		// load barcode and pattern only for states that have details
		final BarcodeLookup items;
		final PatternResult pattern;
		// For all other states, both the barcode lookup and the pattern stay null in the result,
		// so consumers of SdkContext must handle both being null.
		if (state.isActiveOrPendingActive()) {
			final JobResult<BarcodeLookup> itemResult = itemFetcher.create(ticket).execute();
			if (itemResult.hasFailure()) {
				return errorResult(itemResult.getFailure());
			}
			items = itemResult.getResult();

			// The pattern is fetched only after the barcode lookup has succeeded, and the
			// printer-receipts flag is passed through to the pattern task.
			final JobResult<PatternResult> patternResult = receiptFetcher.create(ticket, printerReceipts)
																   .execute();
			if (patternResult.hasFailure()) {
				return errorResult(patternResult.getFailure());
			}
			pattern = patternResult.getResult();
		} else {
			items = null;
			pattern = null;
		}

		// convert ticket into json
		String json;
		try {
			// Only org.json's JSONException is caught; it is rewrapped as the SDK's JsonException
			// and then wrapped again as the unexpected error.
			json = serializer.toJson(generic);
		} catch (JSONException e) {
			return errorResult(new JsonException(e.getMessage()));
		}

		// get template tag
		String templateTag = "default";
		// Scans every symbol and keeps the last one of the form template=value. For example,
		// symbols [zone=1, template=night] give night, while template=a=b splits into three parts
		// and is skipped. With no match, the tag stays default.
		for (String tag : generic.getTicketSymbols()) {
			String[] parts = tag.split("=");
			if (parts.length == 2 && "template".equals(parts[0])) {
				templateTag = parts[1];
			}
		}

		// get template payload
		final JobResult<DisplayTheme> templateResult = ticketTemplates.loadDisplayConfiguration(
				displayConfig,
				ticket.getSubtitle()
		);
		// The display theme is chosen from the caller's display options and the booking subtitle,
		// independently of the template tag found above.
		if (templateResult.hasFailure()) {
			return errorResult(templateResult.getFailure());
		}
		DisplayTheme displayTheme = templateResult.getResult();

		// build whole SdkContext object
		SdkContext details = new SdkContext(
				generic,
				ticket.getDetails(),
				items,
				pattern,
				access,
				usage,
				json,
				templateTag,
				displayTheme,
				accountId,
				channelId
		);

		// return entire SdkContext
		return new JobResult<>(details, null);
	}

	/**
	 * Shared wrapper for collaborator failures, which gives all of them one error code.
	 */
	private JobResult<SdkContext> errorResult(ErrorCause cause) {
		TicketUniversalError error = new TicketUniversalError(
				TicketUniversalError.errorCodeUnexpected,
				"Unexpected error",
				cause
		);
		return new JobResult<>(null, error);
	}
}
