/*
 * Binds a MaterialCardView item holding a single TextView with id tvText, and throws with that
 * id's resource name when the view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView text;

    private TextItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // With one lookup there is no labeled block; the id constant is used directly for both the
        // lookup and the message.
        TextView text = ViewBindings.findChildViewById(rootView, R.id.tvText);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the lookup, so a root that is not a MaterialCardView fails here
        // with a ClassCastException.
        return new TextItemBinding((MaterialCardView) rootView, text);
    }
}
