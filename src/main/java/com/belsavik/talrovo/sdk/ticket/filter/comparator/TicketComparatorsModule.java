/*
 * Builds each ticket comparator from general-purpose comparators fetched from the ServiceLocator
 * and passes each one to bind with the dependencies map. Long fields use LongComparator, except
 * ValidFrom; string fields use StringComparator, and position uses IntegerComparator. The code,
 * position, title, status and description comparators are also combined into a ComparatorChain.
 * The two validity comparators are combined into a ComparatorPair.
 */
package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.util.compare.IntegerComparator;
import com.belsavik.talrovo.sdk.util.compare.LongComparator;
import com.belsavik.talrovo.sdk.util.compare.StringComparator;
import com.belsavik.talrovo.sdk.util.compare.ValidFromTimeComparator;

import java.util.Map;

public class TicketComparatorsModule extends ServiceModule {

    @Override
    protected void configure(final ServiceLocator serviceLocator, final Map<DependencyKey, Object> dependencies) {
        OrderTimeComparator orderTimeComparator = new OrderTimeComparator(serviceLocator.get(LongComparator.class));

        ValidFromComparator validFromComparator = new ValidFromComparator(serviceLocator.get(ValidFromTimeComparator.class));
        ValidUntilComparator validUntilComparator = new ValidUntilComparator(serviceLocator.get(LongComparator.class));

        CreatedTimeComparator createdTimeComparator = new CreatedTimeComparator(serviceLocator.get(LongComparator.class));

        CodeComparator codeComparator = new CodeComparator(serviceLocator.get(StringComparator.class));
        PositionComparator positionComparator = new PositionComparator(serviceLocator.get(IntegerComparator.class));
        TitleComparator titleComparator = new TitleComparator(serviceLocator.get(StringComparator.class));
        StatusComparator statusComparator = new StatusComparator(serviceLocator.get(StringComparator.class));
        DescriptionComparator descriptionComparator = new DescriptionComparator(serviceLocator.get(StringComparator.class));

        // Constructor order sets tie-break priority: CompositeComparator tries code first and
        // falls back to position, title, status and description only while every earlier result is
        // 0. A comparator added through ComparatorChain.prepend goes ahead of all five.
        ComparatorChain compositeComparatorFactory = new ComparatorChain(
            codeComparator,
            positionComparator,
            titleComparator,
            statusComparator,
            descriptionComparator
        );

        ComparatorPair validityDatesComparatorPair = new ComparatorPair(
            validUntilComparator, validFromComparator
        );

        bind(dependencies, orderTimeComparator);

        bind(dependencies, validFromComparator);
        bind(dependencies, validUntilComparator);

        bind(dependencies, createdTimeComparator);

        bind(dependencies, codeComparator);
        bind(dependencies, positionComparator);
        bind(dependencies, titleComparator);
        bind(dependencies, statusComparator);
        bind(dependencies, descriptionComparator);

        // Bound with an explicit name, unlike every other binding here.
        bind(dependencies, compositeComparatorFactory, "AvailableTicketsCompositeStrategyFactory");

        bind(dependencies, validityDatesComparatorPair);
    }
}
