/*
 * Feeds a ListView with inbox messages, each row showing a title, text, an information line built
 * from the creation time, and an image on a coloured block. Rows are reused through convertView,
 * with a ViewHolder stored in the view's tag, so the child views are looked up only when a row is
 * first inflated. A message whose extra data carries a game code is matched to that game's content
 * in the stored setup, which supplies the logo and colour; other messages get the default inbox
 * icon on grey. Padding, image and background are set on every path, because a reused row keeps
 * what the last message left.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import co.syvitro.opal.sdk.push.model.InboxMessage;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.model.setup.Setup;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

public class InboxAdapter extends BaseAdapter {
    private static final String TAG = InboxAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<InboxMessage> mData;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor; if it is null, every message falls back to the default image
     * and colour.
     */
    private Setup mSetup;

    public InboxAdapter(Context context, ArrayList<InboxMessage> array) {
        LogHelper.d(TAG, "InboxAdapter created");
        mContext = context;
        mData = array;
        mInflater = LayoutInflater.from(context);
        mSetup = SharedPreferencesHelper.getSetup(mContext);

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public InboxMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when messages are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InboxMessage inboxMessagesItem = mData.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent, so the item layout's root layout_* attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.activity_inbox_item, null);
            viewHolder = new ViewHolder();

            viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mTitleView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));

            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.image);

            viewHolder.mMessageView = (TextView) convertView.findViewById(R.id.text);
            viewHolder.mMessageView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            viewHolder.mInformationView = (TextView) convertView.findViewById(R.id.information);
            viewHolder.mInformationView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            viewHolder.mImageContainerView = convertView.findViewById(R.id.image_container);
            viewHolder.mMessageContainerView = convertView.findViewById(R.id.message_container);

            // Stores the holder on the row so the else branch can take it back when ListView
            // passes this row in again as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTitleView.setText(inboxMessagesItem.getTitle());
        viewHolder.mMessageView.setText(inboxMessagesItem.getText());
        // 1000l makes the product a long, e.g. 1,700 becomes 1,700,000, before
        // DateHelper.getDateDiff turns it into the row's information text.
        viewHolder.mInformationView.setText(DateHelper.getDateDiff(inboxMessagesItem.getCreatedAt() * 1000l));

        inboxMessagesItem.getRead();

        if (inboxMessagesItem.getExtra() != null) {
            // Clears the top padding that a reused row may carry from a message without extra
            // data.
            viewHolder.mImageView.setPadding(0, 0, 0, 0);
            int gameCode = inboxMessagesItem.getExtra().optInt("g");
            GameType gameType = null;
            // A code of 0 skips the game lookup and leads to the default image and colour.
            if (gameCode != 0) {
                gameType = GamesHelper.getGameTypeByGameCode(gameCode);
            }

            Content content = null;

            if (mSetup != null && gameType != null) {
                content = mSetup.getContentByGameType(gameType);
            }
            if (content != null) {
                // When no content is found, the default inbox image and colour are shown.
                viewHolder.mImageView.setImageResource(UiHelper.getResourceIdentifier(mContext, UiHelper.ResourceType.DRAWABLE, content.logo));
                // Starts from the game's main colour and switches to the content's own background
                // colour when that is not empty; either value goes to Color.parseColor.
                String color = content.presentationInterface.gameColors.main;
                if (!UtilitiesHelper.isEmpty(content.backgroundColor)) {
                    color = content.backgroundColor;
                }
                viewHolder.mImageContainerView.setBackgroundColor(Color.parseColor(color));
            } else {
                viewHolder.mImageView.setImageResource(R.drawable.ic_inbox);
                viewHolder.mImageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_frame));
            }
        } else {
            viewHolder.mImageView.setImageResource(R.drawable.ic_inbox);
            // Pushes the icon down by half the message container's layout height, e.g. a height of
            // 80 px gives 40 px of top padding.
            viewHolder.mImageView.setPadding(0, (viewHolder.mMessageContainerView.getLayoutParams().height / 2), 0, 0);
            viewHolder.mImageContainerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_frame));
        }

        return convertView;
    }

    /**
     * Holds the row's child views, so getView reads them from the tag instead of searching the row
     * each time.
     */
    class ViewHolder {
        TextView mTitleView;
        ImageView mImageView;
        TextView mMessageView;
        TextView mInformationView;
        View mImageContainerView;
        View mMessageContainerView;
    }
}
