// Stand-in for androidx viewbinding's ViewBinding (the library is not served here): the generated binding
// classes in app/binding/* implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
