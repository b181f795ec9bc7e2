/*
 * Lists balance accounts as rows that show the account reference and a check mark, and keeps
 * single-selection toggling inside the adapter. A tap reports the position, account reference and
 * balance account id to the listener. checkCard sets the selected flags on the model objects and
 * remembers the chosen index in mPreviousPosition, so checking the selected row again clears it.
 * Binding reads those flags back to show or hide the mark, so callers notify the adapter after
 * calling checkCard or clearAllCheckedCards.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.TransactionBalanceAccount;

import java.util.ArrayList;

public class TransactionBalanceAccountsAdapter extends RecyclerView.Adapter<TransactionBalanceAccountsAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructors replace this with the caller's list, which updatDataSet then clears and
     * refills in place.
     */
    private ArrayList<TransactionBalanceAccount> mTransactionBalanceAccounts = new ArrayList<>();
    private OnCardClickListener onCardClickListener;
    /**
     * Index of the currently selected account, or -1 when none is selected; checkCard compares
     * against it to toggle.
     */
    private int mPreviousPosition = -1;

    /**
     * This constructor leaves context and the listener null, so clicking a row would throw.
     */
    public TransactionBalanceAccountsAdapter(ArrayList<TransactionBalanceAccount> transactionBalanceAccounts) {
        mTransactionBalanceAccounts = transactionBalanceAccounts;
    }

    public TransactionBalanceAccountsAdapter(Context mContext, ArrayList<TransactionBalanceAccount> transactionBalanceAccounts, OnCardClickListener listener) {
        context = mContext;
        mTransactionBalanceAccounts = transactionBalanceAccounts;
        this.onCardClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_balance_account_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionBalanceAccountsAdapter.ViewHolder holder, int position) {
        TransactionBalanceAccount transactionBalanceAccount = mTransactionBalanceAccounts.get(position);

        if ((transactionBalanceAccount != null) && (transactionBalanceAccount.getAccountReference() != null)) {
            // Uses the item view's own context, so binding also works with the constructor that
            // sets no context. deposit_card_number is a format string filled with the account
            // reference.
            holder.paymentCardName.setText(String.format(holder.itemView.getContext().getString(R.string.deposit_card_number), transactionBalanceAccount.getAccountReference()));
            // GONE drops the mark's space entirely when the account is not selected.
            holder.checkedPaymentCard.setVisibility(transactionBalanceAccount.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which either constructor can store, reads as zero rows.
        return mTransactionBalanceAccounts != null ? mTransactionBalanceAccounts.size() : 0;
    }

    public void updatDataSet(ArrayList<TransactionBalanceAccount> list){
        // Copying first matters when list is the same object as mTransactionBalanceAccounts, since
        // clear would otherwise empty the source before addAll.
        ArrayList<TransactionBalanceAccount> items = new ArrayList<>(list);
        mTransactionBalanceAccounts.clear();
        mTransactionBalanceAccounts.addAll(items);

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView paymentCardName;
        private ImageView checkedPaymentCard;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            paymentCardName = (TextView) itemView.findViewById(R.id.payment_card_name);
            checkedPaymentCard = (ImageView) itemView.findViewById(R.id.checked_payment_card);
        }



        @Override
        public void onClick(View v) {
            // The account is looked up again by adapter position, so a click arriving after
            // removal with NO_POSITION is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            onCardClickListener.onCardClick(this.getAdapterPosition(),
                    mTransactionBalanceAccounts.get(getAdapterPosition()).getAccountReference(),
                    mTransactionBalanceAccounts.get(getAdapterPosition()).getBalanceAccountId());

        }
    }

    public interface OnCardClickListener {
        void onCardClick(int position, String cardNumber, int cardId);
    }


    /**
     * Selects the account at position and clears all others, unless that position is already
     * selected, in which case everything is cleared. Example: with mPreviousPosition -1,
     * checkCard(2) selects item 2, sets mPreviousPosition to 2 and returns true. A second
     * checkCard(2) clears item 2, resets mPreviousPosition to -1 and returns false. It does not
     * notify the adapter.
     */
    public boolean checkCard(int position) {
        boolean checkedOneCard = false;
        for (int i = 0; i < mTransactionBalanceAccounts.size(); i++) {
            if (i == position && i != mPreviousPosition) {
                mTransactionBalanceAccounts.get(i).setSelected(true);
                mPreviousPosition = i;
            } else {
                mTransactionBalanceAccounts.get(i).setSelected(false);
                if (i == position) {
                    mPreviousPosition = -1;
                }
            }
        }
        if(mPreviousPosition != -1){
            checkedOneCard = true;
        }
        return checkedOneCard;
    }

    /**
     * Clears only the flags; it neither notifies the adapter nor resets mPreviousPosition.
     */
    public void clearAllCheckedCards() {
        for (TransactionBalanceAccount account : mTransactionBalanceAccounts) {
            account.setSelected(false);
        }
    }

    /**
     * Returns null instead of throwing when the list is null or position is at or past its end.
     */
    public TransactionBalanceAccount getItem(int position){

        TransactionBalanceAccount selectedAccount = null;

        if(mTransactionBalanceAccounts != null && position < mTransactionBalanceAccounts.size()){
            selectedAccount = mTransactionBalanceAccounts.get(position);
        }

        return selectedAccount;
    }
}
