/*
 * Inflates fragment_tutorial and fills it from the arguments bundle: a title text resource and an
 * optional image resource.
 */
package com.dalvodex.loterie.louisiana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

/**
 * One tutorial page, built by TutorialPagerAdapter: the "title" string resource and the
 * "drawable" resource (0 means no image) from its arguments.
 */
public class TutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Arguments must be set before the view is created; without them getArguments returns null
        // and the getInt calls below throw.
        Bundle args = getArguments();

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Regular.ttf"));
        // A missing "title" key reads as 0, and setText(int) then looks up resource id 0, which
        // does not exist.
        title.setText(args.getInt("title"));

        ImageView image = (ImageView) view.findViewById(R.id.image);
        int drawable = args.getInt("drawable");
        if (drawable != 0) {
            image.setImageResource(drawable);
        } else {
            // GONE so that a page with text only has no empty space for the image.
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
