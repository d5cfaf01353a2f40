/*
 * Wraps the activity_search_t layout in a data-binding object that exposes its seven ID-tagged
 * views as public fields and declares no bindable variables. A static table maps each view ID to a
 * slot in the array that mapBindings fills, and the constructor casts those slots into fields.
 * Every static inflate and bind helper ends in that constructor, after the root tag has been
 * checked. The only mutable state is mDirtyFlags: invalidateAll raises it and executeBindings
 * clears it, so hasPendingBindings reports true from construction until the first binding pass.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class ActivitySearchTBinding extends ViewDataBinding {
    /**
     * Null because this layout has no include tags, so mapBindings has no nested bindings to
     * create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final AppCompatImageView imageView;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final EditText keyword;
    private final ScrollView mboundView0;
    public final AppCompatButton search;
    public final TextView textView;
    public final RelativeLayout title;

    static {
        // Slot 0 is reserved for the root ScrollView, and slots 1 to 7 come from these IDs, so the
        // array handed to mapBindings must have length 8.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
        sparseIntArray.put(R.id.imageView, 2);
        sparseIntArray.put(R.id.textView, 3);
        sparseIntArray.put(R.id.imageView4, 4);
        sparseIntArray.put(R.id.keyword, 5);
        sparseIntArray.put(R.id.search, 6);
        sparseIntArray.put(R.id.imageView3, 7);
    }

    public ActivitySearchTBinding(DataBindingComponent $component, View $root) {
        super($component, $root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces it with
        // 1, which still counts as pending.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings($component, $root, 8, sIncludes, sViewsWithIds);
        this.imageView = (AppCompatImageView) bindings[2];
        this.imageView3 = (ImageView) bindings[7];
        this.imageView4 = (ImageView) bindings[4];
        this.keyword = (EditText) bindings[5];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout marker tag once the views have been mapped from it.
        this.mboundView0.setTag(null);
        this.search = (AppCompatButton) bindings[6];
        this.textView = (TextView) bindings[3];
        this.title = (RelativeLayout) bindings[1];
        // Records this binding on the root view before the first rebind is requested.
        setRootTag($root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work pending, and 1 is the only flag value this class ever
            // sets.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every ID is rejected with false and nothing is
        // stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed under the lock so that a concurrent invalidateAll is
            // not lost; the copied value is then unused because there is nothing to bind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySearchTBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchTBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the optional parent and attachToRoot are honoured when
        // the layout is inflated.
        return (ActivitySearchTBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_t, root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchTBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchTBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to verify the tag.
        return bind(inflater.inflate(R.layout.activity_search_t, null, false), bindingComponent);
    }

    public static ActivitySearchTBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchTBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails this equals check and throws with the tag in the message,
        // instead of casting views from another layout.
        if ("layout/activity_search_t_0".equals(view.getTag())) {
            return new ActivitySearchTBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
