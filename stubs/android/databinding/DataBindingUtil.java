// Stand-in for the data binding library's DataBindingUtil: inflates a layout and makes its binding
// through the app's DataBinderMapperImpl.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static DataBinderMapper mapper;

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content view is bound here; the library also binds a layout
        // that added several root views.
        return bind(null, content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return bind(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    /** Makes the binding of an inflated layout's root view (also used for included layouts). */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("android.databinding.DataBinderMapperImpl").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) mapper.getDataBinder(component, root, layoutId);
    }
}
