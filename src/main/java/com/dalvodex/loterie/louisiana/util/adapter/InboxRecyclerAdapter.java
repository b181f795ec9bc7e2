/*
 * Binds inbox push messages into recycler rows. Each row shows the title, the text, how long ago
 * the message was created, a read or unread state, and an image and colour chosen from the
 * message's extra data. The constructor reads the stored setup once, and onBindViewHolder uses it
 * to map a game code in the extra payload to that game's logo and colour. The message list is held
 * by reference, so changes the caller makes appear after a notify. Tapping a row passes the
 * message at the row's current adapter position to OpalInbox.presentInboxMessage.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.push.model.InboxMessage;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.model.setup.Setup;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

/**
 * Adapter class that populates the information inside inbox recyclerView.
 */
public class InboxRecyclerAdapter extends RecyclerView.Adapter<InboxRecyclerAdapter.ViewHolder> {
    /**
     * Used only by the constructor's log line.
     */
    private static final String TAG = "InboxAdapter";

    private Context mContext;
    private ArrayList<InboxMessage> inboxMessages;
    private LayoutInflater mInflater;
    private Setup mSetup;
    private Activity mActivity;

    public InboxRecyclerAdapter(Context aContext, ArrayList<InboxMessage> messages, ConnectivityHelper aConnHelper, Activity activity) {
        LogHelper.d(TAG, "InboxAdapter created");
        mContext = aContext;
        inboxMessages = messages;
        mInflater = LayoutInflater.from(aContext);
        // Read once for the adapter's lifetime. If it is null, every row with extra data falls
        // back to the default inbox image and grey frame.
        mSetup = SharedPreferencesHelper.getSetup(mContext);
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(mContext);
        // Only inflates the item layout. The ViewHolder constructor finds the views and applies
        // fonts, so that work runs once per holder rather than on every bind.
        View view = localLayoutInflater.inflate(R.layout.activity_inbox_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null entry returns before any view is touched.
        InboxMessage message = inboxMessages.get(position);
        if (message == null) return;
        GameType gameType;
        Content content;

        viewHolder.mTitleView.setText(message.getTitle());
        viewHolder.mMessageView.setText(message.getText());
        // The creation time is multiplied by 1000L, which treats it as seconds and converts it to
        // milliseconds for DateHelper.getDateDiff. The long literal keeps the product from
        // overflowing int: 1,700,000,000 × 1000 is far above Integer.MAX_VALUE.
        viewHolder.mInformationView.setText(DateHelper.getDateDiff(message.getCreatedAt() * 1000L));

        // Unread rows get the unread background and the indicator; read rows hide the
        // indicator and get back the white background of the item layout.
        if (!message.getRead()) {
            viewHolder.mMessageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_unread));
            viewHolder.mNotificationIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMessageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            viewHolder.mNotificationIndicator.setVisibility(View.GONE);
        }

        if (message.getExtra() != null) {
            // Holders are recycled, so the top padding set by the no-extra branch below must be
            // reset here. Otherwise a reused row would keep its shifted icon.
            viewHolder.mImageView.setPadding(0, 0, 0, 0);
            // A code of 0 skips the game lookup, so the row gets the default image.
            int gameCode = message.getExtra().optInt("g");
            gameType = (gameCode != 0) ? GamesHelper.getGameTypeByGameCode(gameCode) : null;
            // Content is looked up only when both the stored setup and a game type exist;
            // otherwise the default inbox image and colour are shown.
            content = (mSetup != null && gameType != null) ? mSetup.getContentByGameType(gameType) : null;

            if (content != null) {
                // The drawable is found by resource name from content.logo rather than by a
                // compiled id.
                int imageResourceId = UiHelper.getResourceIdentifier(mContext, UiHelper.ResourceType.DRAWABLE,
                        content.logo);
                viewHolder.mImageView.setImageResource(imageResourceId);
                // The game's main colour is the default. A non-empty content.backgroundColor
                // replaces it. Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                // throws IllegalArgumentException for anything else.
                String color = content.presentationInterface.gameColors.main;

                if (!UtilitiesHelper.isEmpty(content.backgroundColor)) {
                    color = content.backgroundColor;
                }

                viewHolder.mImageContainerView.setBackgroundColor(Color.parseColor(color));
            } else {
                // Reached when there is no game type, no stored setup, or no content for the game.
                viewHolder.mImageView.setImageResource(R.drawable.ic_inbox);
                viewHolder.mImageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_frame));
            }
        } else {
            viewHolder.mImageView.setImageResource(R.drawable.ic_inbox);
            // Messages without extra data push the icon down by half the message container's
            // layout height. For example, a fixed 80px height gives 40px of top padding.
            viewHolder.mImageView.setPadding(0, viewHolder.mMessageContainerView.getLayoutParams().height / 2, 0, 0);
            viewHolder.mImageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_frame));
        }
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it tracks the caller's additions and removals
        // once they are notified.
        return inboxMessages.size();
    }

    /**
     * Gives callers outside the adapter the message at a position. ArrayList.get throws
     * IndexOutOfBoundsException when the position is out of range.
     */
    public InboxMessage getItem(int position){
        return inboxMessages.get(position);
    }

    /**
     * Non-static so it can reach the adapter's mContext and inboxMessages.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImageView;
        TextView mTitleView;
        TextView mMessageView;
        TextView mInformationView;
        View mImageContainerView;
        View mMessageContainerView;
        ImageView mNotificationIndicator;

        public ViewHolder(View aConvertView) {
            super(aConvertView);
            // The whole row is the click target, and the holder itself handles the click.
            aConvertView.setOnClickListener(this);
            mTitleView = (TextView) aConvertView.findViewById(R.id.title);
            mTitleView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            mImageView = (ImageView) aConvertView.findViewById(R.id.image);
            mMessageView = (TextView) aConvertView.findViewById(R.id.text);
            mMessageView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            mInformationView = (TextView) aConvertView.findViewById(R.id.information);
            mInformationView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            mImageContainerView = aConvertView.findViewById(R.id.image_container);
            mMessageContainerView = aConvertView.findViewById(R.id.message_container);
            mNotificationIndicator = (ImageView) aConvertView.findViewById(R.id.option_notifications_indicator);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the list is changing; such taps
            // are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The list is read at tap time, so the message matches the row's current position even
            // if items moved after binding.
            InboxMessage message = InboxRecyclerAdapter.this.inboxMessages.get(position);
            OpalInbox.presentInboxMessage(message);
        }
    }
}
