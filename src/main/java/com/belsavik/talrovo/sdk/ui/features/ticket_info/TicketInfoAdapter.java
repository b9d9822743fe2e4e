/*
 * Turns a Booking into a fixed list of header, value and sub-value rows for a RecyclerView.
 * populate rebuilds the whole list in this order: price, ticket number and fare type, then rows
 * that depend on the ticket state, then a purchased row, and finally it notifies the view. Each
 * TicketInfoItem carries its own three text styles, and onBindViewHolder applies them through
 * Styler before setting the text. Timestamp rows split one millisecond value into a medium date
 * (value) and a medium time (sub-value), with both empty for null. Instances come only from
 * Builder and show nothing until populate runs.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.helper.CurrencyFormatter;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ui.style.Styler;
import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketInfoAdapter extends RecyclerView.Adapter<TicketInfoAdapter.ViewHolder> {

    /**
     * Looks up the three text views of list_item_ticket_info once, when the holder is created, so
     * binding only restyles and sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView headerView;
        private TextView valueView;
        private TextView subValueView;

        ViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.ticket_info_item_header);
            valueView = itemView.findViewById(R.id.ticket_info_item_value);
            subValueView = itemView.findViewById(R.id.ticket_info_item_sub_value);
        }
    }

    /**
     * Collects the styling and price-formatting collaborators; each build call returns a new
     * adapter with an empty item list.
     */
    public static class Builder {

        private final TextStyles theme;
        private final Styler styler;
        private final CurrencyFormatter priceFormatter;

        public Builder(TextStyles theme, Styler styler, CurrencyFormatter priceFormatter) {
            this.theme = theme;
            this.styler = styler;
            this.priceFormatter = priceFormatter;
        }

        public TicketInfoAdapter build() {
            return new TicketInfoAdapter(priceFormatter, theme, styler);
        }
    }

    private final DateFormat dateFormat;
    private final DateFormat timeFormat;
    private final CurrencyFormatter priceFormatter;
    private final List<TicketInfoItem> items;
    private final TextStyles theme;
    private final Styler styler;

    /**
     * The constructor is private, so Builder is the only way to create an adapter.
     */
    private TicketInfoAdapter(CurrencyFormatter priceFormatter, TextStyles theme, Styler styler) {
        this.theme = theme;
        this.styler = styler;
        // Both formats take the default locale at construction time, so a later locale change
        // shows only in a newly built adapter.
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        this.priceFormatter = priceFormatter;

        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.list_item_ticket_info, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TicketInfoItem item = getItem(position);

        // Every bind sets all three styles and all three texts, so a recycled holder keeps nothing
        // from the row it showed before.
        styler.applyTextStyle(holder.headerView, item.getHeaderStyle());
        styler.applyTextStyle(holder.valueView, item.getValueStyle());
        styler.applyTextStyle(holder.subValueView, item.getSubValueStyle());

        holder.headerView.setText(item.getHeader());
        holder.valueView.setText(item.getValue());
        holder.subValueView.setText(item.getSubValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private TicketInfoItem getItem(int position) {
        return items.get(position);
    }

    void populate(Context context, Booking booking) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        items.clear();
        items.add(priceItem(context, booking));
        items.add(ticketNumberItem(context, booking));
        items.add(fareTypeItem(context, booking));

        // The state checks are exclusive and the first match wins. An active or pending-active
        // ticket gives 3+2+1 = 6 rows, used, expired or refunded gives 3+1+1 = 5, and any other
        // state gives the two validity rows, so 6.
        if (booking.getDetails().isActiveOrPendingActive()) {
            items.add(activatedItem(context, booking));
            items.add(activationEndsItem(context, booking));
        } else if (booking.getDetails().equals(TicketState.USED)) {
            items.add(usedItem(context, booking));
        } else if (booking.getDetails().equals(TicketState.EXPIRED)) {
            items.add(expiredItem(context, booking));
        } else if (booking.getDetails().equals(TicketState.REFUNDED)) {
            items.add(refundedItem(context, booking));
        } else {
            items.add(validFromItem(context, booking));
            items.add(validToItem(context, booking));
        }

        items.add(purchasedItem(context, booking));

        // The whole list has been replaced, so a full data-set change is signalled rather than
        // item-level notifications.
        notifyDataSetChanged();
    }

    /**
     * This is the only row built with createPlainItem, so only the price value uses the price text
     * style.
     */
    private TicketInfoItem priceItem(Context context, Booking booking) {
        return createPlainItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_price_header),
                priceFormatter.format(booking.getSession()),
                "");
    }

    private TicketInfoItem ticketNumberItem(Context context, Booking booking) {
        return createStyledItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_ticket_number_header),
                booking.getIdentifier(),
                "");
    }

    private TicketInfoItem fareTypeItem(Context context, Booking booking) {
        // The fare type value joins channel and vendor with a single space between them.
        return createStyledItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_fare_type_header),
                booking.getChannel() + " " + booking.getVendor(),
                "");
    }

    private TicketInfoItem validFromItem(Context context, Booking booking) {
        // A null policy passes a null timestamp, so the row keeps its header and shows an empty
        // date and time.
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_valid_from_header),
                booking.getPolicy() == null ? null : booking.getPolicy().getValidFromTimestamp());
    }

    private TicketInfoItem validToItem(Context context, Booking booking) {
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_valid_to_header),
                booking.getPolicy() == null ? null : booking.getPolicy().getValidToTimestamp());
    }

    private TicketInfoItem activatedItem(Context context, Booking booking) {
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_activated_header),
                booking.getRestrictions().getActivationStartTimestamp());
    }

    private TicketInfoItem activationEndsItem(Context context, Booking booking) {
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_activation_ends_header),
                booking.getRestrictions().getActivationEndTimestamp());
    }

    private TicketInfoItem purchasedItem(Context context, Booking booking) {
        // The purchased row takes its timestamp from getEndTime.
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_purchased_header),
                booking.getEndTime());
    }

    private TicketInfoItem expiredItem(Context context, Booking booking) {
        // The expired, refunded and used rows all show getCreatedAt and differ only in their
        // header string.
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_expired_header),
                booking.getCreatedAt());
    }

    private TicketInfoItem refundedItem(Context context, Booking booking) {
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_refunded_header),
                booking.getCreatedAt());
    }

    private TicketInfoItem usedItem(Context context, Booking booking) {
        return dateTimeItem(
                context.getString(R.string.com_belsavik_talrovo_sdk_ticket_info_used_header),
                booking.getCreatedAt());
    }

    /**
     * One millisecond value feeds both columns: the medium date becomes the value and the medium
     * time becomes the sub-value. For null, formatDate and formatTime both return "", so the row
     * shows only its header.
     */
    private TicketInfoItem dateTimeItem(String header, Long value) {
        return createStyledItem(
                header,
                formatDate(dateFormat, value),
                formatTime(timeFormat, value));
    }

    /**
     * Differs from createStyledItem only in the value style, which here is the price text style.
     */
    private TicketInfoItem createPlainItem(String header, String value, String subValue) {
        return new TicketInfoItem.Builder()
                .setHeader(header)
                .setHeaderStyle(theme.getHeaderTextStyle())
                .setValue(value)
                .setValueStyle(theme.getPriceTextStyle())
                .setSubValue(subValue)
                .setSubValueStyle(theme.getSubValueTextStyle())
                .build();
    }

    private TicketInfoItem createStyledItem(String header, String value, String subValue) {
        return new TicketInfoItem.Builder()
                .setHeader(header)
                .setHeaderStyle(theme.getHeaderTextStyle())
                .setValue(value)
                .setValueStyle(theme.getValueTextStyle())
                .setSubValue(subValue)
                .setSubValueStyle(theme.getSubValueTextStyle())
                .build();
    }

    /**
     * The Long goes to DateFormat.format(Object), which treats a Number as epoch milliseconds. For
     * null the result is an empty string and nothing is formatted.
     */
    private String formatDate(DateFormat dateFormat, Long timeInMillis) {
        String value = "";
        if (timeInMillis != null) {
            value = dateFormat.format(timeInMillis);
        }
        return value;
    }

    /**
     * Same null rule as formatDate, applied with the time-only format.
     */
    private String formatTime(DateFormat timeFormat, Long timeInMillis) {
        String value = "";
        if (timeInMillis != null) {
            value = timeFormat.format(timeInMillis);
        }
        return value;
    }
}
