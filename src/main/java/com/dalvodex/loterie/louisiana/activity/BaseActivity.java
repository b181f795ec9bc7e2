/*
 * Base FragmentActivity whose handleEdge2Edge keeps a root view clear of the system bars by
 * turning their insets into margins.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    /**
     * A null root is ignored. The listener sets the margins again each time insets are dispatched.
     * Because the insets ignore bar visibility, the margins remain when the bars are hidden.
     */
    protected void handleEdge2Edge(View root) {

        if (root == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // The cast requires the root's layout params to be MarginLayoutParams. The insets
                // are returned unconsumed, so child views still receive them.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                Insets systemInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars());

                layoutParams.topMargin = systemInsets.top;
                layoutParams.bottomMargin = systemInsets.bottom;
                layoutParams.leftMargin = systemInsets.left;
                layoutParams.rightMargin = systemInsets.right;

                v.setLayoutParams(layoutParams);

                return insets;
            }
        });
    }
}
