package com.belsavik.talrovo.sdk.ui.features.barcodeview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeImageGenerator;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ui.DimensionsKt;
import com.belsavik.talrovo.sdk.ui.ResourcesKt;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.views.ticket.barcode.BarcodeType;

/**
 * Draws a barcode payload; with no payload (or one that can't be drawn) it shows nothing.
 */
public final class BarcodeFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    private static final float BARCODE_SIZE_DP = 240f;

    private final BarcodeImageGenerator barcodeImageGenerator = new BarcodeImageGenerator();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        return image;
    }

    /**
     * Draws the payload as an Aztec code.
     */
    public void showBarcodePayload(final String payload) {
        showBarcodePayload(payload, BarcodeType.AZTEC);
    }

    public void showBarcodePayload(final String payload, final BarcodeType type) {
        final ImageView image = (ImageView) requireView();
        final JobResult<Bitmap> barcode = payload == null ? null : barcodeImageGenerator.generate(payload, type,
                (int) DimensionsKt.dpToPx(ResourcesKt.getDisplayMetrics(this), BARCODE_SIZE_DP));
        if (barcode == null || barcode.hasFailure()) {
            image.setImageDrawable(null);
        } else {
            image.setImageBitmap(barcode.getResult());
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public BarcodeFragment newInstance(final TalrovoSDK talrovoSDK) {
            final BarcodeFragment fragment = new BarcodeFragment();
            fragment.setArguments(BaseFragment.createBaseArguments(talrovoSDK));
            return fragment;
        }
    }
}
