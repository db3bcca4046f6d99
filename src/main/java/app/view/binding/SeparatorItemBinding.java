/*
 * Wraps an inflated separator item layout, a LinearLayout holding four TextViews for title,
 * subtitle, caption and footer. inflate builds the layout and hands it to bind, which finds each
 * child by id and fails with a NullPointerException naming the first id it cannot find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

/**
 * The separatorItem view binding.
 */
public final class SeparatorItemBinding implements ViewBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView footerView;

    private final LinearLayout rootView;

    private SeparatorItemBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView titleView,
            @NonNull final TextView subtitleView,
            @NonNull final TextView captionView,
            @NonNull final TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeparatorItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                             final boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters;
        // attaching, when asked for, is done by addView, which needs a non-null parent.
        final View view = inflater.inflate(Layouts.separatorItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SeparatorItemBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup sets id before searching, so when control falls out of this block id holds
        // the first missing view, e.g. a layout lacking only itemCaption reports that id.
        missingId:
        {
            id = Ids.itemTitle;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = Ids.itemSubtitle;
                final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = Ids.itemCaption;
                    final TextView captionView = ViewBindings.findChildViewById(rootView, id);
                    if (captionView != null) {
                        id = Ids.itemFooter;
                        final TextView footerView = ViewBindings.findChildViewById(rootView, id);
                        if (footerView != null) {
                            // The root is cast to LinearLayout, so a root of any other type throws
                            // ClassCastException.
                            return new SeparatorItemBinding((LinearLayout) rootView, titleView, subtitleView, captionView, footerView);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        final String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
