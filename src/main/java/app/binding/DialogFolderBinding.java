/*
 * Collects the views of the dialog_folder layout into one object, including a nested
 * FileItemBinding for an embedded item card. inflate builds the layout and passes its root to
 * bind. bind resolves ten ids under the root in alphabetical order of their names, stops at the
 * first missing one and throws with its resource name. The nested binding is created partway
 * through, from the view with id layoutFolder, so a failure inside it surfaces before llColor and
 * the later ids are checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button colorButton;

    @NonNull
    public final CheckBox customColorCheckBox;

    /**
     * A nested binding, not a view. Its root is the view with id layoutFolder, which
     * FileItemBinding.bind casts to MaterialCardView, so that view must be a MaterialCardView.
     */
    @NonNull
    public final FileItemBinding folderLayout;

    @NonNull
    public final LinearLayout colorLayout;

    @NonNull
    public final TextInputEditText folderIconLabelEdit;

    @NonNull
    public final TextInputEditText folderLabelEdit;

    @NonNull
    public final TextInputLayout folderIconLabelLayout;

    @NonNull
    public final TextInputLayout folderLabelLayout;

    @NonNull
    public final View checkerBackground;

    @NonNull
    public final View selectedColorView;

    /**
     * Arguments match by position. Two TextInputEditTexts, two TextInputLayouts and two plain
     * Views share types, so swapping either pair at the call site would compile but bind the wrong
     * views.
     */
    private DialogFolderBinding(@NonNull LinearLayout rootView, @NonNull Button colorButton,
            @NonNull CheckBox customColorCheckBox, @NonNull FileItemBinding folderLayout,
            @NonNull LinearLayout colorLayout, @NonNull TextInputEditText folderIconLabelEdit,
            @NonNull TextInputEditText folderLabelEdit,
            @NonNull TextInputLayout folderIconLabelLayout, @NonNull TextInputLayout folderLabelLayout,
            @NonNull View checkerBackground, @NonNull View selectedColorView) {
        this.rootView = rootView;
        this.colorButton = colorButton;
        this.customColorCheckBox = customColorCheckBox;
        this.folderLayout = folderLayout;
        this.colorLayout = colorLayout;
        this.folderIconLabelEdit = folderIconLabelEdit;
        this.folderLabelEdit = folderLabelEdit;
        this.folderIconLabelLayout = folderIconLabelLayout;
        this.folderLabelLayout = folderLabelLayout;
        this.checkerBackground = checkerBackground;
        this.selectedColorView = selectedColorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here. The layout is inflated without attaching so that
     * the returned view is its own root, which bind then casts to LinearLayout. attachToParent
     * true requires a non-null parent for addView.
     */
    @NonNull
    public static DialogFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFolderBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Ids run in alphabetical order: btColor, cbCustomColor, layoutFolder, llColor, then the
        // tiet and til ids, then vCheckerBackground and vSelectedColor. With both btColor and
        // vSelectedColor missing, the message names btColor.
        missingId: {
            id = R.id.btColor;
            Button colorButton = ViewBindings.findChildViewById(rootView, id);
            if (colorButton == null) {
                break missingId;
            }

            id = R.id.cbCustomColor;
            CheckBox customColorCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (customColorCheckBox == null) {
                break missingId;
            }

            id = R.id.layoutFolder;
            View layoutFolder = ViewBindings.findChildViewById(rootView, id);
            if (layoutFolder == null) {
                break missingId;
            }
            // FileItemBinding.bind checks six child ids of this view and throws its own exception
            // naming the first one missing. In that case this method's message below is never
            // built.
            FileItemBinding folderLayout = FileItemBinding.bind(layoutFolder);

            id = R.id.llColor;
            LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorLayout == null) {
                break missingId;
            }

            id = R.id.tietFolderIconLabel;
            TextInputEditText folderIconLabelEdit = ViewBindings.findChildViewById(rootView, id);
            if (folderIconLabelEdit == null) {
                break missingId;
            }

            id = R.id.tietFolderLabel;
            TextInputEditText folderLabelEdit = ViewBindings.findChildViewById(rootView, id);
            if (folderLabelEdit == null) {
                break missingId;
            }

            id = R.id.tilFolderIconLabel;
            TextInputLayout folderIconLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (folderIconLabelLayout == null) {
                break missingId;
            }

            id = R.id.tilFolderLabel;
            TextInputLayout folderLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (folderLabelLayout == null) {
                break missingId;
            }

            id = R.id.vCheckerBackground;
            View checkerBackground = ViewBindings.findChildViewById(rootView, id);
            if (checkerBackground == null) {
                break missingId;
            }

            id = R.id.vSelectedColor;
            View selectedColorView = ViewBindings.findChildViewById(rootView, id);
            if (selectedColorView == null) {
                break missingId;
            }

            return new DialogFolderBinding((LinearLayout) rootView, colorButton, customColorCheckBox,
                    folderLayout, colorLayout, folderIconLabelEdit, folderLabelEdit,
                    folderIconLabelLayout, folderLabelLayout, checkerBackground, selectedColorView);
        }
        // The name comes out in the form package:id/entry; for example, if the checkbox is absent
        // it ends in id/cbCustomColor.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
