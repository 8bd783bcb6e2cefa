/*
 * Keeps the developer screen's views in step with a DeveloperHandler: eight observable fields on
 * the handler feed one radio group, six edit fields and one text view, and what the user types in
 * the edit fields flows back into the matching fields. Changes are not applied at once but
 * recorded as bits in mDirtyFlags under this object's lock. executeBindings later takes and clears
 * those bits, re-registers each observable it reads and pushes only the affected values to the
 * views. Clicks and radio checks come back through numbered callbacks and go to handler methods,
 * and are dropped while no handler is set. The static inflate and bind methods build the binding
 * from the activity_developer layout.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.handler.DeveloperHandler;

/**
 * Binds the activity_developer layout to a DeveloperHandler. Observable slot N has dirty bit 1 << N:
 * 0 minPoint, 1 maxPoint, 2 lastSleepData, 3 mSaveDuration, 4 mSaveCycle, 5 pkg, 6 cls, 7 isQA;
 * 0x100 handler replaced, 0x200 full rebind. The edit fields are two-way: what is typed is set
 * back on the handler's field.
 */
public class ActivityDeveloperBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that are found by id rather than by tag to their index in the bindings array:
     * rbQA goes to 14 and rbPRO to 15, after the tagged views 0 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rbQA, 14);
        sViewsWithIds.put(R.id.rbPRO, 15);
    }

    private final ScrollView mboundView0;
    private final RadioGroup mboundView1;
    private final EditText mboundView2;
    private final EditText mboundView3;
    private final Button mboundView4;
    private final EditText mboundView5;
    private final EditText mboundView6;
    private final Button mboundView7;
    private final TextView mboundView8;
    private final Button mboundView9;
    private final Button mboundView10;
    private final EditText mboundView11;
    private final EditText mboundView12;
    private final Button mboundView13;
    public final RadioButton rbPRO;
    public final RadioButton rbQA;
    private DeveloperHandler mHandler;
    private final RadioGroup.OnCheckedChangeListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with
     * 0x200.
     */
    private long mDirtyFlags = -1;
    /**
     * Each of the six text listeners runs when its EditText changes and copies the text into one
     * handler field. The field then notifies this binding, which marks that field's bit and
     * schedules a rebind. mHandler is read at call time, so a listener attached once keeps writing
     * to whichever handler is current. Input is ignored while the handler or its field is null.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.minPoint.get() is handler.minPoint.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.minPoint != null) {
                handler.minPoint.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.maxPoint.get() is handler.maxPoint.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.maxPoint != null) {
                handler.maxPoint.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.mSaveDuration.get() is handler.mSaveDuration.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.mSaveDuration != null) {
                handler.mSaveDuration.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.mSaveCycle.get() is handler.mSaveCycle.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.mSaveCycle != null) {
                handler.mSaveCycle.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView11androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.pkg.get() is handler.pkg.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView11);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.pkg != null) {
                handler.pkg.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView12androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.cls.get() is handler.cls.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView12);
            DeveloperHandler handler = mHandler;
            if (handler != null && handler.cls != null) {
                handler.cls.set(callbackArg_0);
            }
        }
    };

    public ActivityDeveloperBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 is the number of observable slots (0 to 7) that updateRegistration may use below.
        super(bindingComponent, root, 8);
        // Walks the view tree under root and fills 16 entries: the 14 tagged views plus the two
        // radio buttons listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag mapBindings used to find this view, once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (EditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (EditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (Button) bindings[13];
        this.mboundView13.setTag(null);
        this.rbPRO = (RadioButton) bindings[15];
        this.rbQA = (RadioButton) bindings[14];
        setRootTag(root);
        // listeners
        mCallback1 = new OnCheckedChangeListener(this, 1);
        // The number given to each wrapper returns as sourceId in the callback methods; 2 to 6
        // select the five button actions in _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        // Sets 0x200, so the first executeBindings fills every view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full rebind already covers every other bit.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means any bit is set; the bits are cleared only at the start of
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.handler belongs to this layout; other ids return false. A value of the wrong
        // type would fail the cast with a ClassCastException.
        switch (variableId) {
            case BR.handler:
                setHandler((DeveloperHandler) variable);
                return true;
        }
        return false;
    }

    public void setHandler(DeveloperHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // Every group in executeBindings tests 0x300 plus its own bit, so a new handler makes
            // all eight observables be read again and their registrations move to the new
            // handler's fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public DeveloperHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds one of the handler's observables; only BR._all, its value, is watched.
        if (fieldId == BR._all) {
            synchronized (this) {
                // localFieldId is the slot that updateRegistration was given. For example, a
                // change in cls (slot 6) sets bit 0x40, which only the 0x340 tests pick up.
                // Returning true lets the base class schedule a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a copy and clears it under the lock, so a change arriving while the views are
            // being updated sets new bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeveloperHandler handler = mHandler;
        ObservableField<String> handlerMinPoint = null;
        String handlerMinPointGet = null;
        ObservableField<String> handlerMaxPoint = null;
        String handlerMaxPointGet = null;
        ObservableField<String> handlerLastSleepData = null;
        String handlerLastSleepDataGet = null;
        ObservableField<String> handlerMSaveDuration = null;
        String handlerMSaveDurationGet = null;
        ObservableField<String> handlerMSaveCycle = null;
        String handlerMSaveCycleGet = null;
        ObservableField<String> handlerPkg = null;
        String handlerPkgGet = null;
        ObservableField<String> handlerCls = null;
        String handlerClsGet = null;
        ObservableBoolean handlerIsQA = null;
        int handlerIsQARbQARbPRO = 0;
        // Each mask is 0x300 plus one slot bit, so a group runs on a full rebind, on a handler
        // change, or when its own field changes. For example, if only pkg changed, dirtyFlags is
        // 0x20; 0x20 & 0x301 is 0, so minPoint is neither re-read nor re-set.
        if ((dirtyFlags & 0x301L) != 0) {
            if (handler != null) {
                handlerMinPoint = handler.minPoint;
            }
            // Points slot 0's listener at the current field, or drops it when the field is null,
            // so later changes arrive through onFieldChange. With no handler the value stays null
            // and the view is given null text.
            updateRegistration(0, handlerMinPoint);
            if (handlerMinPoint != null) {
                handlerMinPointGet = handlerMinPoint.get();
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {
            if (handler != null) {
                handlerMaxPoint = handler.maxPoint;
            }
            updateRegistration(1, handlerMaxPoint);
            if (handlerMaxPoint != null) {
                handlerMaxPointGet = handlerMaxPoint.get();
            }
        }
        if ((dirtyFlags & 0x304L) != 0) {
            if (handler != null) {
                handlerLastSleepData = handler.lastSleepData;
            }
            updateRegistration(2, handlerLastSleepData);
            if (handlerLastSleepData != null) {
                handlerLastSleepDataGet = handlerLastSleepData.get();
            }
        }
        if ((dirtyFlags & 0x308L) != 0) {
            if (handler != null) {
                handlerMSaveDuration = handler.mSaveDuration;
            }
            updateRegistration(3, handlerMSaveDuration);
            if (handlerMSaveDuration != null) {
                handlerMSaveDurationGet = handlerMSaveDuration.get();
            }
        }
        if ((dirtyFlags & 0x310L) != 0) {
            if (handler != null) {
                handlerMSaveCycle = handler.mSaveCycle;
            }
            updateRegistration(4, handlerMSaveCycle);
            if (handlerMSaveCycle != null) {
                handlerMSaveCycleGet = handlerMSaveCycle.get();
            }
        }
        if ((dirtyFlags & 0x320L) != 0) {
            if (handler != null) {
                handlerPkg = handler.pkg;
            }
            updateRegistration(5, handlerPkg);
            if (handlerPkg != null) {
                handlerPkgGet = handlerPkg.get();
            }
        }
        if ((dirtyFlags & 0x340L) != 0) {
            if (handler != null) {
                handlerCls = handler.cls;
            }
            updateRegistration(6, handlerCls);
            if (handlerCls != null) {
                handlerClsGet = handlerCls.get();
            }
        }
        if ((dirtyFlags & 0x380L) != 0) {
            if (handler != null) {
                handlerIsQA = handler.isQA;
            }
            updateRegistration(7, handlerIsQA);
            // handler.isQA.get() ? @id/rbQA : @id/rbPRO
            handlerIsQARbQARbPRO = handlerIsQA != null && handlerIsQA.get() ? R.id.rbQA : R.id.rbPRO;
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // On the first pass this runs before the listeners below are attached, so the initial
            // check does not reach handler.onCheckedChanged.
            RadioGroupBindingAdapter.setCheckedButton(this.mboundView1, handlerIsQARbQARbPRO);
        }
        // Listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
            // The inverse listener is null, so a radio choice is not written back to isQA; it only
            // reaches the handler through mCallback1.
            RadioGroupBindingAdapter.setListeners(this.mboundView1, mCallback1, (InverseBindingListener) null);
            // Only the after-change listener is set, so each edit is sent to the handler once the
            // text has changed.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView11, null, null, null, mboundView11androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView12, null, null, null, mboundView12androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView13.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // When the field already holds the same text, the adapter leaves it alone. This keeps
            // text written back through the inverse listener from being set again and looping.
            TextViewBindingAdapter.setText(this.mboundView2, handlerMinPointGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, handlerMaxPointGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The text view has no watcher, so lastSleepData flows only from handler to view.
            TextViewBindingAdapter.setText(this.mboundView8, handlerLastSleepDataGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, handlerMSaveDurationGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, handlerMSaveCycleGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, handlerPkgGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, handlerClsGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , RadioGroup callbackArg_0, int callbackArg_1) {
        // There is a single checked-change callback (id 1), so sourceId is not examined. The
        // handler is read at call time, and events are dropped while it is null.
        DeveloperHandler handler = mHandler;
        if (handler != null) {
            handler.onCheckedChanged(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        DeveloperHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        // The ids come from the constructor: 2 is mboundView4, 3 is mboundView7, 4 is mboundView9,
        // 5 is mboundView10 and 6 is mboundView13.
        switch(sourceId) {
            case 2:
                handler.onSavePointClick(callbackArg_0);
                break;
            case 3:
                handler.onSaveDurationCycleClick(callbackArg_0);
                break;
            case 4:
                handler.onClearClick(callbackArg_0);
                break;
            case 5:
                handler.onMainActivity(callbackArg_0);
                break;
            case 6:
                handler.onStartActivity(callbackArg_0);
                break;
        }
    }
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout into root and creates the
        // binding.
        return DataBindingUtil.<ActivityDeveloperBinding>inflate(inflater, R.layout.activity_developer, root, attachToRoot, bindingComponent);
    }
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then checks and binds the new root.
        return bind(inflater.inflate(R.layout.activity_developer, null, false), bindingComponent);
    }
    public static ActivityDeveloperBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from another layout throws a
        // RuntimeException here instead of failing later on a bad cast.
        if (!"layout/activity_developer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeveloperBinding(bindingComponent, view);
    }
}
