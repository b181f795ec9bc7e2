/*
 * Long-pressing a view opens GameOptionsConfigurationActivity for a result, with request code 1,
 * and passes the stored Content's contentId under the "content_id" extra. The Context given to the
 * constructor is used both to build the Intent and to start the activity.
 */
package com.dalvodex.loterie.louisiana.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvodex.loterie.louisiana.activity.GameOptionsConfigurationActivity;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

public class OnGameLongClickListener implements View.OnLongClickListener {

	private static final String TAG = "OnGameLongClickListener";

	private Context mContext;
	private Content mContent;

	public OnGameLongClickListener(Context _context, Content _content) {
		mContext = _context;
		mContent = _content;
	}

	@Override
	public boolean onLongClick(final View _view) {
		LogHelper.d(TAG, "onLongClick");

		createPopupViewWithGameContent();

		// Returning true marks the long press as consumed.
		return true;
	}

	private void createPopupViewWithGameContent(){
		//send user with intent to game options configuration
		Intent intent = new Intent(mContext, GameOptionsConfigurationActivity.class);
		intent.putExtra("content_id", mContent.contentId);
		((Activity) mContext).startActivityForResult(intent, 1);
	}

}
