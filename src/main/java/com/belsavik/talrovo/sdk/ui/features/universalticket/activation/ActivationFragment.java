package com.belsavik.talrovo.sdk.ui.features.universalticket.activation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.ui.DimensionsKt;
import com.belsavik.talrovo.sdk.ui.ResourcesKt;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.ui.core.TicketActionsProvider;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketScreenConfiguration;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketSectionFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketViewModel;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.DurationWarningKt;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.TicketSummaryConvertersKt;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

/**
 * The universal ticket's main screen: the ticket's name and state, its usage-period warning, and
 * its buttons: activate (a live ticket), show the ticket (an active one), its details, and the
 * app's ticket actions. It follows the ticket state the parent screen loads.
 */
public final class ActivationFragment extends UniversalTicketSectionFragment {

    public static final Companion Companion = new Companion();

    private static final float DEFAULT_CORNER_RADIUS_DP = 4f;

    private UniversalTicketButtonFrame activateButton;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final UniversalTicketViewModel viewModel = getViewModel();
        if (requireActivity() instanceof BaseContainerActivity) {
            ((BaseContainerActivity) requireActivity()).setActionBarTitle(viewModel.getTicketTitle());
        }
        viewModel.getState().observe(getViewLifecycleOwner(),
                state -> showTicket(state, viewModel.getTicketScreenConfiguration()));
    }

    /**
     * The activation the activate button started has ended, with or without success.
     */
    public void onActivationFinished() {
        if (activateButton != null) {
            activateButton.setEnabled(true);
        }
    }

    private void showTicket(final SdkContext state, final UniversalTicketScreenConfiguration configuration) {
        final Ticket ticket = state.getConfig();
        getTextView(R.id.universalTicketTitle).setText(ticket.getProductDisplayName());
        getTextView(R.id.universalTicketState).setText(getStateText(state.getState()));
        final TicketDisplayConfig usagePeriod = ticket.getDisplayConfig();
        getTextView(R.id.universalTicketBody).setText(usagePeriod != null && usagePeriod.isAvailable()
                ? DurationWarningKt.getDurationWarningText(usagePeriod, getResources()) : "");

        final FeatureDependencies dependencies = getTalrovoSDK().getFeatureDependencies();
        final int buttonColor = configuration.getActivateTicketButtonBackgroundColour() != null
                ? configuration.getActivateTicketButtonBackgroundColour()
                : Color.parseColor(dependencies.getColors().getActivateButtonColor());
        final float cornerRadius = DimensionsKt.dpToPx(ResourcesKt.getDisplayMetrics(this),
                configuration.getActivateTicketButtonCornerRadius() >= 0
                        ? configuration.getActivateTicketButtonCornerRadius() : DEFAULT_CORNER_RADIUS_DP);
        ((LinearLayout) findViewById(R.id.universalTicketButtons)).removeAllViews();
        activateButton = null;
        if (state.getState() == TicketState.LIVE) {
            activateButton = addButton(getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_activate), v -> {
                v.setEnabled(false);
                getTicketScreen().activateTicket();
            });
            activateButton.setStyle(buttonColor, cornerRadius);
        } else if (state.getState().isActiveOrPendingActive()) {
            addButton(getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_show_ticket),
                    v -> getTicketScreen().showTicketContent()).setStyle(buttonColor, cornerRadius);
        }
        addButton(getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_details),
                v -> getTicketScreen().showTicketDetails()).setStyle(Color.GRAY, cornerRadius);

        final TicketActionsProvider actionsProvider = dependencies.getTicketActionsProvider();
        if (actionsProvider != null) {
            final WalletItem walletItem = TicketSummaryConvertersKt.convertToTicketSummary(ticket);
            for (final TicketAction action : actionsProvider.getTicketActions(walletItem)) {
                if (action != null) {
                    final UniversalTicketButtonFrame button = addButton(action.getTitle(),
                            v -> action.getHandler().handle(requireActivity(), walletItem));
                    button.setLeftDrawable(action.getIcon() == 0 ? null : action.getIcon());
                    button.setStyle(action.isImportant() ? buttonColor : Color.GRAY, cornerRadius);
                }
            }
        }
    }

    private String getStateText(final TicketState state) {
        switch (state) {
            case BEFORE_VP:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_before_valid_header);
            case LIVE:
            case LIVE_UNUSABLE:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_live_header);
            case PENDING_ACTIVE:
            case ACTIVE:
                return getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_active);
            case USED:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_used_header);
            case EXPIRED:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_expired_header);
            case CANCELLED:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_cancelled_header);
            case REFUNDED:
                return getString(R.string.com_belsavik_talrovo_sdk_ticket_status_refunded_header);
            default:
                return "";
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public ActivationFragment create(final TalrovoSDK talrovoSDK, final String ticketId) {
            final ActivationFragment fragment = new ActivationFragment();
            fragment.setArguments(withTicketId(BaseFragment.createBaseArguments(talrovoSDK), ticketId));
            return fragment;
        }
    }
}
