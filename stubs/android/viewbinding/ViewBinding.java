// Stand-in for android.viewbinding.ViewBinding, the interface the served data-binding ViewDataBinding implements.
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
