/*
 * Binds a FrameLayout item holding a single ImageView with id ivImage, and throws with that id's
 * resource name when the view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // With one lookup there is no labeled block; the id constant is used directly for both the
        // lookup and the message.
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.ivImage);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(R.id.ivImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the lookup, so a root that is not a FrameLayout fails here with a
        // ClassCastException.
        return new ImageItemBinding((FrameLayout) rootView, image);
    }
}
