package com.belsavik.talrovo.sdk.ui.features.ticket;

import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeBitmapProvider;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.ticketdata.TicketFetchTask;
import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.drawables.ShapeDrawableFactory;
import com.belsavik.talrovo.sdk.ui.style.Styler;
import com.belsavik.talrovo.sdk.validation.PatternTask;

/**
 * Makes the ticket screen's presenter; holds what every ticket screen shares.
 */
public class TicketPresenterFactory extends BasePresenter.Factory<TicketFragment, TicketPresenter> {

    final FeatureDependencies dependencies;
    final Styler styler;
    final ShapeDrawableFactory shapeDrawableFactory;
    final JobExecutor jobExecutor;
    final TicketFetchTask.TicketFetchTaskFactory ticketFetchTaskFactory;
    final TicketStatusCalculator ticketStatusCalculator;
    final ActivateTicketCommand.Factory activateTicketCommandFactory;
    final PatternTask.PatternTaskFactory patternTaskFactory;
    final TimeProvider timeProvider;
    final BarcodeBitmapProvider.BarcodeBitmapProviderFactory barcodeBitmapProviderFactory;
    final TicketTemplateFormatter.Factory templateFormatterFactory;

    @SuppressWarnings("checkstyle:ParameterNumber")
    public TicketPresenterFactory(final FeatureDependencies dependencies,
                                  final Styler styler,
                                  final ShapeDrawableFactory shapeDrawableFactory,
                                  final JobExecutor jobExecutor,
                                  final TicketFetchTask.TicketFetchTaskFactory ticketFetchTaskFactory,
                                  final TicketStatusCalculator ticketStatusCalculator,
                                  final ActivateTicketCommand.Factory activateTicketCommandFactory,
                                  final PatternTask.PatternTaskFactory patternTaskFactory,
                                  final TimeProvider timeProvider,
                                  final BarcodeBitmapProvider.BarcodeBitmapProviderFactory barcodeBitmapProviderFactory,
                                  final TicketTemplateFormatter.Factory templateFormatterFactory) {
        this.dependencies = dependencies;
        this.styler = styler;
        this.shapeDrawableFactory = shapeDrawableFactory;
        this.jobExecutor = jobExecutor;
        this.ticketFetchTaskFactory = ticketFetchTaskFactory;
        this.ticketStatusCalculator = ticketStatusCalculator;
        this.activateTicketCommandFactory = activateTicketCommandFactory;
        this.patternTaskFactory = patternTaskFactory;
        this.timeProvider = timeProvider;
        this.barcodeBitmapProviderFactory = barcodeBitmapProviderFactory;
        this.templateFormatterFactory = templateFormatterFactory;
    }

    @Override
    public TicketPresenter create(final TicketFragment fragment) {
        return new TicketPresenter(fragment, this);
    }
}
