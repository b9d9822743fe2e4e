/*
 * Shows a single ticket. Once the view exists, it styles every widget from the presenter's view
 * data. After that, the presenter drives which panel is visible (loading, error or content)
 * through showLoading, showError and showTicket. For content, the booking's TicketState picks one
 * of four layouts: an activate button, a validation area, a blocked-activation warning, or a plain
 * status panel. The validation area switches between a barcode image and a visual validation view
 * by animating the container height while cross-fading both views. The new mode is committed to
 * the presenter only when the animation ends. Activation may go through a disclaimer dialog first,
 * whose result comes back through onActivityResult.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticketdata.TextJoiner;
import com.belsavik.talrovo.sdk.jobs.ticket.face.TicketFaceException;
import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterFragment;
import com.belsavik.talrovo.sdk.ui.configuration.DensityConverter;
import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;
import com.belsavik.talrovo.sdk.ui.configuration.screens.ticket.TicketSize;
import com.belsavik.talrovo.sdk.ui.configuration.screens.ticket.TicketViewData;
import com.belsavik.talrovo.sdk.ui.features.ticket.actions.TicketActionsFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket.disclaimer.ActivationDisclaimerDialogFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket_info.TicketInfoActivity;
import com.belsavik.talrovo.sdk.helper.StringUtils;

/**
 * The presenter used everywhere is inherited from PresenterFragment, which builds it from the
 * factory class passed in the constructor.
 */
public class TicketFragment extends PresenterFragment<TicketFragment, TicketPresenter> {

    /**
     * Every view field is bound in onViewCreated and is null before that, so none of the show,
     * update or apply methods may run before the view is created.
     */
    private View rootView;
    private View loadingContainer;
    private ImageView loadingIcon;
    private TextView loadingLabel;
    private View errorContainer;
    private ImageView errorIcon;
    private TextView errorLabel;
    private View contentContainer;
    private ViewGroup statusContainer;
    private TextView statusHeaderText;
    private TextView statusSubHeaderText;
    private ViewGroup validationContainer;
    private ViewGroup validationViewContainer;
    private ImageView barcodeImageView;
    private VisualValidationView visualValidationView;
    private TextView pullToRevealText;
    private ViewGroup validationToggleContainer;
    private ImageView validationToggleUpImage;
    private ImageView validationToggleDownImage;
    private Button activateButton;
    private TextView activationTimeText;
    private TextView ticketNameText;
    private WebView configurableContentWebView;
    private FrameLayout ticketFaceContainer;
    private ViewGroup ticketSection;
    private Button ticketInfoButton;
    private Button ticketActionsButton;
    private ViewGroup warningContainer;
    private TextView warningHeaderText;
    private ViewGroup useItOrLoseItContainer;
    private TextView useItOrLoseItText;
    private ViewGroup nameContainer;
    private ViewGroup straplineContainer;
    private TextView straplineText;

    /**
     * Optional. When it is set, showTicket passes it the booking title on every update; when it is
     * null, nobody is told.
     */
    private TitleListener ticketFaceListener;

