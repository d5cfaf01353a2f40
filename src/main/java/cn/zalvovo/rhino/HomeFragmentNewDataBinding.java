/*
 * Binds the fragment_home_new layout to one UCIndexView field and offers factories that build the
 * binding. The inflate overloads either hand the layout id to DataBindingUtil or inflate the view
 * themselves and pass it to bind. bind checks the root tag before it calls the constructor. The
 * constructor maps one view and marks the binding dirty. executeBindings then only clears the
 * dirty flags, because no variable or observed field drives any view.
 */
package cn.zalvovo.rhino;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.home.fragment.HomeNewFragment;
import cn.zalvovo.rhino.view.home.UCIndexView;

public class HomeFragmentNewDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before the first
     * invalidateAll. invalidateAll sets it to 0x2 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final UCIndexView ucindexview;

    public HomeFragmentNewDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With a count of 1, mapBindings returns a one-element array, and slot 0 holds the view
        // found through the layout tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.ucindexview = (UCIndexView) bindings[0];
        // The tag used to find the view is cleared once the view is mapped, and setRootTag then
        // ties this binding to the root.
        this.ucindexview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Id 2 is reported as set, but its value is not kept; any other id returns false.
                case 2 :
                    // fragment
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(HomeNewFragment Fragment) {
    }

    public HomeNewFragment getFragment() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the flags under the same lock as invalidateAll keeps a
            // concurrent invalidation from being half-applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HomeFragmentNewDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentNewDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeFragmentNewDataBinding)DataBindingUtil.<HomeFragmentNewDataBinding>inflate(inflater, R.layout.fragment_home_new, root, attachToRoot, bindingComponent);
    }

    public static HomeFragmentNewDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentNewDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_home_new, null, false), bindingComponent);
    }

    public static HomeFragmentNewDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentNewDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, fails this equality and throws a
        // RuntimeException.
        if (!"layout/fragment_home_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentNewDataBinding(bindingComponent, view);
    }
}
