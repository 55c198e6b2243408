// Stand-in for android.viewbinding.ViewBinding (the Android build's viewbinding artifact, not on
// Maven Central), which the data binding runtime's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
