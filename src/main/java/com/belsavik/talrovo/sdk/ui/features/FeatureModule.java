/*
 * Service module that builds the UI feature factories and registers them in the component map when
 * configure runs. Each factory method pulls its collaborators from the service locator at that
 * moment, so those types must already be resolvable there. One Styler and one lazily built
 * TicketTemplateFormatter.Factory are shared across the factories. The FeatureDependencies passed
 * in is fed to several factories and also bound as a component of its own.
 */
package com.belsavik.talrovo.sdk.ui.features;

import android.content.res.Resources;

import com.belsavik.talrovo.sdk.helper.CurrencyFormatter;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeBitmapProvider;
import com.belsavik.talrovo.sdk.enrolment.GetBarcodeDetailsCommand;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsProvider;
import com.belsavik.talrovo.sdk.ticketdata.TicketFetchTask;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryConverter;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.validation.PatternTask;
import com.belsavik.talrovo.sdk.ui.base.ActivityTracker;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.drawables.ShapeDrawableFactory;
import com.belsavik.talrovo.sdk.ui.features.barcode.BarcodePresenter;
import com.belsavik.talrovo.sdk.ui.features.ticket.TicketTemplateFormatter;
import com.belsavik.talrovo.sdk.ui.features.ticket.action.factory.TicketActionFactory;
import com.belsavik.talrovo.sdk.ui.features.ticket.TicketPresenterFactory;
import com.belsavik.talrovo.sdk.ui.features.ticket_info.TicketInfoAdapter;
import com.belsavik.talrovo.sdk.ui.features.ticket_info.TicketInfoPresenter;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketPresenter;
import com.belsavik.talrovo.sdk.ui.style.Styler;

import java.util.Map;

public class FeatureModule extends ServiceModule {

    /**
     * App-supplied dependencies, handed to the ticket, ticket info and action factories and also
     * bound directly.
     */
    private final FeatureDependencies dependencies;
    /**
     * Single instance shared by TicketPresenterFactory, TicketInfoPresenter.Factory and the
     * TicketInfoAdapter.Builder.
     */
    private final Styler styler = new Styler();
    /**
     * Created on first use by getTicketPresenter and reused afterwards.
     */
    private TicketTemplateFormatter.Factory ticketPresenter;

    public FeatureModule(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Eight objects are bound, and the order matters only because the first call creates the
     * shared formatter factory.
     */
    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> components) {
        // This call creates the shared formatter factory; the call inside ticketPresenterFactory
        // on the next line gets the same instance.
        bind(components, getTicketPresenter(locator));
        bind(components, ticketPresenterFactory(locator));
        bind(components, ticketInfoPresenterFactory(locator));
        bind(components, ticketActionFactory(locator));
        bind(components, universalTicketFactory(locator));
        bind(components, barcodeFactory(locator));
        // The screens get the app's customisation through the SDK that opened them.
        bind(components, dependencies);
        // A new ActivityTracker is created on every configure call.
        bind(components, new ActivityTracker());

    }

    /**
     * Not bound itself; each call builds a new builder for the ticket info presenter factory.
     */
    private TicketInfoAdapter.Builder ticketInfoFactory(ServiceLocator serviceLocator) {

        return new TicketInfoAdapter.Builder(dependencies.getTicketInfoDependency(), styler, serviceLocator.get(CurrencyFormatter.class));
    }

    private TicketPresenterFactory ticketPresenterFactory(ServiceLocator serviceLocator) {

        // Shape drawables are sized with the system display metrics from Resources.getSystem(),
        // not the app's resources.
        return new TicketPresenterFactory(
                dependencies,
                styler,
                new ShapeDrawableFactory(Resources.getSystem().getDisplayMetrics()),
                serviceLocator.get(JobExecutor.class),
                serviceLocator.get(TicketFetchTask.TicketFetchTaskFactory.class),
                serviceLocator.get(TicketStatusCalculator.class),
                serviceLocator.get(ActivateTicketCommand.Factory.class),
                serviceLocator.get(PatternTask.PatternTaskFactory.class),
                serviceLocator.get(TimeProvider.class),
                serviceLocator.get(BarcodeBitmapProvider.BarcodeBitmapProviderFactory.class),
                getTicketPresenter(serviceLocator)
        );
    }

    /**
     * The adapter builder is built here and handed over, so the ticket info presenter gets the
     * shared Styler twice: directly and through the builder.
     */
    private TicketInfoPresenter.Factory ticketInfoPresenterFactory(ServiceLocator serviceLocator) {
        return new TicketInfoPresenter.Factory(
                dependencies,
                serviceLocator.get(JobExecutor.class),
                serviceLocator.get(TicketLoader.class),
                styler,
                ticketInfoFactory(serviceLocator)
        );
    }

    private TicketTemplateFormatter.Factory getTicketPresenter(ServiceLocator serviceLocator) {
        // The null check makes the factory a single instance per module; the locator passed on
        // later calls is not used.
        if (ticketPresenter == null) {
            ticketPresenter = new TicketTemplateFormatter.Factory(serviceLocator.get(CurrencyFormatter.class));
        }

        return ticketPresenter;
    }

    /**
     * TicketLoader and TicketSummaryConverter must already be in the locator.
     */
    private TicketActionFactory ticketActionFactory(ServiceLocator serviceLocator) {
        return new TicketActionFactory(
                dependencies,
                serviceLocator.get(TicketLoader.class),
                serviceLocator.get(TicketSummaryConverter.class)
        );
    }

    private UniversalTicketPresenter.Factory universalTicketFactory(ServiceLocator serviceLocator) {
        // The directory path is looked up under the name "pathToTalrovoDirectory" because the
        // String type alone can't tell it apart.
        return new UniversalTicketPresenter.Factory(
                serviceLocator.get(ActivateTicketCommand.Factory.class),
                serviceLocator.get(TicketDetailsProvider.class),
                serviceLocator.get(JobExecutor.class),
                serviceLocator.get(String.class, "pathToTalrovoDirectory")
        );
    }

    /**
     * Builds a presenter factory whose presenters share this command and job executor.
     */
    private BarcodePresenter.Factory barcodeFactory(ServiceLocator serviceLocator) {
        return new BarcodePresenter.Factory(
                serviceLocator.get(GetBarcodeDetailsCommand.class),
                serviceLocator.get(JobExecutor.class)
        );
    }
}
