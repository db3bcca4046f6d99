/*
 * Collects the views of the dialog_link layout into one object, including a nested
 * ItemLinkCardBinding. inflate builds the layout and passes its root to bind. bind resolves eleven
 * ids under the root in alphabetical order of their names and throws with the resource name of the
 * first missing one. The nested binding is built partway through, from the view with id
 * layoutLink, before llPath and the later ids are checked. Every reference is stored in a final
 * field by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton loadMetaDataButton;

    @NonNull
    public final MaterialButton openWithButton;

    @NonNull
    public final MaterialButton selectFolderButton;

    /**
     * A nested binding rather than a view, built from the view with id layoutLink. It is easily
     * confused with linkLayoutInput, which is the TextInputLayout with id tilLink.
     */
    @NonNull
    public final ItemLinkCardBinding linkLayout;

    @NonNull
    public final LinearLayout pathLayout;

    /**
     * Filled from id tvPath, which bind checks last even though the constructor takes it seventh.
     */
    @NonNull
    public final TextView pathText;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextInputEditText linkEdit;

    @NonNull
    public final TextInputEditText linkLabelEdit;

    /**
     * Filled from id tilLink; despite the similar name, it has nothing to do with linkLayout.
     */
    @NonNull
    public final TextInputLayout linkLayoutInput;

    @NonNull
    public final TextInputLayout linkLabelLayout;

    /**
     * Arguments match by position. Three MaterialButtons, two TextInputEditTexts and two
     * TextInputLayouts share types, so a swap at the call site would compile but mix up those
     * views.
     */
    private DialogLinkBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton loadMetaDataButton, @NonNull MaterialButton openWithButton,
            @NonNull MaterialButton selectFolderButton, @NonNull ItemLinkCardBinding linkLayout,
            @NonNull LinearLayout pathLayout, @NonNull TextView pathText,
            @NonNull ProgressBar loadingProgress, @NonNull TextInputEditText linkEdit,
            @NonNull TextInputEditText linkLabelEdit, @NonNull TextInputLayout linkLayoutInput,
            @NonNull TextInputLayout linkLabelLayout) {
        this.rootView = rootView;
        this.loadMetaDataButton = loadMetaDataButton;
        this.openWithButton = openWithButton;
        this.selectFolderButton = selectFolderButton;
        this.linkLayout = linkLayout;
        this.pathLayout = pathLayout;
        this.pathText = pathText;
        this.loadingProgress = loadingProgress;
        this.linkEdit = linkEdit;
        this.linkLabelEdit = linkLabelEdit;
        this.linkLayoutInput = linkLayoutInput;
        this.linkLabelLayout = linkLabelLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout's own root, which bind
        // casts to LinearLayout. attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLinkBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Ids are checked in alphabetical order, from btLoadMetaData through tvPath. If both
        // pbLoading and btOpenWith are missing, the message names btOpenWith.
        missingId: {
            id = R.id.btLoadMetaData;
            MaterialButton loadMetaDataButton = ViewBindings.findChildViewById(rootView, id);
            if (loadMetaDataButton == null) {
                break missingId;
            }

            id = R.id.btOpenWith;
            MaterialButton openWithButton = ViewBindings.findChildViewById(rootView, id);
            if (openWithButton == null) {
                break missingId;
            }

            id = R.id.btSelectFolder;
            MaterialButton selectFolderButton = ViewBindings.findChildViewById(rootView, id);
            if (selectFolderButton == null) {
                break missingId;
            }

            id = R.id.layoutLink;
            View layoutLink = ViewBindings.findChildViewById(rootView, id);
            if (layoutLink == null) {
                break missingId;
            }
            // ItemLinkCardBinding.bind turns the found view into the nested binding. Any exception
            // it throws leaves this method before llPath and the ids after it are looked up.
            ItemLinkCardBinding linkLayout = ItemLinkCardBinding.bind(layoutLink);

            id = R.id.llPath;
            LinearLayout pathLayout = ViewBindings.findChildViewById(rootView, id);
            if (pathLayout == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.tietLink;
            TextInputEditText linkEdit = ViewBindings.findChildViewById(rootView, id);
            if (linkEdit == null) {
                break missingId;
            }

            id = R.id.tietLinkLabel;
            TextInputEditText linkLabelEdit = ViewBindings.findChildViewById(rootView, id);
            if (linkLabelEdit == null) {
                break missingId;
            }

            id = R.id.tilLink;
            TextInputLayout linkLayoutInput = ViewBindings.findChildViewById(rootView, id);
            if (linkLayoutInput == null) {
                break missingId;
            }

            id = R.id.tilLinkLabel;
            TextInputLayout linkLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkLabelLayout == null) {
                break missingId;
            }

            id = R.id.tvPath;
            TextView pathText = ViewBindings.findChildViewById(rootView, id);
            if (pathText == null) {
                break missingId;
            }

            return new DialogLinkBinding((LinearLayout) rootView, loadMetaDataButton, openWithButton,
                    selectFolderButton, linkLayout, pathLayout, pathText, loadingProgress, linkEdit,
                    linkLabelEdit, linkLayoutInput, linkLabelLayout);
        }
        // The name comes out in the form package:id/entry; for example, with the progress bar
        // absent it ends in id/pbLoading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
