/*
 * Wires the barcode and colour-pattern validation factories and the ticket details provider,
 * binding each into the internal dependency map. A shared SecureMessageWriter builder feeds the
 * payload encoder, which feeds the barcode load-task factory; a key entry provider feeds the
 * colour-pattern factory, which feeds the pattern-task factory. Both task factories are then
 * reused by the request and validate factories and by TicketDetailsProvider, so each object is
 * built before the ones that take it. Clocks, loaders, converters and the JSON mapper come from
 * the locator.
 */
package com.belsavik.talrovo.sdk.wiring2;

import com.belsavik.e.fields.FieldMapFactory;
import com.belsavik.e.secure.SecureMessageWriter;
import com.belsavik.talrovo.sdk.helper.CalendarProvider;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.helpers.encoding.PayloadDecoder;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLoadTask;
import com.belsavik.talrovo.sdk.j.barcode.BarcodePayloadEncoder;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeRequestTask;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.cache.loaders.TemplateLoader;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketAccessFactory;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketStateResolver;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.ticket.validity.TicketViewFactory;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsProvider;
import com.belsavik.talrovo.sdk.ticketdata.TicketDisplayConfigLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketFetchTask;
import com.belsavik.talrovo.sdk.validation.ColourPattern;
import com.belsavik.talrovo.sdk.validation.KeyEntryProvider;
import com.belsavik.talrovo.sdk.validation.PatternTask;
import com.belsavik.talrovo.sdk.validation.ValidatePatternTask;

import java.util.Map;

/**
 * Extends the injection ServiceModule by its full name because this class has the same simple
 * name.
 */
public class ServiceModule extends com.belsavik.talrovo.sdk.injection.key.ServiceModule {

    /**
     * Stored unchanged and forwarded, together with version, only to TicketDetailsProvider at the
     * end of configure.
     */
    private final String endpoint;
    private final String version;

    public ServiceModule(String endpoint, String version) {
        this.endpoint = endpoint;
        this.version = version;
    }

    /**
     * TicketViewFactory, TicketAccessFactory and TicketDisplayConfigLoader are built below but not
     * bound, so they are reachable only through TicketDetailsProvider; their inputs
     * TicketStatusCalculator and TicketStateResolver are types that TicketingModule binds.
     */
    @Override
    protected void configure(
            ServiceLocator locator,
            Map<DependencyKey, Object> internalDependencies) {

        // SecureMessageWriter
        SecureMessageWriter.Builder secureMessageWriterBuilder = new SecureMessageWriter.Builder();
        // The same builder instance is bound and handed to the encoder, so both hold one builder.
        bind(internalDependencies, secureMessageWriterBuilder);

        // BarcodePayloadEncoder
        BarcodePayloadEncoder barcodePayloadEncoder = new BarcodePayloadEncoder(
                locator.get(TimeProvider.class),
                locator.get(PayloadDecoder.class),
                secureMessageWriterBuilder,
                FieldMapFactory.create(1),
                1
        );
        // Kept in a local because the load-task factory below needs this exact encoder.
        bind(internalDependencies, barcodePayloadEncoder);

        // BarcodeLoadTaskFactory
        BarcodeLoadTask.BarcodeLoadTaskFactory barcodeLoadTaskFactory = new BarcodeLoadTask.BarcodeLoadTaskFactory(
                barcodePayloadEncoder
        );
        // Shared by BarcodeRequestTaskFactory and TicketDetailsProvider rather than built twice.
        bind(internalDependencies, barcodeLoadTaskFactory);

        // BarcodeRequestTask.BarcodeRequestTaskFactory
        bind(internalDependencies, new BarcodeRequestTask.BarcodeRequestTaskFactory(
                locator.get(TicketLoader.class),
                barcodeLoadTaskFactory,
                locator.get(Entitlements.class)
        ));

        // KeyEntryProvider
        KeyEntryProvider keyEntryProvider = new KeyEntryProvider();
        // Passed on to the colour-pattern factory, so the bound provider and that factory share
        // one instance.
        bind(internalDependencies, keyEntryProvider);

        // ColourPatternFactory

        ColourPattern.ColourPatternFactory colourPatternFactory = new ColourPattern.ColourPatternFactory(
                locator.get(CalendarProvider.class),
                keyEntryProvider
        );
        bind(internalDependencies, colourPatternFactory);

        // PatternTaskFactory

        PatternTask.PatternTaskFactory patternTaskFactory = new PatternTask.PatternTaskFactory(
                colourPatternFactory
        );
        // This pattern-task factory goes both to ValidatePatternTaskFactory and to
        // TicketDetailsProvider; like the barcode request factory, the validate factory also looks
        // up TicketLoader and Entitlements from the locator.
        bind(internalDependencies, patternTaskFactory);

        // ValidatePatternTaskFactory

        bind(internalDependencies, new ValidatePatternTask.ValidatePatternTaskFactory(
                locator.get(TicketLoader.class),
                patternTaskFactory,
                locator.get(Entitlements.class)
        ));

        // TicketViewFactory

        TicketViewFactory ticketViewFactory = new TicketViewFactory(
                locator.get(TicketStatusCalculator.class)
        );

        // TicketAccessFactory

        TicketAccessFactory ticketAccessFactory = new TicketAccessFactory(
                locator.get(TicketStateResolver.class)
        );

        // TicketDisplayConfigLoader
        
        TicketDisplayConfigLoader ticketDisplayConfigLoader = new TicketDisplayConfigLoader(
                locator.get(TemplateLoader.class),
                locator.get(ErrorConverter.class)
        );

        // TicketDetailsProvider
        
        bind(internalDependencies, new TicketDetailsProvider(
                locator.get(Entitlements.class),
                locator.get(TicketFetchTask.TicketFetchTaskFactory.class),
                locator.get(TicketDetailsConverter.class),
                barcodeLoadTaskFactory,
                patternTaskFactory,
                ticketAccessFactory,
                ticketViewFactory,
                ticketDisplayConfigLoader,
                locator.get(JsonMapper.class),
                endpoint,
                version
        ));

    }

}
