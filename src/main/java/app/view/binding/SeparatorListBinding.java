/*
 * Wraps an inflated separator list screen whose root is a RelativeLayout. It exposes the app bar,
 * toolbar, title and subtitle, the search field and its layout, a spinner, and the list area with
 * its RecyclerView, fast scroller and progress bar. The inflate methods produce the view and pass
 * it to bind, which resolves each of the twelve children by id in a fixed order. All twelve must
 * be present, and the first one missing ends binding with a NullPointerException that names its
 * resource.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import resources.Ids;
import resources.Layouts;

/**
 * The separatorList view binding.
 */
public final class SeparatorListBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final RecyclerViewFastScroller fastScroller;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Kept private and returned through getRoot, so callers see the root typed as a
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Only bind creates instances, and only after every view has been found, so each public field
     * is non-null.
     */
    private SeparatorListBinding(@NonNull final RelativeLayout rootView,
            @NonNull final AppBarLayout appBar,
            @NonNull final CoordinatorLayout coordinator,
            @NonNull final TextInputEditText searchInput,
            @NonNull final RecyclerViewFastScroller fastScroller,
            @NonNull final LinearLayout listContainer,
            @NonNull final ProgressBar progressBar,
            @NonNull final RecyclerView recyclerView,
            @NonNull final Spinner spinner,
            @NonNull final TextInputLayout searchLayout,
            @NonNull final MaterialToolbar toolbar,
            @NonNull final TextView titleView,
            @NonNull final TextView subtitleView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.searchInput = searchInput;
        this.fastScroller = fastScroller;
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeparatorListBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null root the inflated layout gets no layout parameters from a parent, and
        // attachToRoot false skips the addView call that would need a root.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SeparatorListBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                      @Nullable final ViewGroup root, final boolean attachToRoot) {
        // The root supplies layout parameters during inflation, while attaching is left to addView
        // below, so bind always receives the inflated layout's own root.
        final View view = inflater.inflate(Layouts.separatorList, root, false);
        if (attachToRoot) {
            // When attachToRoot is true, root must be non-null, or this throws
            // NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SeparatorListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup fall through to one shared error path.
        missingId:
        {
            // id is assigned before each search so that, on failure, it names the view that was
            // not found, e.g. a layout missing only the spinner reports Ids.spinner.
            id = Ids.appBar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = Ids.coordinator;
                final CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
                if (coordinator != null) {
                    id = Ids.searchInput;
                    // findChildViewById searches the descendants of rootView but not rootView
                    // itself, so the search field can sit nested inside its layout.
                    final TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
                    if (searchInput != null) {
                        id = Ids.fastScroller;
                        final RecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
                        if (fastScroller != null) {
                            id = Ids.listContainer;
                            final LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
                            if (listContainer != null) {
                                id = Ids.progressBar;
                                final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = Ids.recyclerView;
                                    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = Ids.spinner;
                                        final Spinner spinner = ViewBindings.findChildViewById(rootView, id);
                                        if (spinner != null) {
                                            id = Ids.searchLayout;
                                            final TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (searchLayout != null) {
                                                id = Ids.toolbar;
                                                final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = Ids.titleView;
                                                    final TextView titleView = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleView != null) {
                                                        id = Ids.subtitleView;
                                                        final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                                        if (subtitleView != null) {
                                                            // The root is cast to RelativeLayout, so a root of
                                                            // any other type throws ClassCastException.
                                                            return new SeparatorListBinding((RelativeLayout) rootView, appBar, coordinator,
                                                                    searchInput, fastScroller, listContainer, progressBar, recyclerView,
                                                                    spinner, searchLayout, toolbar, titleView, subtitleView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, and control goes on to the error below.
            break missingId;
        }
        // getResourceName turns the numeric id into a readable name, and it throws
        // Resources.NotFoundException if the id has no resource name.
        final String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
