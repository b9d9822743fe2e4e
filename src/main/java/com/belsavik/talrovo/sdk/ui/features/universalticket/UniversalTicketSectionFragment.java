package com.belsavik.talrovo.sdk.ui.features.universalticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.TextAppearancesKt;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame;

/**
 * A screen shown in the universal ticket's container: a title, a state line, a barcode, a body
 * text and buttons, for the ticket whose view model the activity keeps under its id.
 */
public abstract class UniversalTicketSectionFragment extends BaseFragment {

    protected static final String TICKET_ID_KEY = "TICKET_ID_KEY";

    /**
     * The arguments of a screen of the ticket; they start from the given ones.
     */
    protected static Bundle withTicketId(final Bundle arguments, final String ticketId) {
        arguments.putString(TICKET_ID_KEY, ticketId);
        return arguments;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_universal_ticket_section, container, false);
        TextAppearancesKt.setUniversalTicketTitleTextAppearance((TextView) view.findViewById(R.id.universalTicketTitle));
        TextAppearancesKt.setUniversalTicketMainTextAppearance((TextView) view.findViewById(R.id.universalTicketState));
        TextAppearancesKt.setUniversalTicketBodyTextAppearance((TextView) view.findViewById(R.id.universalTicketBody));
        return view;
    }

    protected UniversalTicketViewModel getViewModel() {
        return new ViewModelProvider(requireActivity())
                .get(requireArguments().getString(TICKET_ID_KEY), UniversalTicketViewModel.class);
    }

    protected UniversalTicketFragment getTicketScreen() {
        return (UniversalTicketFragment) requireParentFragment();
    }

    protected TextView getTextView(final int id) {
        return (TextView) findViewById(id);
    }

    protected UniversalTicketButtonFrame addButton(final CharSequence text, final View.OnClickListener onClick) {
        final UniversalTicketButtonFrame button = new UniversalTicketButtonFrame(requireContext(), null);
        button.setButtonText(text);
        button.setOnClickListener(onClick);
        ((LinearLayout) findViewById(R.id.universalTicketButtons)).addView(button);
        return button;
    }

    /**
     * A button back to the ticket's main screen.
     */
    protected void addBackButton() {
        addButton(getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_back),
                v -> getTicketScreen().showActivationScreen());
    }
}
