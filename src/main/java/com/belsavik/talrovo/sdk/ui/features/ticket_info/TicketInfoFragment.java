/*
 * Shows a ticket in two tabs, a details list and an HTML regulations text, and switches between
 * them with two tab buttons. The presenter owns the tab selection, the list adapter, the text
 * styles and the Styler; the fragment reads them and re-renders. onViewCreated finds the views,
 * then attaches the presenter's adapter, applies the theme, renders the current tab and wires the
 * buttons, in that order. The presenter-facing methods forwardTitle, setRegulationsText and
 * showLoadingError push results into the views or the host, and the close menu item goes back
 * through the activity.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket_info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.HtmlKt;
import com.belsavik.talrovo.sdk.ui.base.DividerItemDecoration;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket.TitleListener;
import com.belsavik.talrovo.sdk.ui.style.Styler;
import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;

public class TicketInfoFragment extends PresenterFragment<TicketInfoFragment, TicketInfoPresenter> {

    private RecyclerView ticketInfoContainer;
    private View regulationsContainer;
    private TextView regulationsTextView;

    private View tabsContainer;
    private Button ticketInfoTabButton;
    private Button regulationsTabButton;
    private TitleListener listener;

    static TicketInfoFragment newInstance(Bundle args) {
        TicketInfoFragment ticketInfoFragment = new TicketInfoFragment();
        ticketInfoFragment.setArguments(args);
        return ticketInfoFragment;
    }

    /**
     * Adds the possibly null ticket id and a true info-tab flag under fixed string keys to the
     * base session arguments.
     */
    static Bundle createArguments(TalrovoSDK session, @Nullable String ticketId) {
        Bundle args = PresenterFragment.createBaseArguments(session);
        args.putString("KEY_TICKET_ID", ticketId);
        args.putBoolean("KEY_TICKET_INFO_TAB_ACTIVE", true);
        return args;
    }

    public TicketInfoFragment() {
        // The presenter factory class goes to the base class, which supplies the presenter field
        // used throughout.
        super(TicketInfoPresenter.Factory.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the menu callbacks below are never called and the close item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is blanked here only when the host is a BaseContainerActivity; a real title
        // arrives through forwardTitle.
        if (requireActivity() instanceof BaseContainerActivity) {
            ((BaseContainerActivity) requireActivity()).setActionBarTitle("");
        }

        tabsContainer = findViewById(R.id.tabs_container);
        ticketInfoTabButton = (Button) findViewById(R.id.tab_ticket_info);
        regulationsTabButton = (Button) findViewById(R.id.tab_ticket_regulations);
        ticketInfoContainer = (RecyclerView) findViewById(R.id.content_container_ticket_info);
        regulationsContainer = findViewById(R.id.content_container_ticket_regulations);
        regulationsTextView = (TextView) findViewById(R.id.ticket_regulations_text_view);

        // All view fields must be found before these three calls, because each of them
        // dereferences those fields.
        setupRecyclerView();

        applyTheme();

        // Renders the tab selection the presenter already holds before any button is clicked.
        updateTabs();

        ticketInfoTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(true);
            }
        });

        regulationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(false);

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ticket_info, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Tints the close icon with the navigation-bar title color on every menu preparation, so
        // the icon matches the themed bar.
        String navBarTitleColor = presenter.getTextStyles().getNavigationBarTitleColor();
        presenter.getStyler().tintMenuItemIcon(menu.findItem(R.id.menu_item_close), getResources(),
                R.drawable.com_belsavik_talrovo_sdk_icon_close_white, navBarTitleColor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_close) {
            // Close behaves like back; under TicketInfoActivity this also runs its custom exit
            // animation.
            requireActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setListener(@Nullable TitleListener listener) {
        this.listener = listener;
    }

    private void setupRecyclerView() {
        // The divider color is a fixed value, not a theme color, and the divider is inset by the
        // activity horizontal margin on both sides.
        int defaultDividerColor = Color.parseColor("#C7C7C7");
        int dividerHeight = getResources()
                .getDimensionPixelSize(R.dimen.com_belsavik_talrovo_sdk_list_item_divider_height);
        int dividerHorizontalMargin = getResources()
                .getDimensionPixelSize(R.dimen.com_belsavik_talrovo_sdk_activity_horizontal_margin);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(defaultDividerColor,
                dividerHeight,
                dividerHorizontalMargin,
                dividerHorizontalMargin);
        ticketInfoContainer.addItemDecoration(itemDecoration);

        // The adapter belongs to the presenter, so rows it has populated are shown as soon as it
        // is attached.
        ticketInfoContainer.setAdapter(presenter.getAdapter());
        ticketInfoContainer.setHasFixedSize(true);
        ticketInfoContainer.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    private void applyTheme() {
        TextStyles theme = presenter.getTextStyles();
        Styler styler = presenter.getStyler();
        styler.applyBackground(tabsContainer, theme.getTabsBackground());
        styler.applyTextStyle(regulationsTextView, theme.getRegulationsTextStyle());
    }

    void selectTab(boolean isTicketInfoTabSelected) {
        // Tapping the tab that is already active returns early and skips restyling.
        if (presenter.isTicketInfoTabActive() == isTicketInfoTabSelected) {
            return;
        }

        presenter.setTicketInfoTabActive(isTicketInfoTabSelected);
        updateTabs();
    }

    void updateTabs() {
        boolean isTicketInfoTabSelected = presenter.isTicketInfoTabActive();

        View focusedTabContainer = isTicketInfoTabSelected ? ticketInfoContainer
                : regulationsContainer;
        View hiddenTabContainer = isTicketInfoTabSelected ? regulationsContainer
                : ticketInfoContainer;

        Button focusedTabButton = isTicketInfoTabSelected ? ticketInfoTabButton
                : regulationsTabButton;
        Button nonFocusedTabButton = isTicketInfoTabSelected ? regulationsTabButton
                : ticketInfoTabButton;

        Styler styler = presenter.getStyler();
        TextStyles theme = presenter.getTextStyles();

        // The focused button gets a white fill. The tab border color goes into the third argument
        // when regulations is focused and into the fourth when info is focused; the other
        // positions are 0.
        styler.applyBorders(
                focusedTabButton,
                ContextCompat.getColor(requireContext(), android.R.color.white),
                isTicketInfoTabSelected ? 0 : theme.getTabBorderColor(),
                isTicketInfoTabSelected ? theme.getTabBorderColor() : 0,
                0,
                0);

        // The unfocused button gets a transparent background and no borders.
        nonFocusedTabButton.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));

        styler.applyTextStyle(focusedTabButton, theme.getSelectedTabTextStyle());
        styler.applyTextStyle(nonFocusedTabButton, theme.getUnselectedTabTextStyle());

        // Exactly one container is visible; GONE makes the hidden one take no layout space.
        focusedTabContainer.setVisibility(View.VISIBLE);
        hiddenTabContainer.setVisibility(View.GONE);

    }

    void forwardTitle(String mNewTitle) {
        // Titles are dropped silently while no listener is set.
        if (listener != null) {
            listener.onTitleChanged(mNewTitle);
        }
    }

    void setRegulationsText(String text) {
        // The text is treated as HTML and rendered as a Spanned, so its markup shows as
        // formatting.
        Spanned spannedString = HtmlKt.toSpannedHtml(text);
        regulationsTextView.setText(spannedString);
    }

    void showLoadingError() {
        // requireContext throws if the fragment is detached, so this must run only while it is
        // attached.
        Toast.makeText(requireContext(),
                R.string.com_belsavik_talrovo_sdk_ticket_info_loading_error,
                Toast.LENGTH_LONG).show();
    }
}
