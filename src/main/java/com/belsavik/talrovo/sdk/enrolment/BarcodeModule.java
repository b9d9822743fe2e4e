/*
 * Registers the barcode-details command with the service map. configure builds one result-fetcher
 * factory around the barcode payload encoder from the locator. It then builds the command from the
 * locator's login-state fetcher, barcode repository and entitlements, plus that factory, and binds
 * it.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.j.barcode.BarcodePayloadEncoder;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;

import java.util.Map;

public class BarcodeModule extends ServiceModule {

	@Override
	protected void configure(
		ServiceLocator serviceLocator,
		Map<DependencyKey, Object> serviceMap
	) {
		// Resource Fetcher
		ResultFetcher.ResultFetcherFactory fetcherFactory = new ResultFetcher.ResultFetcherFactory(
			serviceLocator.get(BarcodePayloadEncoder.class)
		);
		// Services
		GetBarcodeDetailsCommand getBarcodeCommand = new GetBarcodeDetailsCommand(
			serviceLocator.get(LoginStateFetcher.class),
			serviceLocator.get(BarcodeRepository.class),
			fetcherFactory,
			serviceLocator.get(Entitlements.class)
		);

		// Only the command is bound here; the factory is reached only through the command that
		// holds it.
		bind(serviceMap, getBarcodeCommand);
	}
}
