/*
 * Registers the activation commands. configure builds one ActivateTicketCommand.Factory from
 * collaborators looked up in the ServiceLocator and binds it into the instances map. That same
 * factory instance is then passed into the TicketFetchTask and EntitledActivationCommand
 * factories, so all three bindings create activation commands with identical collaborators. Each
 * binding is keyed through bind, so the three factories end up as separate entries.
 */
package com.belsavik.talrovo.sdk.activation.modules;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.activation.commands.ActivationLimitChecker;
import com.belsavik.talrovo.sdk.activation.commands.EntitledActivationCommand;
import com.belsavik.talrovo.sdk.job.activation.update.ActivationRecordUpdater;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.ticketdata.TicketFetchTask;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.helper.TimeProvider;

import java.util.Map;

public class ActivationModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> instances) {

        // The constructor takes its arguments in a different order from the Factory's fields, so
        // the lookups here must follow the parameter list.
        ActivateTicketCommand.Factory activationFactory = new ActivateTicketCommand.Factory(
                locator.get(TicketLoader.class),
                locator.get(ActivationRecordUpdater.Factory.class),
                locator.get(TimeProvider.class),
                locator.get(TicketStatusCalculator.class),
                locator.get(ActivationLimitChecker.class),
                locator.get(SyncRequestHandler.class),
                locator.get(Scheduler.class));
        bind(instances, activationFactory);

        // TicketFetchTask gets its own TicketLoader lookup but reuses activationFactory instead of
        // building a second factory.
        bind(instances, new TicketFetchTask.TicketFetchTaskFactory(locator.get(TicketLoader.class), activationFactory));

        bind(instances, new EntitledActivationCommand.Factory(
                locator.get(Entitlements.class),
                activationFactory,
                locator.get(TicketLoader.class)));
    }
}
