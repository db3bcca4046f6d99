/*
 * Holds typed references to a MaterialCardView root and its two children, a more-button image and
 * a label text. bind finds both by id and returns the binding. If either is absent, it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the item_separator layout: a separator.
 */
public final class ItemLinkSeparatorBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvLabel;

    private ItemLinkSeparatorBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivMore, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLinkSeparatorBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block. id keeps the failing id for the message below.
        missingId:
        {
            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView throws ClassCastException here.
            return new ItemLinkSeparatorBinding((MaterialCardView) rootView, ivMore, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
