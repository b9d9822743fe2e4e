package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Map;

/**
 * Temporary: until TicketModule compiles (it also builds the purchase area's Payzone payload
 * generator), binds the barcode enrolment, travel token and barcode sync commands as TicketModule
 * does. It goes when TicketModule joins the task list.
 */
public class BarcodeJobsModule extends ServiceModule {

    @Override
    protected void configure(final ServiceLocator serviceLocator, final Map<DependencyKey, Object> serviceMap) {
        bind(serviceMap, new EnrolBarcodeCommand(
                serviceLocator.get(LoginStateFetcher.class),
                serviceLocator.get(BearerRequest.class),
                serviceLocator.get(BarcodeRepository.class),
                serviceLocator.get(JsonMapper.class),
                serviceLocator.get(BarcodeMapper.class),
                serviceLocator.get(Entitlements.class)));
        bind(serviceMap, new GetTokensCommand(
                serviceLocator.get(LoginStateFetcher.class),
                serviceLocator.get(BearerRequest.class),
                serviceLocator.get(JsonMapper.class),
                serviceLocator.get(Entitlements.class),
                new TokenListMapper()));
        bind(serviceMap, new SyncBarcodeCommand(
                serviceLocator.get(LoginStateFetcher.class),
                serviceLocator.get(BearerRequest.class),
                serviceLocator.get(BarcodeRepository.class),
                serviceLocator.get(Entitlements.class)));
    }
}
