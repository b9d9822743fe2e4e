package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeBitmapProvider;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Barcode;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.ticketdata.TicketFetchTask;
import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;
import com.belsavik.talrovo.sdk.ui.configuration.DensityConverter;
import com.belsavik.talrovo.sdk.ui.configuration.screens.ticket.TicketViewData;
import com.belsavik.talrovo.sdk.ui.core.TicketActionsProvider;
import com.belsavik.talrovo.sdk.ui.drawables.ShapeDrawableFactory;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.DurationWarningKt;
import com.belsavik.talrovo.sdk.ui.style.Styler;
import com.belsavik.talrovo.sdk.ui.views.ticket.barcode.BarcodeType;
import com.belsavik.talrovo.sdk.validation.PatternResult;
import com.belsavik.talrovo.sdk.validation.PatternTask;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The ticket screen's logic: loads the ticket named in the arguments each time the screen starts
 * (TicketFetchTask, which may refresh an implicitly activated one), activates it, and while it is
 * active keeps its barcode or its colour bars drawn, whichever validation mode is shown.
 */
public class TicketPresenter extends BasePresenter<TicketFragment> {

    static final String KEY_TICKET_ID = "KEY_TICKET_ID";

    private final TicketPresenterFactory factory;
    private final TicketViewData viewData;
    private final TicketTemplateFormatter templateFormatter;
    private final JobListener<Booking> ticketListener = this::onTicketLoaded;
    private final JobListener<Void> activationListener = this::onTicketActivated;
    private final JobListener<Bitmap> barcodeListener = this::onBarcodeLoaded;
    private final JobListener<PatternResult> patternListener = this::onPatternLoaded;
    private final Runnable barcodeRefresh = this::refreshBarcode;
    private ValidationMode validationMode = ValidationMode.BARCODE;
    private int refreshInterval;
    private Booking ticket;

    TicketPresenter(final TicketFragment fragment, final TicketPresenterFactory factory) {
        super(fragment);
        this.factory = factory;
        this.viewData = new TicketViewData(factory.dependencies.getTextStyles(), factory.dependencies.getColors());
        this.templateFormatter = factory.templateFormatterFactory.create(DateFormat.getDateInstance(DateFormat.MEDIUM));
    }

    @Override
    public void onStart() {
        component.showLoading();
        loadTicket();
    }

    @Override
    public void onStop() {
        factory.jobExecutor.cancel(ticketListener);
        factory.jobExecutor.cancel(activationListener);
        factory.jobExecutor.cancel(barcodeListener);
        factory.jobExecutor.cancel(patternListener);
        component.getView().removeCallbacks(barcodeRefresh);
        component.stopVisualValidation();
    }

    private void loadTicket() {
        final TicketFetchTask task = factory.ticketFetchTaskFactory.create(getTicketId());
        factory.jobExecutor.scheduleOn(task, ExecutionThread.MAIN_THREAD, ticketListener);
    }

    private void onTicketLoaded(final JobResult<Booking> result) {
        if (result.hasFailure()) {
            component.showError();
            return;
        }
        ticket = result.getResult();
        component.showTicket(ticket);
        component.loadContent(null, templateFormatter.fillPlaceholders(
                component.getString(R.string.com_belsavik_talrovo_sdk_ticket_face_template), ticket));
    }

    String getTicketId() {
        return component.requireArguments().getString(KEY_TICKET_ID);
    }

    TicketViewData getTicketViewData() {
        return viewData;
    }

    void setRefreshInterval(final int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * The app's ticket actions, or null when it offers none.
     */
    TicketActionsProvider getTicketActions() {
        return factory.dependencies.getTicketActionsProvider();
    }

    /**
     * The ticket has no face of its own: the screen shows its template in the web view.
     */
    View getTicketFaceView() {
        return null;
    }

    DensityConverter getDensityConverter() {
        return new DensityConverter(component.getResources().getDisplayMetrics());
    }

    Styler getViewStyler() {
        return factory.styler;
    }

    boolean isActivationTimeShown() {
        return true;
    }

    boolean isUseItOrLoseItEnabled() {
        final TicketDisplayConfig usagePeriod = getUsagePeriod();
        return usagePeriod != null && usagePeriod.isUseItOrLoseItWarningNeeded();
    }

    String getUseItOrLoseItText() {
        final TicketDisplayConfig usagePeriod = getUsagePeriod();
        return usagePeriod == null ? "" : DurationWarningKt.getDurationWarningText(usagePeriod, component.getResources());
    }

    private TicketDisplayConfig getUsagePeriod() {
        final JobResult<TicketDisplayConfig> status = factory.ticketStatusCalculator.getStatus(ticket);
        return status.hasFailure() ? null : status.getResult();
    }

    String formatStatusTime(final Long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    String formatActivationTime(final Long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time));
    }

