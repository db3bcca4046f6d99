/*
 * Shows the changelog in a dialog fragment. newInstance parcels the builder into the arguments and
 * picks a light or dark theme. onCreate reads the builder back, and onCreateDialog then builds the
 * titled dialog, inflates the list layout, gets an adapter from the builder and starts a
 * ChangelogLoadTask with the progress bar and adapter. onDestroy cancels that task; the positive
 * button only closes the dialog, while the optional negative button runs a dismiss chain.
 */
package changelog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import changelog.AppInfo;
import changelog.ChangelogBuilder;
import changelog.ChangelogLayouts;
import changelog.ChangelogStrings;
import changelog.ChangelogStyles;
import changelog.ChangelogViewIds;
import changelogapi.DismissRequestListener;
import dialogbuilder.DialogBuilder;

public class ChangelogDialogFragment extends DialogFragment {
    /**
     * Null until onCreateDialog starts a load; kept so onDestroy can cancel it.
     */
    private ChangelogLoadTask loadTask = null;
    private ChangelogBuilder builder;

    public static ChangelogDialogFragment newInstance(ChangelogBuilder builder, boolean dark) {
        Bundle args = new Bundle();
        args.putParcelable("builder", builder);

        ChangelogDialogFragment f = new ChangelogDialogFragment();
        f.setStyle(STYLE_NORMAL, dark ? ChangelogStyles.themeDark : ChangelogStyles.themeLight);
        f.setArguments(args);
        return f;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks the target fragment, then the activity, stopping at the first DismissRequestListener
     * that returns true. If neither handles it, for example when the activity is a listener but
     * returns false, DefaultDismissAction runs with the activity.
     */
    private void onDismissClicked(DialogInterface dialog, int which) {
        boolean called = false;

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null)
            called = notifyDismissRequest(targetFragment);

        if (called)
            return;

        FragmentActivity a = getActivity();
        if (a != null) {
            called = notifyDismissRequest(a);
        }

        if (called)
            return;

        DefaultDismissAction.run(getActivity());
    }

    private boolean notifyDismissRequest(Object obj) {
        if (obj instanceof DismissRequestListener) {
            return ((DismissRequestListener) obj).onDismissRequested();
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null, ok = null, cancel = null;

        title = builder.getTitle();
        // Missing builder texts fall back to string resources, and the title format is filled with
        // the app name.
        if (title == null)
            title = getContext().getString(ChangelogStrings.titleFormat, AppInfo.getAppName(getContext()));

        ok = builder.getOkButtonText();
        cancel = builder.getCancelButtonText();

        if (ok == null)
            ok = getContext().getString(ChangelogStrings.okButton);
        if (cancel == null)
            cancel = getContext().getString(ChangelogStrings.cancelButton);

        DialogBuilder b = new DialogBuilder(getActivity())
                .setTitle(title)
                .setPositiveButton(ok, (dialog, which) -> dismissDialog(dialog, which));
        if (builder.isCancelButtonShown()) {
            b.setNegativeButton(cancel, (dialog, which) -> onDismissClicked(dialog, which));
        }

        View v = getActivity().getLayoutInflater().inflate(ChangelogLayouts.dialog, null, false);
        ProgressBar pb = v.findViewById(ChangelogViewIds.progress);
        RecyclerView rv = v.findViewById(ChangelogViewIds.recyclerView);
        ChangelogAdapter adapter = builder.setupAdapter(rv);

        // The load starts before the dialog is created and is given the progress bar and adapter
        // from the inflated view.
        loadTask = new ChangelogLoadTask(getContext(), pb, adapter, builder);
        loadTask.execute();

        b.setView(v);
        Dialog d = b.create();

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; otherwise no arguments are set and getArguments()
        // returns null.
        builder = (ChangelogBuilder) getArguments().getParcelable("builder");
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before any dialog was created.
        if (loadTask != null)
            loadTask.cancel(true);
        super.onDestroy();
    }


}
