package app.rates

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

/**
 * What a dialog is shown in: an activity, or another dialog that shows this one as its child.
 */
interface DialogHost {
    val context: Context
    /**
     * showWithAnimationInParent reads the reveal duration from this activity's resources.
     */
    val activity: AppCompatActivity
    val fragmentManager: FragmentManager
}
