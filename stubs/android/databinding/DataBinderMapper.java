// Stand-in for the data binding library's DataBinderMapper: the table of which binding serves
// which layout. The app supplies it as android.databinding.DataBinderMapperImpl.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
