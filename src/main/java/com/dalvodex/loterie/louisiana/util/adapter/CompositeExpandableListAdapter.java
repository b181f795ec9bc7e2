/*
 * Supplies an ExpandableListView with multiplier options as groups and each option's child items
 * as children. A group row shows the option name, faded when the option is disabled, and its cost,
 * tinted with the winning-number detail color when one is given. A child row shows its cost value,
 * and shows a marker image only when the child is selected. Ids are plain positions and are not
 * stable, and updateDataSet replaces the contents of the option list that is shared with the
 * caller.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultiplierChildItem;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MultiplierOption;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;

import java.util.ArrayList;

public class CompositeExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<MultiplierOption> compositeMultipliers;
	private ManualPickGameScreen manualPickGameScreen;
	/**
	 * Optional; when it is null, the group cost text is not recolored.
	 */
	private WinningNumber mWinningNumber;

	public CompositeExpandableListAdapter(Context context, ArrayList<MultiplierOption> compositeMultipliers, ManualPickGameScreen manualPickGameScreen, WinningNumber winningNumber) {
		this.context = context;
		this.compositeMultipliers = compositeMultipliers;
		this.manualPickGameScreen = manualPickGameScreen;
		this.mWinningNumber = winningNumber;
	}

	@Override
	public View getChildView(int groupPosition, int childPosititon, boolean isLastChild, View convertView, ViewGroup parent) {

		// Relies on getChild returning a CompositeMultiplierChildItem; any other element type
		// throws ClassCastException.
		final CompositeMultiplierChildItem compositeMultiplierChildItem = (CompositeMultiplierChildItem) getChild(groupPosition, childPosititon);
		// A recycled row is reused when one is given; a new layout is inflated only when
		// convertView is null.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.composite_multipliers_inner_item, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.inner_multiplier_text);
		ImageView multiplierImage = (ImageView) convertView.findViewById(R.id.inner_multiplier_image);
		txtListChild.setText(CurrencyHelper.formatAmount(compositeMultiplierChildItem.getCostValue()));

		// Both branches set visibility, so a recycled row never keeps the marker from a previous
		// child.
		if (compositeMultiplierChildItem.isSelected()) {
			multiplierImage.setVisibility(View.VISIBLE);
		} else {
			multiplierImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A bad index throws IndexOutOfBoundsException, either from the option list or from its
		// child list.
		return this.compositeMultipliers.get(groupPosition).getCompositeMultiplierChildItems().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.compositeMultipliers.get(groupPosition).getCompositeMultiplierChildItems().size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final MultiplierOption compositeMultiplier = (MultiplierOption) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.composite_multipliers_outer_item, null);
		}

		RelativeLayout container = (RelativeLayout) convertView.findViewById(R.id.outer_container);
		// A clickable container consumes the tap itself, so for a disabled option the
		// ExpandableListView's own group click (expand or collapse) does not fire. Enabled rows
		// stay non-clickable and let taps through to the list.
		container.setClickable(!compositeMultiplier.isEnabled());

		TextView text_game = (TextView) convertView.findViewById(R.id.outer_multiplier_game_text);
		if (compositeMultiplier.isEnabled()) {
			text_game.setTextColor(ContextCompat.getColor(context, R.color.black));
		} else {
			text_game.setTextColor(ContextCompat.getColor(context, R.color.black_transparent));
		}
		text_game.setText(compositeMultiplier.getOptionName());
		TextView text_value = (TextView) convertView.findViewById(R.id.outer_multiplier_value_text);
		if(mWinningNumber!=null){
			// parseColor throws on a null or malformed string; the catch logs the error and leaves
			// the current color, so the row still renders.
			try {
				text_value.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		text_value.setText(String.valueOf(CurrencyHelper.formatAmount(compositeMultiplier.getCost())));

		return convertView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is its position inside its group, so ids repeat across groups; hasStableIds
		// therefore returns false.
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.compositeMultipliers.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.compositeMultipliers.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver clicks on children.
		return true;
	}

	public int getGroupPositionByGroupName(String groupName) {
		// Returns the index of the first option whose name matches groupName ignoring case, or -1
		// when none matches or the list is empty.
		int position = -1;
		for (MultiplierOption option : compositeMultipliers) {
			if (option.getOptionName().equalsIgnoreCase(groupName)) {
				position = compositeMultipliers.indexOf(option);
				break;
			}
		}
		return position;
	}

	public void updateDataSet(ArrayList<MultiplierOption> newData) {
		// Clearing happens before adding, so passing this adapter's own list as newData would
		// leave it empty. notifyDataSetChanged then redraws from the refilled list.
		this.compositeMultipliers.clear();
		this.compositeMultipliers.addAll(newData);
		notifyDataSetChanged();
	}
}
