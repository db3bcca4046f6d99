/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without looking each one up again. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up fourteen views by id under the root and stops at the first one it cannot find, throwing
 * with that id's resource name. When all are found, it hands every view to the private
 * constructor, which stores each in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michaelflisar.linkmanager.R;

/**
 * Instances come only from bind, since the constructor is private, and each public field is the
 * view found for one id.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout or
     * binding fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FloatingActionButton fabAddFolder;

    @NonNull
    public final FloatingActionButton fabAddLink;

    @NonNull
    public final FloatingActionButton fabAddSeparator;

    @NonNull
    public final FrameLayout fabBackground;

    @NonNull
    public final RecyclerView rvBreadcrumbs;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final FrameLayout flEmpty;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Arguments match by position, and their order differs from the lookup order in bind. Several
     * share a type: four FloatingActionButtons, two RecyclerViews and two FrameLayouts. Swapping
     * two of them at the call site would still compile but would bind the wrong views.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull AppBarLayout appBarLayout, @NonNull BottomAppBar bottomAppBar,
            @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabAddFolder,
            @NonNull FloatingActionButton fabAddLink,
            @NonNull FloatingActionButton fabAddSeparator, @NonNull FrameLayout fabBackground,
            @NonNull RecyclerView rvBreadcrumbs, @NonNull RecyclerView rvContent,
            @NonNull FrameLayout flEmpty, @NonNull ImageView emptyImage,
            @NonNull TextView emptyText,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.bottomAppBar = bottomAppBar;
        this.fab = fab;
        this.fabAddFolder = fabAddFolder;
        this.fabAddLink = fabAddLink;
        this.fabAddSeparator = fabAddSeparator;
        this.fabBackground = fabBackground;
        this.rvBreadcrumbs = rvBreadcrumbs;
        this.rvContent = rvContent;
        this.flEmpty = flEmpty;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the View returned by ViewBinding.getRoot to LinearLayout and returns the same root
     * that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must place it in a hierarchy itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view the layout's own root rather than the parent,
        // which bind needs for its cast. A non-null parent still supplies layout params. With
        // attachToParent true, parent must be non-null, or addView fails.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this block to the error code below, and the return
        // inside it runs only when all fourteen views are found. Ids are checked in alphabetical
        // order of their resource names. So if both toolbar and tvEmpty are missing, the message
        // names toolbar.
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.fabAddFolder;
            FloatingActionButton fabAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (fabAddFolder == null) {
                break missingId;
            }

            id = R.id.fabAddLink;
            FloatingActionButton fabAddLink = ViewBindings.findChildViewById(rootView, id);
            if (fabAddLink == null) {
                break missingId;
            }

            id = R.id.fabAddSeparator;
            FloatingActionButton fabAddSeparator = ViewBindings.findChildViewById(rootView, id);
            if (fabAddSeparator == null) {
                break missingId;
            }

            id = R.id.fabBackground;
            FrameLayout fabBackground = ViewBindings.findChildViewById(rootView, id);
            if (fabBackground == null) {
                break missingId;
            }

            id = R.id.flEmpty;
            FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
            if (flEmpty == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.rvBreadcrumbs;
            RecyclerView rvBreadcrumbs = ViewBindings.findChildViewById(rootView, id);
            if (rvBreadcrumbs == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, adView, appBarLayout,
                    bottomAppBar, fab, fabAddFolder, fabAddLink, fabAddSeparator, fabBackground,
                    rvBreadcrumbs, rvContent, flEmpty, emptyImage, emptyText,
                    toolbar);
        }
        // getResourceName gives the full name in the form package:type/entry; for example, when
        // the add-link button is absent the name ends in id/fabAddLink.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
