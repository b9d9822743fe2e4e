/*
 * Creates the SDK's helper objects and passes each one, with the globals map, to the inherited
 * bind, one call per object. ServiceCallbacks is built last because it takes the callback marker
 * and the error converter created earlier in the same method.
 */
package com.belsavik.talrovo.sdk.helper;

import com.belsavik.talrovo.sdk.helpers.encoding.PayloadDecoder;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.service.ServiceCallbacks;

import java.util.Map;

/**
 * Configures services exposed by the SDK.
 */
public class EnvironmentConfigurator extends ServiceModule {

    @Override
    protected void configure(final ServiceLocator locator,
                             final Map<DependencyKey, Object> globals) {
        // Kept in a local because the same instance is both bound and handed to ServiceCallbacks
        // below.
        final CallbackSupport.Marker callbackMarker = CallbackSupport.createMarker();
        bind(globals, callbackMarker);
        bind(globals, CallbackSupport.create());
        bind(globals, new DeviceInfoProvider());
        bind(globals, new CalendarProvider());
        bind(globals, new TimeProvider());
        bind(globals, new PayloadDecoder());
        bind(globals, new DateProvider());

        // HexSupport's factory methods are package-private, so this configurator, in the same
        // package, creates the marker and the codec.
        final HexSupport.HexSupportMarker hexSupportMarker = HexSupport.newMarker();
        bind(globals, hexSupportMarker);
        bind(globals, HexSupport.newCodec());

        bind(globals, new LocaleProvider());
        bind(globals, new LuhnChecker());
        bind(globals, new StreamReader());

        bind(globals, new CurrencyFormatter());

        final ErrorConverter errorConverter = new ErrorConverter();
        bind(globals, errorConverter);
        bind(globals, new ServiceCallbacks(callbackMarker,
                errorConverter));


    }
}
