/*
 * Binds a card layout that wraps an ad view and a text view. bind checks adView and then tvAd
 * under the given root, and it throws with the missing id's name if either is absent. There is no
 * inflate method, so callers inflate the layout themselves and pass its root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView adText;

    @NonNull
    public final AdView adView;

    /**
     * The same object as the root, because bind passes the cast root both as rootView and as card.
     */
    @NonNull
    public final MaterialCardView card;

    private AdItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView adText,
            @NonNull AdView adView, @NonNull MaterialCardView card) {
        this.rootView = rootView;
        this.adText = adText;
        this.adView = adView;
        this.card = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdItemBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            // The root itself is the card, so no lookup is done for it. A root that is not a
            // MaterialCardView fails here with a ClassCastException, after adView was already
            // found.
            MaterialCardView card = (MaterialCardView) rootView;

            id = R.id.tvAd;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            return new AdItemBinding((MaterialCardView) rootView, adText, adView, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
