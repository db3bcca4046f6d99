/*
 * Collects the views of the dialog_sort_folder layout into one object. inflate builds the layout
 * and passes its root to bind. bind resolves nine ids under the root in alphabetical order of
 * their names, stops at the first missing one and throws with its resource name. Otherwise it
 * passes every view to the private constructor, which keeps each in a final field, and the root
 * must be a LinearLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSortFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from id actvSortBy.
     */
    @NonNull
    public final MaterialAutoCompleteTextView sortByField;

    /**
     * ascButton and descButton are each found by their own ids, btAsc and btDesc, under the root.
     * They are not reached through sortToggleGroup.
     */
    @NonNull
    public final Button ascButton;

    @NonNull
    public final Button descButton;

    @NonNull
    public final MaterialSwitch ignoreCaseSwitch;

    @NonNull
    public final MaterialSwitch includeSubFoldersSwitch;

    @NonNull
    public final MaterialSwitch sortFoldersFirstSwitch;

    /**
     * Filled from id tbSort.
     */
    @NonNull
    public final MaterialButtonToggleGroup sortToggleGroup;

    @NonNull
    public final TextInputLayout sortByLayout;

    @NonNull
    public final TextView folderText;

    /**
     * Arguments match by position. Three MaterialSwitches and two Buttons share types, so swapping
     * two at the call site would compile but bind the wrong views.
     */
    private DialogSortFolderBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialAutoCompleteTextView sortByField, @NonNull Button ascButton,
            @NonNull Button descButton, @NonNull MaterialSwitch ignoreCaseSwitch,
            @NonNull MaterialSwitch includeSubFoldersSwitch,
            @NonNull MaterialSwitch sortFoldersFirstSwitch,
            @NonNull MaterialButtonToggleGroup sortToggleGroup,
            @NonNull TextInputLayout sortByLayout, @NonNull TextView folderText) {
        this.rootView = rootView;
        this.sortByField = sortByField;
        this.ascButton = ascButton;
        this.descButton = descButton;
        this.ignoreCaseSwitch = ignoreCaseSwitch;
        this.includeSubFoldersSwitch = includeSubFoldersSwitch;
        this.sortFoldersFirstSwitch = sortFoldersFirstSwitch;
        this.sortToggleGroup = sortToggleGroup;
        this.sortByLayout = sortByLayout;
        this.folderText = folderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSortFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout's own root, which bind
        // casts to LinearLayout. attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_sort_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSortFolderBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Lookups go alphabetically: actvSortBy, btAsc, btDesc, the three sw ids, tbSort,
        // tilSortBy, tvFolder. If tvFolder and btAsc are both missing, the message names btAsc.
        missingId: {
            id = R.id.actvSortBy;
            MaterialAutoCompleteTextView sortByField = ViewBindings.findChildViewById(rootView, id);
            if (sortByField == null) {
                break missingId;
            }

            id = R.id.btAsc;
            Button ascButton = ViewBindings.findChildViewById(rootView, id);
            if (ascButton == null) {
                break missingId;
            }

            id = R.id.btDesc;
            Button descButton = ViewBindings.findChildViewById(rootView, id);
            if (descButton == null) {
                break missingId;
            }

            id = R.id.swIgnoreCase;
            MaterialSwitch ignoreCaseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ignoreCaseSwitch == null) {
                break missingId;
            }

            id = R.id.swIncludeSubFolders;
            MaterialSwitch includeSubFoldersSwitch = ViewBindings.findChildViewById(rootView, id);
            if (includeSubFoldersSwitch == null) {
                break missingId;
            }

            id = R.id.swSortFoldersFirst;
            MaterialSwitch sortFoldersFirstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (sortFoldersFirstSwitch == null) {
                break missingId;
            }

            id = R.id.tbSort;
            MaterialButtonToggleGroup sortToggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (sortToggleGroup == null) {
                break missingId;
            }

            id = R.id.tilSortBy;
            TextInputLayout sortByLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortByLayout == null) {
                break missingId;
            }

            id = R.id.tvFolder;
            TextView folderText = ViewBindings.findChildViewById(rootView, id);
            if (folderText == null) {
                break missingId;
            }

            return new DialogSortFolderBinding((LinearLayout) rootView, sortByField, ascButton,
                    descButton, ignoreCaseSwitch, includeSubFoldersSwitch, sortFoldersFirstSwitch,
                    sortToggleGroup, sortByLayout, folderText);
        }
        // The name comes out as package:id/entry; for example, without the toggle group it ends in
        // id/tbSort.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
