/*
 * Binds an item layout whose root is a MaterialCardView holding three ImageViews and three
 * TextViews. There is only bind, so the root comes from elsewhere; DialogFolderBinding calls it on
 * the view with id layoutFolder. bind checks ivHidden, ivImage, ivMore, tvDescription, tvImage and
 * tvLabel in that order. It throws naming the first id that is missing.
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

public final class FileItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView hiddenIcon;

    /**
     * Filled from id ivImage, the same id name ImageItemBinding uses. Each lookup only searches
     * under the root passed to bind.
     */
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final TextView descriptionText;

    /**
     * Filled from id tvImage, a separate TextView from imageIcon.
     */
    @NonNull
    public final TextView imageText;

    @NonNull
    public final TextView labelText;

    private FileItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView hiddenIcon,
            @NonNull ImageView imageIcon, @NonNull ImageView moreIcon,
            @NonNull TextView descriptionText, @NonNull TextView imageText,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.hiddenIcon = hiddenIcon;
        this.imageIcon = imageIcon;
        this.moreIcon = moreIcon;
        this.descriptionText = descriptionText;
        this.imageText = imageText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.ivHidden;
            ImageView hiddenIcon = ViewBindings.findChildViewById(rootView, id);
            if (hiddenIcon == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvImage;
            TextView imageText = ViewBindings.findChildViewById(rootView, id);
            if (imageText == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed. A root that is not a
            // MaterialCardView fails here with a ClassCastException.
            return new FileItemBinding((MaterialCardView) rootView, hiddenIcon, imageIcon, moreIcon,
                    descriptionText, imageText, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
