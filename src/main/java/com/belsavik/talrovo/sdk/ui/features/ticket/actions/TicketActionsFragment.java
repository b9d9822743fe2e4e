package com.belsavik.talrovo.sdk.ui.features.ticket.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterDialogFragment;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.ui.features.ticket.action.factory.TicketActionFactory;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame;

import java.util.List;

/**
 * A dialog listing the app's actions for a ticket, one button each; a tap closes the dialog and
 * hands the ticket to the action. A ticket that can't be loaded, or has no actions, shows the
 * loading error instead.
 */
public class TicketActionsFragment extends PresenterDialogFragment<TicketActionsFragment, TicketActionsPresenter> {

    private static final String KEY_TICKET_ID = "KEY_TICKET_ID";

    public TicketActionsFragment() {
        super(TicketActionFactory.class);
    }

    public static TicketActionsFragment newInstance(final TalrovoSDK session, final String ticketId) {
        final Bundle arguments = BaseFragment.createBaseArguments(session);
        arguments.putString(KEY_TICKET_ID, ticketId);
        final TicketActionsFragment fragment = new TicketActionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final List<TicketAction> actions = presenter.loadTicketActions(requireArguments().getString(KEY_TICKET_ID));
        final AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        if (actions.isEmpty()) {
            return dialog.setMessage(R.string.com_belsavik_talrovo_sdk_ticket_info_loading_error)
                    .setNeutralButton(R.string.com_belsavik_talrovo_sdk_dismiss, null).create();
        }
        final LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (final TicketAction action : actions) {
            final UniversalTicketButtonFrame button = new UniversalTicketButtonFrame(requireContext(), null);
            button.setButtonText(action.getTitle());
            button.setLeftDrawable(action.getIcon() == 0 ? null : action.getIcon());
            button.setStyle(action.isImportant() ? Color.parseColor(
                    getTalrovoSDK().getFeatureDependencies().getTextStyles().getAccentColor()) : Color.GRAY, 0f);
            button.setOnClickListener(v -> {
                dismiss();
                action.getHandler().handle(requireActivity(), presenter.getTicket());
            });
            buttons.addView(button);
        }
        return dialog.setView(buttons).create();
    }
}