    /**
     * Static factory that attaches the argument bundle before the fragment is added.
     */
    static TicketFragment newInstance(final Bundle arguments) {

        final TicketFragment fragment = new TicketFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The platform re-creates fragments through a public no-argument constructor, so the presenter
     * factory is fixed here rather than passed in.
     */
    public TicketFragment() {
        super(TicketPresenterFactory.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The ticket screen adds no items to the options menu.
        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ticket, container, false);

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // All lookups must finish before bindTicketState below, since it touches almost every
        // field assigned here.
        rootView = findViewById(R.id.ticket_root_container);
        loadingContainer = findViewById(R.id.ticket_loading_container);
        // The loading and error containers each hold a copy of the same hint layout. Their icon
        // and label are therefore found inside the container, not from the root, so each field
        // gets its own copy.
        loadingIcon = (ImageView) loadingContainer.findViewById(R.id.hint_icon);
        loadingLabel = (TextView) loadingContainer.findViewById(R.id.hint_label);
        errorContainer = findViewById(R.id.ticket_error_container);
        errorIcon = (ImageView) errorContainer.findViewById(R.id.hint_icon);
        errorLabel = (TextView) errorContainer.findViewById(R.id.hint_label);
        contentContainer = findViewById(R.id.ticket_content_container);
        statusContainer = (ViewGroup) findViewById(R.id.ticket_status_container);
        statusHeaderText = (TextView) findViewById(R.id.ticket_status_header_text_view);
        statusSubHeaderText = (TextView) findViewById(R.id.ticket_status_sub_header_text_view);
        validationContainer = (ViewGroup) findViewById(R.id.validation_container);
        validationViewContainer = (ViewGroup) findViewById(R.id.validation_view_container);
        barcodeImageView = (ImageView) findViewById(R.id.barcode_image_view);
        visualValidationView = (VisualValidationView) findViewById(R.id.vis_val_view);
        pullToRevealText = (TextView) findViewById(R.id.pull_to_reveal_text_view);
        validationToggleContainer = (ViewGroup) findViewById(R.id.validation_toggle_container);
        validationToggleUpImage = (ImageView) findViewById(R.id.validation_toggle_up_image_view);
        validationToggleDownImage = (ImageView) findViewById(R.id.validation_toggle_down_image_view);
        activateButton = (Button) findViewById(R.id.activate_ticket_button);
        activationTimeText = (TextView) findViewById(R.id.activation_time_text_view);
        ticketNameText = (TextView) findViewById(R.id.ticket_name_text_view);
        configurableContentWebView = (WebView) findViewById(R.id.ticket_configurable_content_web_view);
        ticketSection = (ViewGroup) findViewById(R.id.ticket_section);
        ticketInfoButton = (Button) findViewById(R.id.ticket_info_button);
        ticketActionsButton = (Button) findViewById(R.id.ticket_actions_button);
        warningContainer = (ViewGroup) findViewById(R.id.ticket_warning_container);
        warningHeaderText = (TextView) findViewById(R.id.ticket_warning_header_text_view);
        useItOrLoseItText = (TextView) findViewById(R.id.ticket_use_it_or_lose_it_text);
        useItOrLoseItContainer = (ViewGroup) findViewById(R.id.ticket_use_it_or_lose_it_container);
        nameContainer = (ViewGroup) findViewById(R.id.ticket_name_container);
        straplineContainer = (ViewGroup) findViewById(R.id.ticket_strapline_container);
        straplineText = (TextView) findViewById(R.id.ticket_strapline_text_view);
        ticketFaceContainer = (FrameLayout) findViewById(R.id.ticket_face_container);

        // Styling runs once per created view. It also hands the configured refresh interval to the
        // presenter.
        bindTicketState();

        // Each click handler forwards to a package-visible method, so the presenter can trigger
        // the same actions without a click.
        validationToggleContainer.setOnClickListener(this::onValidationToggleClicked);
        activateButton.setOnClickListener(this::onActivateClicked);
        ticketInfoButton.setOnClickListener(this::onInfoClicked);
        ticketActionsButton.setOnClickListener(this::onActionsClicked);

    }

    private void onValidationToggleClicked(final View v) {
        toggleValidation();
    }

    private void onActivateClicked(final View v) {
        onActivateRequested();
    }

    private void onInfoClicked(final View v) {
        openTicketInfo();
    }

    private void onActionsClicked(final View v) {
        showTicketActions();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The disclaimer dialog is registered with request code 0 in showActivationDisclaimer. A
        // result with that code goes straight to activation, whatever its result code or data.
        if (requestCode == 0) {
            presenter.activateTicket();
        }

    }

    private void bindTicketState() {

        // The view data is read once here. Its refresh interval goes to the presenter before any
        // styling is done.
        TicketViewData state = presenter.getTicketViewData();
        presenter.setRefreshInterval(state.getRefreshInterval());

        // Style ids are strings resolved by the presenter's styler. Several calls below put a
        // literal hex colour in the style-id slot and pair it with an override int.
        applyStyle(rootView, state.getRootStyle());
        // Both hint icons are tinted with the hint text colour, so the icon matches the label next
        // to it.
        applyIcon(loadingIcon, R.drawable.com_belsavik_talrovo_sdk_icon_sync_white, state.getHintTextStyle().getColor());
        applyIcon(errorIcon, R.drawable.com_belsavik_talrovo_sdk_icon_error_white, state.getHintTextStyle().getColor());

        // Colours the activate button with the configured activate-button colour and the button
        // colour override. Its background style is applied further down, after the colour.
        setActivateButtonText(state.getActivateButtonColor());
        applyStyleWithColor(activationTimeText, "#DE2A42",
                state.getSectionColorOverride());
        applyStyleWithColor(nameContainer, "#FFFFFF",
                state.getSectionColorOverride());
        applyStyleWithColor(configurableContentWebView, "#FFFFFF",
                state.getSectionColorOverride());
        applyStyleWithColor(ticketInfoButton, state.getButtonColor(), state.getButtonColorOverride());
        applyStyleWithColor(ticketActionsButton, state.getButtonColor(), state.getButtonColorOverride());
        applyStyleWithColor(ticketSection, "#FFFFFF", state.getSectionColorOverride());
        applyStyle(useItOrLoseItContainer, state.getUseItOrLoseItStyle());

        // Builds the arc background and arrow images for the toggle. Which arrow is visible is
        // decided later, by updateToggleVisibility.
        setupValidationToggle();

        // The actions button's visibility depends on whether the presenter has ticket actions when
        // the view is created.
        updateActionsButton();

        applyStyle(activateButton, state.getActivateButtonStyle());
        applyStyle(activationTimeText, state.getActivationTimeStyle());
        applyTextStyle(errorLabel, state.getHintTextStyle());
        applyTextStyle(loadingLabel, state.getHintTextStyle());
        applyTextStyle(pullToRevealText, state.getPullToRevealTextStyle());
        applyTextStyle(ticketInfoButton, state.getButtonTextStyle());
        applyTextStyle(ticketActionsButton, state.getButtonTextStyle());

        applyTextStyle(ticketNameText, state.getTicketNameTextStyle());
        applyTextStyle(statusHeaderText, state.getStatusHeaderTextStyle());
        applyTextStyle(statusSubHeaderText, state.getStatusSubHeaderTextStyle());

        applyTextStyle(warningHeaderText, state.getWarningHeaderTextStyle());

        applyTextStyle(useItOrLoseItText, state.getUseItOrLoseItTextStyle());

        applyTextStyle(straplineText, state.getStraplineTextStyle());

    }

    /**
     * The visible and enabled states change together: with a non-null action list the button is
     * shown and usable, with null it is hidden and disabled.
     */
    private void updateActionsButton() {

        if (presenter.getTicketActions() != null) {
            ticketActionsButton.setVisibility(View.VISIBLE);
            ticketActionsButton.setEnabled(true);
        } else {
            ticketActionsButton.setVisibility(View.GONE);
            ticketActionsButton.setEnabled(false);
        }

    }

    /**
     * A custom face view from the presenter replaces the web view. Without one, the face container
     * is hidden and the web view is sized to the configured face height. If a TicketFaceException
     * is thrown, a long toast is shown instead.
     */
    private void showTicketFace() {

        try {
            // Lets the compiler accept the catch below.
            if (false) {
                throw (TicketFaceException) null;
            }

            final View ticketFace = presenter.getTicketFaceView();

            if (ticketFace != null) {
                configurableContentWebView.setVisibility(View.GONE);
                ticketFaceContainer.addView(ticketFace);
            } else {
                ticketFaceContainer.setVisibility(View.GONE);
                resizeWebView();
            }

        } catch (final TicketFaceException e) {
            Toast.makeText(requireActivity(), R.string.com_belsavik_talrovo_sdk_get_ticket_face_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts the configured ticket face height from dp to px. The int cast truncates the float
     * result, so 359.7 becomes 359.
     */
    private void resizeWebView() {

        final TicketSize size = presenter.getTicketViewData().getTicketFaceSize();

        final int height = (int) presenter.getDensityConverter().dpToPx(size.getHeight());

        final ViewGroup.LayoutParams params = configurableContentWebView.getLayoutParams();
        params.height = height;

        // setLayoutParams is called again because changing the params object alone does not
        // request a new layout.
        configurableContentWebView.setLayoutParams(params);

    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so the configured
     * toggle colour must be a colour string it can parse.
     */
    private void setupValidationToggle() {

        final TicketViewData viewData = presenter.getTicketViewData();
        final DensityConverter densityConverter = presenter.getDensityConverter();

        final int backgroundColor = Color.parseColor(viewData.getValidationToggleColor());

        // Both arrows get their images here; only the visibility chosen later in
        // updateToggleVisibility tells them apart.
        validationToggleDownImage.setImageResource(
                R.drawable.com_belsavik_talrovo_sdk_arrow_down_white);
        validationToggleUpImage
                .setImageResource(R.drawable.com_belsavik_talrovo_sdk_arrow_up_white);

        // The arc background takes the parsed colour plus the density converter, and replaces any
        // background from the layout.
        final ArcBackgroundDrawable arcBackground = new ArcBackgroundDrawable(backgroundColor,
                densityConverter);
        validationToggleContainer.setBackground(arcBackground);

    }

    /**
     * These helpers route every styling call through the presenter's single view styler.
     */
    private void applyStyle(View view, String styleId) {
        presenter.getViewStyler().applyBackground(view, styleId);
    }

    private void applyStyleWithColor(View view, String styleId, int colorOverride) {
        presenter.getViewStyler().applyColor(view, styleId, colorOverride);
    }

    /**
     * Resources are passed along so the styler can load the drawable by id before tinting it.
     */
    private void applyIcon(ImageView view, int resourceId, String styleId) {
        presenter.getViewStyler().applyIconTint(view, getResources(), resourceId, styleId);
    }

    /**
     * Puts the given string in the style-id slot for the activate button, paired with the button
     * colour override from view data. The blocked branch of showTicket passes a fixed grey here.
     */
    private void setActivateButtonText(String stringValue) {
        applyStyleWithColor(
                activateButton,
                stringValue,
                presenter.getTicketViewData().getButtonColorOverride()
        );
    }

    private void applyTextStyle(TextView view, TextStyle style) {
        presenter.getViewStyler().applyTextStyle(view, style);
    }

    /**
     * Opens the info screen for this ticket id.
     */
    void openTicketInfo() {

        TicketInfoActivity.launch(getTalrovoSDK(), requireContext(), presenter.getTicketId());

        // overridePendingTransition applies to the activity started just before it, so it must
        // follow the launch call.
        requireActivity().overridePendingTransition(
                R.anim.animate_sub_navigation_enter_in,
                R.anim.animate_sub_navigation_static);
    }

    void setTicketFaceListener(final TitleListener ticketFaceListener) {
        this.ticketFaceListener = ticketFaceListener;
    }

    /**
     * Exactly one of the loading, error and content panels is visible after each of these methods.
     * The warning is hidden as well.
     */
    void showLoading() {
        warningContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
    }

    void showError() {
        warningContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * The order is panels, face, title listener, status colours and text, name, strapline,
     * use-it-or-lose-it, then one layout chosen by the ticket state. Every branch sets the warning
     * visibility, since the top of this method does not.
     */
    void showTicket(final Booking booking) {

        loadingContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        showTicketFace();

        if (ticketFaceListener != null) {
            ticketFaceListener.onTitleChanged(booking.getTitle());
        }

        applyStatusColours(booking);
        applyStatusText(booking);

        // The name line joins channel and title through TextJoiner.
        ticketNameText.setText(TextJoiner.join(booking.getChannel(), booking.getTitle()));

        updateStrapline(booking);

        // The state drives the use-it-or-lose-it check and the layout branch below.
        final TicketState state = booking.getDetails();

        updateUseItOrLoseItVisibility(state);

        // Branch order matters: a state that allows both activation and validation takes the
        // activate layout, and blocked is only checked after both.
        if (state.canActivate()) {

            statusContainer.setVisibility(View.VISIBLE);
            validationContainer.setVisibility(View.GONE);
            activateButton.setVisibility(View.VISIBLE);
            activateButton.setEnabled(true);
            // The configured colour and background style are reapplied, so a button greyed by the
            // blocked branch on an earlier update gets its configured look back.
            setActivateButtonText(presenter.getTicketViewData().getActivateButtonColor());
            applyStyle(
                    activateButton,
                    presenter.getTicketViewData().getActivateButtonStyle()
            );
            activationTimeText.setVisibility(View.GONE);
            warningContainer.setVisibility(View.GONE);

        } else if (state.canValidate()) {

            statusContainer.setVisibility(View.GONE);
            validationContainer.setVisibility(View.VISIBLE);
            activateButton.setVisibility(View.GONE);
            warningContainer.setVisibility(View.GONE);

            // The activation time is shown only when the presenter enables it; otherwise it stays
            // hidden for validatable tickets too.
            if (presenter.isActivationTimeShown()) {
                activationTimeText.setVisibility(View.VISIBLE);
                updateActivatedAt(booking);
            } else {
                activationTimeText.setVisibility(View.GONE);
            }

            // Sets the validation container to the current mode's height at once, with no
            // animation, then refreshes the views.
            updateValidation();

        } else if (state.isActivationBlocked()) {

            // Blocked tickets keep the activate button visible but disabled, with grey text and a
            // grey value in the style-id slot, and show the warning instead of the status panel.
            validationContainer.setVisibility(View.GONE);
            activateButton.setVisibility(View.VISIBLE);
            activateButton.setEnabled(false);
            activateButton
                    .setTextColor(Color.parseColor("#767676"));
            setActivateButtonText("#D3D3D3");
            activationTimeText.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
            warningContainer.setVisibility(View.VISIBLE);

        } else {

            // Any other state shows only the status panel, whose colours and text were already set
            // above.
            statusContainer.setVisibility(View.VISIBLE);
            validationContainer.setVisibility(View.GONE);
            activateButton.setVisibility(View.GONE);
            activationTimeText.setVisibility(View.GONE);
            warningContainer.setVisibility(View.GONE);
            warningContainer.setVisibility(View.GONE);

        }

    }

    private void updateStrapline(final Booking booking) {
        // The cast selects the CharSequence overload of isEmpty. An empty summary hides the
        // strapline; otherwise the text is set before the container is shown.
        if (StringUtils.isEmpty((CharSequence) booking.getSummary())) {

            straplineContainer.setVisibility(View.GONE);

        } else {

            straplineText.setText(booking.getSummary());
            straplineContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the text is updated here. Visibility stays as the last showTicket left it.
     */
    void refreshUseItOrLoseIt() {
        updateUseItOrLoseItText();
    }

    private void updateUseItOrLoseItVisibility(final TicketState state) {

        // Both the presenter flag and the LIVE state are required, so every other state hides the
        // container.
        boolean shouldShowUseItOrLoseIt =
                presenter.isUseItOrLoseItEnabled() && state == TicketState.LIVE;

        if (shouldShowUseItOrLoseIt) {
            // The text is updated before the container is shown, so stale text never appears.
            updateUseItOrLoseItText();
            this.useItOrLoseItContainer.setVisibility(View.VISIBLE);
        } else {
            this.useItOrLoseItContainer.setVisibility(View.GONE);
        }
    }

    private void updateUseItOrLoseItText() {
        useItOrLoseItText.setText(presenter.getUseItOrLoseItText());
    }

    /**
     * BEFORE_VP, LIVE, PENDING_ACTIVE and ACTIVE get black text on white. Every other state, for
     * example USED or EXPIRED, gets white text on black.
     */
    private void applyStatusColours(final Booking booking) {

        final TicketState state = booking.getDetails();

        switch (state) {
            case BEFORE_VP:
            case LIVE:
            case PENDING_ACTIVE:
            case ACTIVE:

                statusContainer
                        .setBackgroundColor(Color.WHITE);
                statusHeaderText
                        .setTextColor(Color.BLACK);
                statusSubHeaderText
                        .setTextColor(Color.BLACK);
                break;

            default:
                statusContainer
                        .setBackgroundColor(Color.BLACK);
                statusHeaderText
                        .setTextColor(Color.WHITE);
                statusSubHeaderText
                        .setTextColor(Color.WHITE);

        }

    }

    /**
     * Both texts start empty, so a state with no case here, such as PENDING_ACTIVE or ACTIVE,
     * shows blank status lines.
     */
    private void applyStatusText(final Booking booking) {

        final TicketState state = booking.getDetails();

        String headerText = "";
        String subHeaderText = "";

        switch (state) {

            case BEFORE_VP:
                // BEFORE_VP is the only case that takes its time from the policy's valid-from
                // timestamp. The USED, EXPIRED, CANCELLED and REFUNDED cases below all use the
                // booking's creation time.
                final Long startMillis = booking.getPolicy().getValidFromTimestamp();
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_before_valid_header);
                subHeaderText = formatStatusMessage(
                        R.string.com_belsavik_talrovo_sdk_ticket_status_before_valid_sub_header,
                        startMillis);
                break;

            case LIVE:
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_live_header);
                subHeaderText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_live_sub_header);
                break;

            case USED:
                final Long usedMillis = booking.getCreatedAt();
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_used_header);
                subHeaderText = formatStatusMessage(
                        R.string.com_belsavik_talrovo_sdk_ticket_status_used_sub_header,
                        usedMillis);
                break;

            case EXPIRED:
                final Long expMillis = booking.getCreatedAt();
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_expired_header);
                subHeaderText = formatStatusMessage(
                        R.string.com_belsavik_talrovo_sdk_ticket_status_expired_sub_header,
                        expMillis);
                break;

            case CANCELLED:
                final Long cancelled = booking.getCreatedAt();
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_cancelled_header);
                subHeaderText = formatStatusMessage(
                        R.string.com_belsavik_talrovo_sdk_ticket_status_cancelled_sub_header,
                        cancelled);
                break;

            case REFUNDED:
                final Long refunded = booking.getCreatedAt();
                headerText = getString(R.string.com_belsavik_talrovo_sdk_ticket_status_refunded_header);
                subHeaderText = formatStatusMessage(
                        R.string.com_belsavik_talrovo_sdk_ticket_status_refunded_sub_header,
                        refunded);
                break;
        }

        statusHeaderText.setText(headerText);
        statusSubHeaderText.setText(subHeaderText);

    }

    /**
     * A null timestamp gives an empty sub-header instead of a format string with no argument.
     * Otherwise the presenter formats the time, and the result fills the resource's placeholder.
     */
    private String formatStatusMessage(final int messageResourceId, final Long startMillis) {

        String statusMessage = "";

        if (startMillis != null) {
            statusMessage = getString(messageResourceId, presenter.formatStatusTime(startMillis));
        }

        return statusMessage;
    }

    /**
     * The HTML string is loaded with the url as its base, so relative references resolve against
     * it. The encoding and history URL are left null.
     */
    void loadContent(String url, String contentString) {

        configurableContentWebView
                .loadDataWithBaseURL(url, contentString, "text/html", null, null);
    }

    /**
     * The height must be set before the view refresh, because the refresh only switches visibility
     * and alpha.
     */
    private void updateValidation() {

        setValidationHeight(presenter.getValidationMode().getHeight(getResources()));

        updateValidationView();
    }

    /**
     * Used both for the immediate height set and for every animation frame.
     */
    private void setValidationHeight(final int height) {
        final ViewGroup.LayoutParams params =
                validationViewContainer.getLayoutParams();
        params.height = height;
        validationViewContainer.setLayoutParams(params);
    }

    /**
     * Called after a toggle animation and on each validatable update. It puts the views in their
     * resting state for the presenter's current mode.
     */
    private void updateValidationView() {

        if (presenter.getValidationMode() == ValidationMode.BARCODE) {
            barcodeImageView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the hidden view's layout space inside the container.
            visualValidationView.setVisibility(View.INVISIBLE);
        } else {
            barcodeImageView.setVisibility(View.INVISIBLE);
            visualValidationView.setVisibility(View.VISIBLE);
        }

        // The cross-fade leaves partial alphas, so both views are reset to fully opaque here.
        barcodeImageView.setAlpha(1.0f);
        visualValidationView.setAlpha(1.0f);

        // The toggle arrows and prompt are aligned with the mode. The presenter then redraws the
        // barcode and visual validation content.
        updateToggleVisibility(presenter.getValidationMode());
        presenter.refreshBarcode();
        presenter.refreshVisualValidation();
    }

    /**
     * Given the mode being shown or animated to, BARCODE shows the up arrow with the colour-bars
     * prompt, and any other mode shows the down arrow with the barcode prompt.
     */
    void updateToggleVisibility(final ValidationMode nextMode) {
        if (nextMode == ValidationMode.BARCODE) {
            validationToggleUpImage.setVisibility(View.VISIBLE);
            validationToggleDownImage.setVisibility(View.INVISIBLE);
            pullToRevealText
                    .setText(R.string.com_belsavik_talrovo_sdk_ticket_show_colour_bars);
        } else {
            validationToggleUpImage.setVisibility(View.INVISIBLE);
            validationToggleDownImage.setVisibility(View.VISIBLE);
            pullToRevealText.setText(R.string.com_belsavik_talrovo_sdk_ticket_show_barcode);
        }
    }

    /**
     * A null activation start time leaves the text empty instead of formatting it.
     */
    private void updateActivatedAt(final Booking booking) {

        String activatedAt = "";

        final Long actTime;
        actTime = booking.getRestrictions().getActivationStartTimestamp();

        if (actTime != null) {
            final String timeText = presenter.formatActivationTime(actTime);
            activatedAt = getString(R.string.com_belsavik_talrovo_sdk_ticket_activated_at, timeText);
        }

        activationTimeText.setText(activatedAt);
    }

    /**
     * Flips between the two modes: BARCODE goes to VISUAL_VALIDATOR, and anything else goes to
     * BARCODE. The presenter's mode changes only when the animation ends.
     */
    void toggleValidation() {

        if (presenter.getValidationMode() == ValidationMode.BARCODE) {
            animateToValidationMode(ValidationMode.VISUAL_VALIDATOR);
        } else {
            animateToValidationMode(ValidationMode.BARCODE);
        }

    }

    private void animateToValidationMode(final ValidationMode mode) {

        // Starts from the container's measured height, not the mode's nominal height, so the
        // animation begins where the view actually is.
        final int currentValidationModeHeight = validationViewContainer.getHeight();
        final int toValidationModeHeight = mode.getHeight(getResources());
        final ValueAnimator heightAnimator =
                ValueAnimator.ofInt(currentValidationModeHeight, toValidationModeHeight);

        // OvershootInterpolator briefly carries the height past the target before it settles back.
        heightAnimator.setInterpolator(new OvershootInterpolator());

        // The duration comes from an integer resource shared with other UI animations.
        heightAnimator.setDuration(
                        getResources().getInteger(R.integer.com_belsavik_talrovo_sdk_ui_default_animation_duration));

        // The listener disables the toggle for the length of the animation and commits the mode at
        // the end.
        final ToggleAnimationListener onHeightReachedTarget = new ToggleAnimationListener(mode);
        heightAnimator.addListener(onHeightReachedTarget);
        heightAnimator.addUpdateListener(this::onValidationAnimationUpdate);

        heightAnimator.start();

    }

    /**
     * ofInt was used, so every animated value is an Integer.
     */
    private void onValidationAnimationUpdate(final ValueAnimator animation) {
        applyAnimationHeight((Integer) animation.getAnimatedValue());
    }

    /**
     * Runs on every frame, with both views visible and their alphas set from the current height.
     */
    private void applyAnimationHeight(final int height) {

        setValidationHeight(height);

        barcodeImageView.setVisibility(View.VISIBLE);
        visualValidationView.setVisibility(View.VISIBLE);

        final int heightMin = ValidationMode.VISUAL_VALIDATOR.getHeight(getResources());
        final int heightMax = ValidationMode.BARCODE.getHeight(getResources());
        final int heightDelta = heightMax - heightMin;

        // Cross-fade: fully barcode at its height, fully visual validation at its height.
        final float progress = (float) (height - heightMin) / (float) heightDelta;
        final float inverseProgress = 1 - progress;

        visualValidationView.setAlpha(inverseProgress);
        barcodeImageView.setAlpha(progress);

    }

    /**
     * The mode is set on the presenter first, because updateValidationView reads it back. The
     * presenter is told afterwards, once the views match.
     */
    void onValidationModeChanged(final ValidationMode nextMode) {

        presenter.setValidationMode(nextMode);

        updateValidationView();

        presenter.onValidationModeChanged();
    }

    void showActivationError() {
        Toast.makeText(requireContext(), R.string.com_belsavik_talrovo_sdk_ticket_activation_error,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the bitmap in a drawable tied to this fragment's resources.
     */
    void setBarcodeBitmap(final Bitmap barcode) {

        final BitmapDrawable barcodeDrawable =
                new BitmapDrawable(getResources(), barcode);

        // Anti-aliasing and dithering are turned off, so the barcode's pixel edges are drawn
        // without smoothing or dither noise.
        barcodeDrawable.setAntiAlias(false);
        barcodeDrawable.setDither(false);

        barcodeImageView.setImageDrawable(barcodeDrawable);

    }

    /**
     * The methods from here to stopVisualValidation delegate to the visual validation view.
     */
    void setDateTimeText(String dateTimeText) {

        visualValidationView.setDateTimeText(dateTimeText);

    }

    void setCellDrawables(Drawable[] cellDrawables) {

        visualValidationView.setCellDrawables(cellDrawables);

    }

    void startVisualValidation() {
        visualValidationView.start();
    }

    void stopVisualValidation() {
        visualValidationView.stop();
    }

    /**
     * When the presenter requires a disclaimer, the dialog is shown first and activation waits for
     * its result in onActivityResult. Otherwise activation starts immediately.
     */
    void onActivateRequested() {

        if (presenter.isActivationDisclaimerRequired()) {
            showActivationDisclaimer();
        } else {
            presenter.activateTicket();
        }

    }

    /**
     * The title, message and button text all come from the presenter.
     */
    void showActivationDisclaimer() {

        final String activationDisclaimerTitle = presenter
                .getActivationDisclaimerTitle();
        final String activationDisclaimerMessage = presenter
                .getActivationDisclaimerMessage();
        final String activationDisclaimerButton =
                presenter.getActivationDisclaimerButtonText();

        final ActivationDisclaimerDialogFragment fragment =
                ActivationDisclaimerDialogFragment.newInstance(
                        getTalrovoSDK(),
                        activationDisclaimerTitle,
                        activationDisclaimerMessage,
                        activationDisclaimerButton);

        // Request code 0 links the dialog's result to the check in onActivityResult.
        fragment.setTargetFragment(this, 0);
        // The dialog is shown through the parent fragment manager. The tag is its name there.
        fragment.show(getParentFragmentManager(), "ticket_activation_disclaimer_dialog_fragment");

    }

    /**
     * Opens the ticket actions dialog for the same ticket id as the info screen.
     */
    void showTicketActions() {

        final String ticketId = presenter.getTicketId();
        final TicketActionsFragment fragment = TicketActionsFragment.newInstance(getTalrovoSDK(), ticketId);
        fragment.show(getParentFragmentManager(), "ticket_action_fragment");
    }

    /**
     * Turned off while a toggle animation runs, so a second tap cannot start a competing
     * animation.
     */
    void setValidationToggleEnabled(final boolean enabled) {
        validationToggleContainer.setEnabled(enabled);
    }

    /**
     * Carries the target mode of one toggle animation. It switches the arrows at the start and
     * commits the mode at the end.
     */
    private class ToggleAnimationListener extends AnimatorListenerAdapter {

        private final ValidationMode mode;

        ToggleAnimationListener(final ValidationMode mode) {
            this.mode = mode;
        }

        @Override
        public void onAnimationStart(final Animator animation) {
            // At the start, the toggle is disabled and the arrows and prompt already describe the
            // target mode.
            setValidationToggleEnabled(false);
            updateToggleVisibility(mode);
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // At the end, the toggle is re-enabled and the mode is committed, which resets both
            // alphas. The container keeps the final animated height, which is the target height.
            setValidationToggleEnabled(true);
            onValidationModeChanged(mode);
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            // On cancel the platform also calls onAnimationEnd afterwards, so the mode is still
            // committed there; this only re-enables the toggle.
            setValidationToggleEnabled(true);
        }
    }
}
