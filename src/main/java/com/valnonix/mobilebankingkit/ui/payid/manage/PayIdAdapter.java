/*
 * Binds a list of PayId entries to the rows of a RecyclerView and passes a tapped row's PayId to a
 * click listener. Each bind fills the title, subtitle and account detail text, then uses the alias
 * status to pick an optional status label, and uses the alias type together with the status to
 * pick the row icon. The view holder looks up its views once when it is created and keeps the
 * PayId last bound to it, which its click handler passes on.
 */
package com.valnonix.mobilebankingkit.ui.payid.manage;

import app.data.FeatureToggles;
import app.resources.DrawableIds;
import app.resources.ResourceIdsPrimary;
import app.resources.StringIds;
import app.resources.ViewIds2;
import app.status2.ContactType;
import app.status2.PayIdStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.payid.PayId;

import java.util.List;

class PayIdAdapter extends RecyclerView.Adapter<PayIdAdapter.PayIdViewHolder> {
    /**
     * Read by position on each bind and by getItemCount. The field holds the caller's own list, so
     * the rows change only after the caller changes that list and then notifies the adapter.
     */
    private final List<PayId> payIds;
    /**
     * Must not be null, because a row click calls it directly.
     */
    private OnPayIdClickListener listener;
    /**
     * Used to resolve colours and drawables while binding.
     */
    private Context context;

    PayIdAdapter(Context context, List<PayId> payIds, OnPayIdClickListener listener) {
        this.payIds = payIds;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PayIdViewHolder holder, int position) {
        // RecyclerView passes an adapter index from 0 to getItemCount() - 1.
        PayId payId = this.payIds.get(position);
        // Stored on the holder so its click handler reports the PayId of this row.
        holder.payId = payId;
        holder.titleText.setText(payId.getAlias().getIdentifier());
        holder.subtitleText.setText(payId.getAlias().getName());
        // Builds the account detail line. For example, BSB "123-456" and account "98765432" give
        // "123-456 | 98765432". A null BSB leaves only the account number, and if both are null
        // the line is empty.
        String bsb = payId.getAccount().getBsb() == null ? "" : payId.getAccount().getBsb() + " | ";

        String accountNumber = payId.getAccount().getAccountNumber() != null ? payId.getAccount().getAccountNumber() : "";


        holder.detailText.setText(bsb + accountNumber);
        ContactType contactType = payId.getAlias().getAliasType();

        PayIdStatus status = payId.getAlias().getStatus();
        // Colours are set on every bind, so a recycled holder always ends up with these base
        // colours whatever row it showed before.
        holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.textPrimary));
        holder.detailText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.textSecondary));
        holder.subtitleText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.textSecondary));

        // The status label starts hidden and only the cases below show it. ACTIVE therefore shows
        // no label.
        holder.statusText.setVisibility(View.GONE);
        // Switching on a null status throws NullPointerException. Any status without a case here
        // leaves the label hidden.
        switch (status) {
            case ACTIVE:
                break;
            case DISABLED:
                // A read-only DISABLED entry shows the support phone prompt in the read-only
                // colour. Any other DISABLED entry shows LOCKED in the locked colour.
                if (payId.isReadOnly()) {
                    holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.statusReadOnly));
                    // The phone number is read from the FeatureToggles instance on each bind and
                    // added after the fixed prefix.
                    holder.statusText.setText("TO UPDATE PLEASE CALL " + FeatureToggles.Companion.getInstance().getSupportPhone());
                    holder.statusText.setVisibility(View.VISIBLE);
                } else {
                    holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.statusLocked));
                    holder.statusText.setText("LOCKED");
                    holder.statusText.setVisibility(View.VISIBLE);
                }

                break;
            // PORTABLE and PORTABLE_REQUESTED use the same transfer colour and differ only in the
            // label text.
            case PORTABLE:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.statusTransfer));
                holder.statusText.setText("TRANSFERABLE");
                break;
            case PORTABLE_REQUESTED:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, StringIds.statusTransfer));
                holder.statusText.setText("TRANSFER REQUESTED");

                break;
        }

        // The icon depends on both alias type and status. Each type has active, read-only, locked
        // and transfer drawables, and both portable statuses use the transfer drawable. A null
        // type throws NullPointerException, and a type or status without a case leaves the icon
        // background unchanged.
        switch (contactType) {
            case ABN: {
                switch (status) {
                    case ACTIVE:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdAbnActive));
                        break;
                    case DISABLED:

                        // isReadOnly splits DISABLED here the same way it does for the status
                        // label, so the icon and the label agree.
                        if (payId.isReadOnly()) {
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdAbnReadOnly));

                        } else
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdAbnLocked));

                        break;
                    case PORTABLE_REQUESTED:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdAbnTransfer));

                        break;
                    case PORTABLE:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdAbnTransfer));

                        break;
                }

                break;
            }
            case EMAIL: {
                switch (status) {
                    case ACTIVE:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdEmailActive));
                        break;
                    case DISABLED:

                        if (payId.isReadOnly()) {
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdEmailReadOnly));
                        } else
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdEmailLocked));

                        break;
                    case PORTABLE_REQUESTED:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdEmailTransfer));

                        break;
                    case PORTABLE:

                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdEmailTransfer));

                        break;
                }
                break;
            }

            case PHONE: {
                switch (status) {
                    case ACTIVE:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdPhoneActive));

                        break;
                    case DISABLED:

                        if (payId.isReadOnly()) {
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdPhoneReadOnly));

                        } else
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdPhoneLocked));

                        break;
                    case PORTABLE_REQUESTED:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdPhoneTransfer));

                        break;
                    case PORTABLE:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdPhoneTransfer));

                        break;
                }
                break;
            }

            case ORGANISATION: {
                switch (status) {
                    case ACTIVE:

                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdOrganisationActive));
                        break;
                    case DISABLED:
                        if (payId.isReadOnly()) {

                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdOrganisationReadOnly));
                        } else
                            holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdOrganisationLocked));

                        break;
                    case PORTABLE_REQUESTED:
                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdOrganisationTransfer));

                        break;
                    case PORTABLE:

                        holder.icon.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.payIdOrganisationTransfer));

                        break;
                }
                break;
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself. The parent is
     * still passed so the layout parameters of the inflated row are resolved against it.
     */
    @Override
    public PayIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIdsPrimary.payIdItem, parent, false);
        return new PayIdViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return payIds.size();
    }

    /**
     * The caller implements this to handle a tapped row.
     */
    interface OnPayIdClickListener {
        void onPayIdClick(PayId payId);
    }

    /**
     * An inner class, so onClick can reach the adapter's listener through PayIdAdapter.this.
     */
    class PayIdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Null until the first bind, then replaced on every bind.
         */
        PayId payId;
        ImageView icon;
        TextView titleText;
        TextView subtitleText;
        TextView detailText;
        TextView statusText;

        LinearLayout container;

        /**
         * Views are found once here and reused for every later bind of this holder.
         */
        PayIdViewHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target.
            itemView.setOnClickListener(this);

            this.icon = itemView.findViewById(ViewIds2.payIdIcon);
            this.titleText = itemView.findViewById(ViewIds2.payIdTitle);
            this.subtitleText = itemView.findViewById(ViewIds2.payIdSubtitle);
            this.detailText = itemView.findViewById(ViewIds2.payIdDetail);
            this.statusText = itemView.findViewById(ViewIds2.payIdStatus);
            this.container = itemView.findViewById(ViewIds2.payIdContainer);
        }

        @Override
        public void onClick(View v) {
            PayIdAdapter.this.listener.onPayIdClick(payId);
        }
    }
}
