/*
 * Holds typed references to a MaterialCardView root and six child views, so callers need no
 * lookups of their own. The private constructor leaves bind as the only way to build one. bind
 * looks up each child id in turn and returns the filled binding. At the first absent view it
 * throws a NullPointerException naming that id's resource instead. getRoot hands back the card
 * itself, ready to be attached to a parent or recycled.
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
 * Binds the item_folder_grid layout: a folder in the grid.
 */
public final class ItemDescriptionCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivHidden;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvImage;

    @NonNull
    public final TextView tvLabel;

    private ItemDescriptionCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivHidden, @NonNull ImageView ivImage, @NonNull ImageView ivMore, @NonNull TextView tvDescription, @NonNull TextView tvImage, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivHidden = ivHidden;
        this.ivImage = ivImage;
        this.ivMore = ivMore;
        this.tvDescription = tvDescription;
        this.tvImage = tvImage;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDescriptionCardBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the return with break. id still
        // holds the id that failed, and the code after the block turns it into the message.
        missingId:
        {
            id = R.id.ivHidden;
            ImageView ivHidden = ViewBindings.findChildViewById(rootView, id);
            if (ivHidden == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvImage;
            TextView tvImage = ViewBindings.findChildViewById(rootView, id);
            if (tvImage == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The cast assumes the root passed in is a MaterialCardView. Any other view throws
            // ClassCastException here, even though every lookup succeeded.
            return new ItemDescriptionCardBinding((MaterialCardView) rootView, ivHidden, ivImage, ivMore, tvDescription, tvImage, tvLabel);
        }
        // getResourceName yields the full package:type/name form, so the error names the missing
        // view, such as tvLabel, rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
