// Stand-in for the data binding library's ViewDataBinding: finds a layout's views and included
// bindings, and runs a binding's pending bindings.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    public static class IncludedLayouts {

        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private final View root;
    private ViewDataBinding container;

    protected ViewDataBinding(DataBindingComponent c, View root, int localFieldCount) {
        // The component and localFieldCount are ignored, so no observable fields are tracked; the
        // library sizes its observed-field table from that count.
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected static Object[] mapBindings(DataBindingComponent c, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(c, group.getChildAt(i), bindings, includes, viewsWithIds);
            }
        }
        return bindings;
    }

    private static void mapViews(DataBindingComponent c, View view, Object[] bindings,
                                 IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (includes != null && includes.layouts[0] != null && view.getTag() instanceof String) {
            String[] names = includes.layouts[0];
            for (int i = 0; i < names.length; i++) {
                if (view.getTag().equals("layout/" + names[i] + "_0")) {
                    bindings[includes.indexes[0][i]] = DataBindingUtil.bind(c, view, includes.layoutIds[0][i]);
                    return;
                }
            }
        }
        // Views are found only by id here; the library also puts a view tagged binding_N at slot
        // N.
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0) {
                bindings[slot] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(c, group.getChildAt(i), bindings, includes, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        binding.container = this;
    }

    protected static void executeBindingsOn(ViewDataBinding binding) {
        binding.executePendingBindings();
    }

    /** Runs the bindings now; an included binding asks the binding that contains it. */
    protected void requestRebind() {
        // The library instead schedules the rebind for the next frame on the UI thread, so that
        // several requests run only once.
        if (container != null) {
            container.requestRebind();
        } else {
            executePendingBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }
}
