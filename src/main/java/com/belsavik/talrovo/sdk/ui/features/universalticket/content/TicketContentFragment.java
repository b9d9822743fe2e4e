package com.belsavik.talrovo.sdk.ui.features.universalticket.content;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeImageGenerator;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;
import com.belsavik.talrovo.sdk.ui.DimensionsKt;
import com.belsavik.talrovo.sdk.ui.ResourcesKt;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketSectionFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.barcode.TicketBarcodes;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.PeriodicRunner;
import com.belsavik.talrovo.sdk.ui.views.ticket.barcode.BarcodeType;

/**
 * The ticket to show for validation: its name and its barcode, drawn again at the theme's refresh
 * interval (a dynamic barcode changes). Where the ticket has no barcode to show, it says so. Back
 * returns to the ticket's main screen.
 */
public final class TicketContentFragment extends UniversalTicketSectionFragment {

    public static final Companion Companion = new Companion();

    private static final float BARCODE_SIZE_DP = 240f;

    private final BarcodeImageGenerator barcodeImageGenerator = new BarcodeImageGenerator();
    private TicketBarcodes barcodes;
    private PeriodicRunner barcodeRefresh;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addBackButton();
        getViewModel().getState().observe(getViewLifecycleOwner(), this::showTicket);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barcodeRefresh != null) {
            barcodeRefresh.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (barcodeRefresh != null) {
            barcodeRefresh.start();
        }
    }

    private void showTicket(final SdkContext state) {
        getTextView(R.id.universalTicketTitle).setText(state.getConfig().getProductDisplayName());
        barcodes = new TicketBarcodes(state);
        if (barcodeRefresh != null) {
            barcodeRefresh.stop();
        }
        barcodeRefresh = new PeriodicRunner(this::showBarcode, Math.max(1, barcodes.getRefreshInterval()));
        if (isResumed()) {
            barcodeRefresh.start();
        } else {
            showBarcode();
        }
    }

    private void showBarcode() {
        final ImageView image = (ImageView) findViewById(R.id.universalTicketBarcode);
        final Barcode barcode = barcodes.getCurrentBarcode();
        final JobResult<Bitmap> bitmap = barcode == null ? null : barcodeImageGenerator.generate(barcode.getPayload(),
                BarcodeType.forSymbology(barcode.getSymbology()),
                (int) DimensionsKt.dpToPx(ResourcesKt.getDisplayMetrics(this), BARCODE_SIZE_DP));
        if (bitmap == null || bitmap.hasFailure()) {
            image.setVisibility(View.GONE);
            getTextView(R.id.universalTicketBody).setText(R.string.com_belsavik_talrovo_sdk_universal_ticket_barcode_unavailable);
        } else {
            image.setImageBitmap(bitmap.getResult());
            image.setVisibility(View.VISIBLE);
            getTextView(R.id.universalTicketBody).setText("");
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public TicketContentFragment create(final String ticketId) {
            final TicketContentFragment fragment = new TicketContentFragment();
            fragment.setArguments(withTicketId(new Bundle(), ticketId));
            return fragment;
        }
    }
}
