/*
 * Builds and registers the ticketing, token and payment services in one pass. configure takes
 * shared dependencies from the locator and creates one token-list mapper, shared by the token
 * command and the ticket sync job. It wraps the token command in a token-list loader. It builds
 * the payment payload generator from a payload builder plus the SDK config given at construction.
 * Seven objects are bound to the service map; the payload builder and the mapper are reached only
 * through the objects that hold them.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.payment.requests.PayzonePayloadBuilder;
import com.belsavik.talrovo.sdk.payment.requests.PayzonePayloadGenerator;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;

import java.util.Map;

public class TicketModule extends ServiceModule {

	/**
	 * Config passed to the payment payload generator and not read anywhere else here.
	 */
	private final SdkConfig database;

	public TicketModule(SdkConfig database) {
		this.database = database;
	}

	@Override
	protected void configure(
		ServiceLocator serviceLocator,
		Map<DependencyKey, Object> serviceMap
	) {
		// The mapper declares no fields, so the token command and the sync job can share one
		// instance.
		TokenListMapper tokenListMapper = new TokenListMapper();

		EnrolBarcodeCommand enrolBarcodeJob = new EnrolBarcodeCommand(
			serviceLocator.get(LoginStateFetcher.class),
			serviceLocator.get(BearerRequest.class),
			serviceLocator.get(BarcodeRepository.class),
			serviceLocator.get(JsonMapper.class),
			serviceLocator.get(BarcodeMapper.class),
			serviceLocator.get(Entitlements.class)
		);
		// This command is bound itself and also wrapped by the loader below, so both refer to the
		// same instance.
		GetTokensCommand getTokensJob = new GetTokensCommand(
			serviceLocator.get(LoginStateFetcher.class),
			serviceLocator.get(BearerRequest.class),
			serviceLocator.get(JsonMapper.class),
			serviceLocator.get(Entitlements.class),
			tokenListMapper
		);
		SyncBarcodeCommand syncBarcodeJob = new SyncBarcodeCommand(
			serviceLocator.get(LoginStateFetcher.class),
			serviceLocator.get(BearerRequest.class),
			serviceLocator.get(BarcodeRepository.class),
			serviceLocator.get(Entitlements.class)
		);
		TicketSyncJob ticketSyncJob = new TicketSyncJob(
			serviceLocator.get(LoginStateFetcher.class),
			serviceLocator.get(BearerRequest.class),
			serviceLocator.get(JsonMapper.class),
			serviceLocator.get(BarcodeRepository.class),
			serviceLocator.get(Entitlements.class),
			tokenListMapper
		);

		BarcodeStore barcodeStore = new BarcodeStore(
			serviceLocator.get(BarcodeRepository.class),
			serviceLocator.get(BarcodeMapper.class),
			serviceLocator.get(Entitlements.class),
			serviceLocator.get(LoginStateFetcher.class)
		);

		// Not bound; only the generator built next holds it.
		PayzonePayloadBuilder paymentRequest = new PayzonePayloadBuilder(
			serviceLocator.get(DeviceDetails.class),
			serviceLocator.get(LuhnChecker.class)
		);

		PayzonePayloadGenerator paymentPayloadGenerator = new PayzonePayloadGenerator(
			serviceLocator.get(LoginStateFetcher.class),
			paymentRequest,
			database
		);

		// The loader receives the same token command that is bound below.
		TokenListLoader tokenListLoader = new TokenListLoader(getTokensJob);

		bind(serviceMap, syncBarcodeJob);
		bind(serviceMap, enrolBarcodeJob);
		bind(serviceMap, getTokensJob);
		bind(serviceMap, ticketSyncJob);
		bind(serviceMap, barcodeStore);
		bind(serviceMap, paymentPayloadGenerator);
		bind(serviceMap, tokenListLoader);
	}

}
