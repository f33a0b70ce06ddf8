/*
 * Holds typed references to the lottie_view layout's root LinearLayout and its lottie child.
 * inflate() builds the layout and passes it to bind(), which looks up the child by id and throws
 * with the missing id's resource name if the child is absent.
 */
package com.module.lottie_view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.module.lottie_view.R;

public final class LottieViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView lottie;

    public final LinearLayout root;

    private LottieViewBinding(LinearLayout rootView,
            LottieAnimationView lottie, LinearLayout root) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LottieViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and then added by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.lottie_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieViewBinding bind(View rootView) {
        int id;
        // Breaking out of this block means the lottie child was not found; the code after the
        // block names that id in the exception.
        missingId: {
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException; root
            // and rootView are the same view.
            LinearLayout root = (LinearLayout) rootView;

            return new LottieViewBinding((LinearLayout) rootView, lottie, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
