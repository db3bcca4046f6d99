/*
 * Binds the dialog_select_folder layout, which has a RecyclerView with id rvData and a TextView
 * with id tvPath under a LinearLayout root. inflate passes the new root to bind. bind checks
 * rvData first and tvPath second, and it throws naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.michaelflisar.linkmanager.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from id rvData.
     */
    @NonNull
    public final RecyclerView dataList;

    /**
     * Filled from id tvPath.
     */
    @NonNull
    public final TextView pathText;

    private DialogSelectFolderBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView dataList, @NonNull TextView pathText) {
        this.rootView = rootView;
        this.dataList = dataList;
        this.pathText = pathText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout's own root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectFolderBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.rvData;
            RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
            if (dataList == null) {
                break missingId;
            }

            id = R.id.tvPath;
            TextView pathText = ViewBindings.findChildViewById(rootView, id);
            if (pathText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. Any other root fails here
            // with a ClassCastException, after both lookups succeed.
            return new DialogSelectFolderBinding((LinearLayout) rootView, dataList, pathText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
