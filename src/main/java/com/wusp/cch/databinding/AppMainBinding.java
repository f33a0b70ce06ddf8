/*
 * Inflates the app_main layout and binds its background image, skip button and version label,
 * failing at once if the layout lacks any of them. The root must be a FrameLayout, since inflate
 * casts it.
 */
package com.wusp.cch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wusp.cch.R;

public final class AppMainBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView spBg;

    public final TextView spJumpBtn;

    public final TextView spVer;

    private AppMainBinding(FrameLayout rootView, ImageView spBg, TextView spJumpBtn, TextView spVer) {
        this.rootView = rootView;
        this.spBg = spBg;
        this.spJumpBtn = spJumpBtn;
        this.spVer = spVer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is not attached and its XML layout params are not applied; the
        // caller adds it to a window or container.
        View rootView = inflater.inflate(R.layout.app_main, null, false);
        int id;
        // A missing required view breaks out of this block to the throw, with id holding that
        // view's id.
        missingId: {
            id = R.id.sp_bg;
            ImageView spBg = ViewBindings.findChildViewById(rootView, id);
            if (spBg == null) {
                break missingId;
            }

            id = R.id.sp_jump_btn;
            TextView spJumpBtn = ViewBindings.findChildViewById(rootView, id);
            if (spJumpBtn == null) {
                break missingId;
            }

            id = R.id.sp_ver;
            TextView spVer = ViewBindings.findChildViewById(rootView, id);
            if (spVer == null) {
                break missingId;
            }

            return new AppMainBinding((FrameLayout) rootView, spBg, spJumpBtn, spVer);
        }
        // getResourceName gives the id in package:type/entry form, ending in id/sp_ver when the
        // version label is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
