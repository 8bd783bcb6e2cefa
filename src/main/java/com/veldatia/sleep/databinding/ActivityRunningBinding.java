/*
 * Binds the running-screen layout to a RunningHandler. The constructor takes the seven views out
 * of the inflated tree, creates two click listeners and marks every binding dirty. Setting the
 * handler, or a change in any of the handler's six observables, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the instance lock and
 * re-reads only the observables whose bits are set. It re-registers them and pushes their values
 * into text, visibility and play state, while clicks go through _internalCallbackOnClick to
 * whatever handler is current.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;

public class ActivityRunningBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no expressions to slots 5 and 6 of the bindings array. Slots 0
     * to 4 go to the views found through binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvAlarm, 5);
        sViewsWithIds.put(R.id.sbStop, 6);
    }

    // views
    public final android.widget.RelativeLayout activityRunning;
    /**
     * Views with expressions but no id stay private, and the digit in each name is that view's
     * slot in the bindings array.
     */
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final com.veldatia.sleep.widget.StopButton sbStop;
    public final android.widget.TextView tvAlarm;
    public final android.widget.TextView tvDuration;
    // variables
    private com.veldatia.sleep.handler.RunningHandler mHandler;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener carries a source id, 1 or 2, and _internalCallbackOnClick switches on that id
     * to pick the handler method.
     */
    private final android.view.View.OnClickListener mCallback16;

    public ActivityRunningBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six observable slots, ids 0 to 5, are the localFieldId values that updateRegistration
        // and onFieldChange share.
        super(bindingComponent, root, 6);
        // The array has 7 entries: slots 0 to 4 come from binding tags and slots 5 and 6 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityRunning = (android.widget.RelativeLayout) bindings[0];
        // Views found by binding tag have their tag cleared here, but sbStop and tvAlarm, found by
        // id, keep theirs.
        this.activityRunning.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.sbStop = (com.veldatia.sleep.widget.StopButton) bindings[6];
        this.tvAlarm = (android.widget.TextView) bindings[5];
        this.tvDuration = (android.widget.TextView) bindings[2];
        this.tvDuration.setTag(null);
        // Stores this binding against the root view so that a later lookup on the root returns
        // this instance.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        mCallback16 = new OnClickListener(this, 2);
        // Sets only bit 0x80, and every mask in executeBindings includes that bit, so the first
        // pass reads all six observables and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses no pending work, because 0x80 alone already
            // selects every branch of executeBindings.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.handler is reported as not set, so callers can probe for variables this
        // layout lacks.
        switch (variableId) {
            case BR.handler:
                setHandler((com.veldatia.sleep.handler.RunningHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x40, which every 0xc? and 0xd0/0xe0 mask contains, so all six observables are
     * re-read from the new handler and re-registered. With a null handler every read keeps its
     * default: empty text, not playing, and visibility 0, which is View.VISIBLE.
     */
    public void setHandler(com.veldatia.sleep.handler.RunningHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the handler variable itself changed, separately
        // from the rebind below.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public com.veldatia.sleep.handler.RunningHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each slot sets its own bit, 1
        // << slot. A true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMLowBatteryH((android.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeIsShowTimeHa((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeIsPlayingHan((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeMAlarmLaterH((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeMDurationTim((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIsAlarmLater((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMLowBatteryH(android.databinding.ObservableInt MLowBatteryH, int fieldId) {
        // Only BR._all (a change of the whole observable value) marks the view dirty. Any other
        // id returns false and schedules no rebind.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The remaining four handlers use the same pattern: isShowTime sets 0x2, isPlaying 0x4,
     * mAlarmLater 0x8, mDurationTime 0x10 and isAlarmLater 0x20.
     */
    private boolean onChangeIsShowTimeHa(android.databinding.ObservableInt isShowTimeHa, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsPlayingHan(android.databinding.ObservableBoolean isPlayingHan, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMAlarmLaterH(android.databinding.ObservableField<String> MAlarmLaterH, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMDurationTim(android.databinding.ObservableField<String> MDurationTim, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsAlarmLater(android.databinding.ObservableInt isAlarmLater, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These defaults are what reach the views whenever the handler or an observable is null.
        long dirtyFlags = 0;
        String mDurationTimString = null;
        boolean isPlayingHanGet = false;
        android.databinding.ObservableInt MLowBatteryH = null;
        android.databinding.ObservableInt isShowTimeHa = null;
        com.veldatia.sleep.handler.RunningHandler handler = mHandler;
        java.lang.String mAlarmLaterHGet = null;
        android.databinding.ObservableBoolean isPlayingHan = null;
        android.databinding.ObservableField<String> MAlarmLaterH = null;
        android.databinding.ObservableField<String> MDurationTim = null;
        int isAlarmLaterGet = 0;
        int MLowBatteryHGet = 0;
        android.databinding.ObservableInt isAlarmLater = null;
        int isShowTimeHaGet = 0;

        // The flags are taken and cleared under the lock, so a change that arrives while the views
        // are updated sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xc1 is the observable's own bit 0x1 plus the handler bit 0x40 plus the initial
                // bit 0x80. For example, a lone mDurationTime change gives 0x10, and 0x10 & 0xc1
                // is 0, so mLowBattery is skipped.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (handler != null) {
                            // read handler.mLowBattery
                            MLowBatteryH = handler.mLowBattery;
                        }
                        // Runs even when the value is null. This re-points slot 0 at the current
                        // observable or at none, so changes from a replaced handler's observable
                        // no longer reach onFieldChange.
                        updateRegistration(0, MLowBatteryH);


                        if (MLowBatteryH != null) {
                            // read handler.mLowBattery.get()
                            MLowBatteryHGet = MLowBatteryH.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (handler != null) {
                            // read handler.isShowTime
                            isShowTimeHa = handler.isShowTime;
                        }
                        updateRegistration(1, isShowTimeHa);


                        if (isShowTimeHa != null) {
                            // read handler.isShowTime.get()
                            isShowTimeHaGet = isShowTimeHa.get();
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        if (handler != null) {
                            // read handler.isPlaying
                            isPlayingHan = handler.isPlaying;
                        }
                        updateRegistration(2, isPlayingHan);


                        if (isPlayingHan != null) {
                            // read handler.isPlaying.get()
                            isPlayingHanGet = isPlayingHan.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (handler != null) {
                            // read handler.mAlarmLater
                            MAlarmLaterH = handler.mAlarmLater;
                        }
                        updateRegistration(3, MAlarmLaterH);


                        if (MAlarmLaterH != null) {
                            // read handler.mAlarmLater.get()
                            mAlarmLaterHGet = MAlarmLaterH.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (handler != null) {
                            // read handler.mDurationTime
                            MDurationTim = handler.mDurationTime;
                        }
                        updateRegistration(4, MDurationTim);


                        if (MDurationTim != null) {
                            // read handler.mDurationTime.get()
                            mDurationTimString = MDurationTim.get();
                        }
                }
                // 0xe0 is 0x20 for isAlarmLater plus the handler and initial bits.
                if ((dirtyFlags & 0xe0L) != 0) {
                        if (handler != null) {
                            // read handler.isAlarmLater
                            isAlarmLater = handler.isAlarmLater;
                        }
                        updateRegistration(5, isAlarmLater);


                        if (isAlarmLater != null) {
                            // read handler.isAlarmLater.get()
                            isAlarmLaterGet = isAlarmLater.get();
                        }
                }
        }
        // Only the initial bit attaches listeners, because the callbacks read mHandler at click
        // time and a new handler needs no re-attachment.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView1.setOnClickListener(mCallback15);
            this.mboundView4.setOnClickListener(mCallback16);
        }
        // Each view update uses the same mask as its read. If a view were written when its value
        // had not been recomputed, the default local would overwrite the value on screen.
        if ((dirtyFlags & 0xc4L) != 0) {

            com.veldatia.sleep.binding.PlayMusicAdapter.setIsPlaying(this.mboundView1, isPlayingHanGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The int goes straight to setVisibility, so mLowBattery must hold a View visibility
            // constant.
            this.mboundView3.setVisibility(MLowBatteryHGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // mboundView4 takes its text from bit 0x8 and its visibility from bit 0x20, so each
            // can change without the other.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mAlarmLaterHGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView4.setVisibility(isAlarmLaterGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, mDurationTimString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.tvDuration.setVisibility(isShowTimeHaGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int _internalCallbackSourceId, android.view.View callbackArg_0) {
        // Source id 1 is mboundView1's listener and calls onPlayMusic, and id 2 is mboundView4's
        // listener and calls onAlarmLater. A click while no handler is set does nothing.
        switch(_internalCallbackSourceId) {
            case 1: {
                // handler
                com.veldatia.sleep.handler.RunningHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // The handler is read at click time, so a click always goes to the latest
                // setHandler value.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onPlayMusic(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler
                com.veldatia.sleep.handler.RunningHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onAlarmLater(callbackArg_0);
                }
                break;
            }
        }
    }

    public static ActivityRunningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and delegates to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRunningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflation with the parent lets the layout params resolve against root, and attachToRoot
        // decides whether the view is added to it.
        return DataBindingUtil.<ActivityRunningBinding>inflate(inflater, R.layout.activity_running, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityRunningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRunningBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the same tag check applies.
        View view = inflater.inflate(R.layout.activity_running, null, false);
        return bind(view, bindingComponent);
    }

    public static ActivityRunningBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRunningBinding bind(View view, DataBindingComponent bindingComponent) {
        // the layout root carries a tag naming its source layout
        if (!"layout/activity_running_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRunningBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHandler.mLowBattery
        flag 1 (0x2L): mHandler.isShowTime
        flag 2 (0x4L): mHandler.isPlaying
        flag 3 (0x8L): mHandler.mAlarmLater
        flag 4 (0x10L): mHandler.mDurationTime
        flag 5 (0x20L): mHandler.isAlarmLater
        flag 6 (0x40L): handler
        flag 7 (0x80L): null
    flag mapping end*/
}