    ValidationMode getValidationMode() {
        return validationMode;
    }

    void setValidationMode(final ValidationMode validationMode) {
        this.validationMode = validationMode;
    }

    void onValidationModeChanged() {
        if (validationMode != ValidationMode.VISUAL_VALIDATOR) {
            component.stopVisualValidation();
        }
    }

    /**
     * In barcode mode, draws the ticket's default barcode and draws it again after the refresh
     * interval (a dynamic barcode changes); a ticket whose barcode can't be made shows none.
     */
    void refreshBarcode() {
        component.getView().removeCallbacks(barcodeRefresh);
        if (validationMode != ValidationMode.BARCODE || ticket == null || !ticket.getDetails().canValidate()) {
            return;
        }
        final int size = ValidationMode.BARCODE.getHeight(component.getResources());
        final BarcodeBitmapProvider provider = factory.barcodeBitmapProviderFactory.create(ticket,
                BarcodeType.forSymbology(getDefaultSymbology(ticket.getBarcodes())), size);
        factory.jobExecutor.scheduleOn(provider::load, ExecutionThread.MAIN_THREAD, barcodeListener);
    }

    private void onBarcodeLoaded(final JobResult<Bitmap> barcode) {
        if (!barcode.hasFailure()) {
            component.setBarcodeBitmap(barcode.getResult());
        }
        component.getView().postDelayed(barcodeRefresh, refreshInterval);
    }

    /**
     * The symbology of the barcode drawn as the default: the primary one, else the first; null
     * when the ticket has none.
     */
    private static String getDefaultSymbology(final List<Barcode> barcodes) {
        if (barcodes == null || barcodes.isEmpty()) {
            return null;
        }
        for (final Barcode barcode : barcodes) {
            if (Boolean.TRUE.equals(barcode.isPrimary())) {
                return barcode.getSymbology();
            }
        }
        return barcodes.get(0).getSymbology();
    }

    /**
     * In colour-bar mode, shows the ticket's colour pattern with the time it was made.
     */
    void refreshVisualValidation() {
        if (validationMode != ValidationMode.VISUAL_VALIDATOR || ticket == null || !ticket.getDetails().canValidate()) {
            return;
        }
        final PatternTask task = factory.patternTaskFactory.create(ticket, false);
        factory.jobExecutor.scheduleOn(task, ExecutionThread.MAIN_THREAD, patternListener);
    }

    private void onPatternLoaded(final JobResult<PatternResult> pattern) {
        if (pattern.hasFailure()) {
            return;
        }
        final List<Integer> colours = pattern.getResult().getColours();
        final Drawable[] cells = new Drawable[colours.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = factory.shapeDrawableFactory.createRoundedRectangle(colours.get(i), 0f);
        }
        component.setCellDrawables(cells);
        component.setDateTimeText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                .format(new Date(factory.timeProvider.currentMillis())));
        component.startVisualValidation();
    }

    void activateTicket() {
        final ActivateTicketCommand command = factory.activateTicketCommandFactory.create(getTicketId());
        factory.jobExecutor.scheduleOn(command, ExecutionThread.MAIN_THREAD, activationListener);
    }

    private void onTicketActivated(final JobResult<Void> result) {
        if (result.hasFailure()) {
            component.showActivationError();
        } else {
            loadTicket();
        }
    }

    /**
     * A ticket whose activation comes with a disclaimer asks to confirm it first.
     */
    boolean isActivationDisclaimerRequired() {
        return ticket != null && ticket.getRestrictions().getActivationDisclaimer() != null;
    }

    String getActivationDisclaimerTitle() {
        return getActivationDisclaimer().getTitle();
    }

    String getActivationDisclaimerMessage() {
        return getActivationDisclaimer().getBody();
    }

    String getActivationDisclaimerButtonText() {
        return component.getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_activate);
    }

    private Amount getActivationDisclaimer() {
        return ticket.getRestrictions().getActivationDisclaimer();
    }

    /**
     * For the screen's arguments: the ticket to show.
     */
    static Bundle addArguments(final Bundle arguments, final String ticketId) {
        arguments.putString(KEY_TICKET_ID, ticketId);
        return arguments;
    }
}
