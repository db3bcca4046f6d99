/*
 * Holds typed references to a MaterialCardView root plus four images and two texts, all resolved
 * once by id. Instances come only from bind, because the constructor is private. bind checks each
 * id in order and returns the binding when all are present. On the first absent child it throws a
 * NullPointerException naming that resource. getRoot exposes the card for attaching to a parent
 * view.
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
 * Binds the item_link layout: a link in the list (also the preview in dialog_link).
 */
public final class ItemLinkCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivFavorite;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvLink;

    private ItemLinkCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivFavorite, @NonNull ImageView ivIcon, @NonNull ImageView ivImage, @NonNull ImageView ivMore, @NonNull TextView tvLabel, @NonNull TextView tvLink) {
        this.rootView = rootView;
        this.ivFavorite = ivFavorite;
        this.ivIcon = ivIcon;
        this.ivImage = ivImage;
        this.ivMore = ivMore;
        this.tvLabel = tvLabel;
        this.tvLink = tvLink;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLinkCardBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this labelled block. That skips the return and
        // leaves id set to the view that was not found.
        missingId:
        {
            id = R.id.ivFavorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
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

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            // The root passed in has to be a MaterialCardView. Another view type throws
            // ClassCastException here, after the lookups pass.
            return new ItemLinkCardBinding((MaterialCardView) rootView, ivFavorite, ivIcon, ivImage, ivMore, tvLabel, tvLink);
        }
        // The integer id becomes its package:type/name resource name, so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
