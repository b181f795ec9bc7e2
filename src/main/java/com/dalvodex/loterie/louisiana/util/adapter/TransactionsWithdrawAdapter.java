/*
 * Displays withdraw options as rows with no click handling. The first line shows the bank name,
 * and the second combines the payment method's display name with the account reference. The option
 * list is held by reference and only read. getItem lets callers fetch the option for a position
 * they track themselves.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.WithdrawOption;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

public class TransactionsWithdrawAdapter extends RecyclerView.Adapter<TransactionsWithdrawAdapter.ViewHolder> {

    /**
     * Starts empty, so the no-argument constructor yields an adapter with zero rows.
     */
    private ArrayList<WithdrawOption> withdrawOptions = new ArrayList<>();

    public TransactionsWithdrawAdapter() {
    }

    public TransactionsWithdrawAdapter(ArrayList<WithdrawOption> options) {
        withdrawOptions = options;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_option_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionsWithdrawAdapter.ViewHolder holder, int position) {
        WithdrawOption withdrawOption = withdrawOptions.get(position);

        if ((withdrawOption != null) && (withdrawOption.getPaymentAccountDetails() != null)) {
            // The bank name line is only written when a name is present.
            if(withdrawOption.getPaymentAccountDetails().getBankName() != null){
                holder.paymentMethodName.setText(withdrawOption.getPaymentAccountDetails().getBankName());
            }

            StringBuilder sb = new StringBuilder();
            // A missing display name becomes an empty string, so the text can begin with the
            // newline. Example: a display name "Transfer" with reference "1234" gives "Transfer"
            // and "1234" on two lines, and an empty reference leaves just "Transfer".
            String paymentMethodDisplayName = withdrawOption.getPaymentAccountDetails() != null &&
                    withdrawOption.getPaymentAccountDetails().getPaymentMethodDisplayName() != null ?
                    withdrawOption.getPaymentAccountDetails().getPaymentMethodDisplayName() : "" ;
            sb.append(paymentMethodDisplayName);

            if (!UtilitiesHelper.isEmpty(withdrawOption.getAccountReference())) {
                sb.append("\n").append(withdrawOption.getAccountReference());
            }
            holder.paymentMethodAccountReference.setText(sb.toString());
        }
    }

    @Override
    public int getItemCount() {
        return withdrawOptions.size();
    }

    /**
     * Static because it uses nothing from the adapter instance; no click listener is attached to
     * its view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView paymentMethodName;
        private TextView paymentMethodAccountReference;

        public ViewHolder(View itemView) {
            super(itemView);
            paymentMethodName = (TextView) itemView.findViewById(R.id.payment_method_name);
            paymentMethodAccountReference = (TextView) itemView.findViewById(R.id.payment_method_account_reference);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public WithdrawOption getItem(int position){
        return withdrawOptions.get(position);
    }
}
