/*
 * Binds the fragment_home layout and holds one variable, a HomeFragment, whose click handler is
 * wired to the inner LinearLayout. setFragment stores the fragment, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2. executeBindings then consumes either bit by
 * giving the LinearLayout a reused listener that calls the fragment's _toSearchActivity, or no
 * listener when the fragment is null. The grid and search views are found by id and exposed as
 * public fields; the root and the LinearLayout are kept private.
 */
package cn.zalvovo.rhino;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.home.fragment.HomeFragment;
import cn.zalvovo.rhino.view.CustomGridView;

public class HomeFragmentDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The grid and search views take slots 2 and 3. Slot 1 (mboundView1) has no entry in this
        // table, so mapBindings fills that slot from the layout itself rather than by view id.
        sViewsWithIds.put(R.id.gridView, 2);
        sViewsWithIds.put(R.id.searchLL, 3);
    }

    /**
     * Bit 0x1 means the fragment has changed, and bit 0x2 means everything is invalid. It starts
     * at -1 until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public final CustomGridView gridView;
    private HomeFragment mFragment;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Created on the first bind that has a fragment, then reused. Later rebinds only swap the
     * fragment it points to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    public final RelativeLayout searchLL;

    public HomeFragmentDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array has four slots: the root at 0, the LinearLayout at 1, gridView at 2 and
        // searchLL at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.gridView = (CustomGridView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The tag on the bound LinearLayout is cleared once its slot has been mapped, like the
        // root's tag.
        this.mboundView1.setTag(null);
        this.searchLL = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing into them, so a pending 0x1 is dropped. That
     * is harmless, because 0x2 alone passes the 0x3 test in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is cast to HomeFragment, so passing an object of another type with BR.fragment
     * throws a ClassCastException. Any id other than BR.fragment is ignored and gives false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment:
                setFragment((HomeFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only the flag update is locked. After the constructor has set 0x2, this raises the flags to
     * 0x3, and the next executeBindings re-wires the click listener.
     */
    public void setFragment(HomeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public HomeFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after the constructor and setFragment(f), the flags are 0x3. This method takes 0x3,
     * resets the field to 0, passes the 0x3 test and gives mboundView1 a listener that forwards
     * clicks to f. A second pass with no new changes sees 0 and touches nothing.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeFragment fragment = mFragment;
        OnClickListenerImpl androidViewViewOnCli = null;

        // Masking with 0x3 catches either a fragment change or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null fragment, androidViewViewOnCli stays null, so the call below removes the
            // click listener from mboundView1.
            if (fragment != null) {
                // click listener forwarding to fragment::_toSearchActivity
                if (mAndroidViewViewOnCl == null) {
                    mAndroidViewViewOnCl = new OnClickListenerImpl();
                }
                // setValue returns the same listener object whenever the fragment is not null, so
                // the view keeps one listener instance across rebinds.
                androidViewViewOnCli = mAndroidViewViewOnCl.setValue(fragment);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener is set on every dirty pass, including when it is null, so an old
            // fragment is never left wired to the view.
            this.mboundView1.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static HomeFragmentDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil under the given parent; the cast holds because the mapper
     * sends fragment_home to this class.
     */
    public static HomeFragmentDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeFragmentDataBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    public static HomeFragmentDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and then goes through bind, which checks the
     * "layout/fragment_home_0" tag.
     */
    public static HomeFragmentDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    public static HomeFragmentDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not exactly "layout/fragment_home_0" is rejected with a RuntimeException
     * that shows the actual tag.
     */
    public static HomeFragmentDataBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentDataBinding(bindingComponent, view);
    }

    /**
     * Holds the current fragment for the click handler. setValue returns null for a null fragment,
     * so executeBindings gives the view no listener instead of one with nothing to call.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the fragment's _toSearchActivity.
            this.value._toSearchActivity(arg0);
        }
    }
}
