/*
 * Connects the activity_alarm layout to an AlarmHandler. The constructor locates fourteen views
 * and creates six numbered callback objects, and executeBindings copies the handler's six
 * observable fields into those views. The bit set mDirtyFlags is state shared by the setters, the
 * change callbacks and executeBindings: each observable owns one bit, the handler variable owns
 * bit 64, and a full refresh owns bit 128. Change notifications only set bits and request a
 * rebind, and executeBindings later consumes all pending bits in one pass. User actions flow the
 * other way, from the views through the callback objects into the _internalCallback methods, which
 * forward to whatever handler is set at that moment.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnCheckedChangeListener1;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTimeChangedListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.handler.AlarmHandler;

/**
 * The three Listener interfaces let the callback objects built in the constructor call back into
 * this binding. The id each object is created with is the sourceId that the _internalCallback
 * methods switch on.
 */
public class ActivityAlarmBinding extends ViewDataBinding implements OnCheckedChangeListener1.Listener, OnClickListener.Listener, OnTimeChangedListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout activityAlarm;
    private final View.OnClickListener mAndroidViewViewOnClickListener;
    private final CompoundButton.OnCheckedChangeListener mCallback10;
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    private final View.OnClickListener mCallback91;
    private final View.OnClickListener mCallback92;
    private final TimePicker.OnTimeChangedListener mCallback94;
    /**
     * Bits: 1 voice name, 2 scope, 4 awake, 8 weekend close, 16 awake later, 32 alarm, 64 handler
     * replaced, 128 full refresh. The initial -1 is overwritten with 128 by the constructor's
     * invalidateAll call.
     */
    private long mDirtyFlags = -1L;
    /**
     * May be null, before setHandler is called or if null is passed in. Every read below checks
     * for null, so a missing handler leaves views at default values and drops user events.
     */
    private AlarmHandler mHandler;
    private final CheckBox mboundView1;
    private final LinearLayout mboundView10;
    private final TextView mboundView11;
    private final CheckBox mboundView12;
    private final ScrollView mboundView13;
    private final ScrollView mboundView2;
    private final LinearLayout mboundView3;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    private final LinearLayout mboundView8;
    private final TextView mboundView9;
    public final TimePicker tpAlarm;

    public ActivityAlarmBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange
        // and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 6);
        // Fourteen views are located by index 0 to 13. Index 4 is the time picker, so mboundView4
        // does not exist.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activityAlarm = (LinearLayout) bindings[0];
        // Once a view has been mapped, its tag is cleared. The same is done for every bound view
        // below.
        this.activityAlarm.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (CheckBox) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ScrollView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tpAlarm = (TimePicker) bindings[4];
        this.tpAlarm.setTag(null);
        // Records this binding on the root view so that it can be found from that view later.
        setRootTag(root);
        // Source ids: 1 alarm checkbox (mboundView1), 2 time picker, 3 mboundView6, 4 mboundView8,
        // 5 mboundView10, 6 weekend checkbox (mboundView12). The field names do not follow these
        // ids.
        this.mCallback9 = new OnCheckedChangeListener1(this, 6);
        this.mAndroidViewViewOnClickListener = new OnClickListener(this, 5);
        this.mCallback91 = new OnClickListener(this, 4);
        this.mCallback92 = new OnClickListener(this, 3);
        this.mCallback94 = new OnTimeChangedListener(this, 2);
        this.mCallback10 = new OnCheckedChangeListener1(this, 1);
        // Sets bit 128, so the first executeBindings attaches every listener and reads every
        // field.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR. This is harmless because every group mask in
            // executeBindings includes 128, so all views are refreshed anyway.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, meaning some change has not yet reached the views.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only BR.handler is known. Any other id returns false so the caller can report
     * it as unhandled.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.handler:
                setHandler((AlarmHandler) variable);
                return true;
            default:
                return false;
        }
    }

    public void setHandler(AlarmHandler handler) {
        // Bit 64 is part of every group mask, so a new handler makes executeBindings re-read all
        // six fields and re-register their observers. Bit 128 is not set, so listeners are not
        // reattached; they read mHandler at event time and reach the new handler without that.
        this.mHandler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public AlarmHandler getHandler() {
        return this.mHandler;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. Returning true
     * tells the caller a rebind is needed; an unknown slot returns false and nothing is scheduled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandlerAlarmVoiceName((ObservableField) object, fieldId);
            case 1:
                return onChangeHandlerAlarmScope((ObservableField) object, fieldId);
            case 2:
                return onChangeHandlerAwake((ObservableField) object, fieldId);
            case 3:
                return onChangeHandlerWeekendClose((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeHandlerAwakeLater((ObservableField) object, fieldId);
            case 5:
                return onChangeHandlerAlarm((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHandlerAlarmVoiceName(ObservableField<String> alarmVoiceName, int fieldId) {
        // Only BR._all (the whole value changed) marks the field dirty. Other ids are ignored.
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same pattern as the voice name, using bit 2. The observable argument is not read here,
     * because executeBindings reads the current value from the handler.
     */
    private boolean onChangeHandlerAlarmScope(ObservableField<String> alarmScope, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same pattern as the voice name, using bit 4.
     */
    private boolean onChangeHandlerAwake(ObservableField<String> awake, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same pattern as the voice name, using bit 8.
     */
    private boolean onChangeHandlerWeekendClose(ObservableBoolean weekendClose, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same pattern as the voice name, using bit 16.
     */
    private boolean onChangeHandlerAwakeLater(ObservableField<String> awakeLater, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same pattern as the voice name, using bit 32, which drives both the alarm checkbox and the
     * two visibilities.
     */
    private boolean onChangeHandlerAlarm(ObservableBoolean alarm, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs after requestRebind to push pending changes into the views. Each view is touched only
     * when a bit in its group mask is set, so a single field change updates only its own view.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the lock. A change arriving during the pass sets
            // a fresh bit and causes another pass, instead of being wiped out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<String> handlerAlarmVoiceName = null;
        ObservableField<String> handlerAlarmScope = null;
        ObservableField<String> handlerAwake = null;
        ObservableBoolean handlerWeekendClose = null;
        ObservableField<String> handlerAwakeLater = null;
        ObservableBoolean handlerAlarm = null;
        String handlerAlarmVoiceNameGet = null;
        String handlerAlarmScopeGet = null;
        String handlerAwakeGet = null;
        boolean handlerWeekendCloseGet = false;
        String handlerAwakeLaterGet = null;
        boolean handlerAlarmGet = false;
        int mboundView2Visibility = 0;
        int mboundView13Visibility = 0;
        // The handler is read once, so a concurrent setHandler does not mix two handlers within
        // one pass. When it is null, every value keeps its null or false default.
        AlarmHandler handler = this.mHandler;
        // 255 covers all eight bits, so this block is skipped only if nothing is pending.
        if ((255 & dirtyFlags) != 0) {
            // 193 is 128|64|1. For example, a voice name change gives dirtyFlags 1, and 193 & 1 =
            // 1, so only this group and the mboundView9 text run.
            if ((193 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerAlarmVoiceName = handler.mAlarmVoiceName;
                }
                // Moves slot 0's listener onto the current observable. Passing null when there is
                // no handler unregisters the slot, so a replaced handler's field stops triggering
                // rebinds.
                updateRegistration(0, handlerAlarmVoiceName);
                if (handlerAlarmVoiceName != null) {
                    handlerAlarmVoiceNameGet = handlerAlarmVoiceName.get();
                }
            }
            // 194 is 128|64|2 and drives the mboundView5 text.
            if ((194 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerAlarmScope = handler.mAlarmScope;
                }
                updateRegistration(1, handlerAlarmScope);
                if (handlerAlarmScope != null) {
                    handlerAlarmScopeGet = handlerAlarmScope.get();
                }
            }
            // 196 is 128|64|4 and drives the mboundView7 text.
            if ((196 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerAwake = handler.mAwake;
                }
                updateRegistration(2, handlerAwake);
                if (handlerAwake != null) {
                    handlerAwakeGet = handlerAwake.get();
                }
            }
            // 200 is 128|64|8 and drives the weekend checkbox.
            if ((200 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerWeekendClose = handler.isWeekendClose;
                }
                updateRegistration(3, handlerWeekendClose);
                if (handlerWeekendClose != null) {
                    handlerWeekendCloseGet = handlerWeekendClose.get();
                }
            }
            // 208 is 128|64|16 and drives the mboundView11 text.
            if ((208 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerAwakeLater = handler.mAwakeLater;
                }
                updateRegistration(4, handlerAwakeLater);
                if (handlerAwakeLater != null) {
                    handlerAwakeLaterGet = handlerAwakeLater.get();
                }
            }
            // 224 is 128|64|32. For example, isAlarm becoming true gives bit 32, so
            // handlerAlarmGet is true, mboundView2 becomes VISIBLE and mboundView13 becomes GONE.
            // With no handler it stays false, so the reverse is shown.
            if ((224 & dirtyFlags) != 0) {
                if (handler != null) {
                    handlerAlarm = handler.isAlarm;
                }
                updateRegistration(5, handlerAlarm);
                if (handlerAlarm != null) {
                    handlerAlarmGet = handlerAlarm.get();
                }
                if ((224 & dirtyFlags) != 0) {
                    if (handlerAlarmGet) {
                        dirtyFlags = dirtyFlags | 512 | 2048;
                    } else {
                        dirtyFlags = dirtyFlags | 256 | 1024;
                    }
                }
                // Alarm on: show the settings (mboundView2), hide mboundView13; alarm off: the reverse
                if (handlerAlarmGet) {
                    mboundView2Visibility = View.VISIBLE;
                } else {
                    mboundView2Visibility = View.GONE;
                }
                if (handlerAlarmGet) {
                    mboundView13Visibility = View.GONE;
                } else {
                    mboundView13Visibility = View.VISIBLE;
                }
            }
        }
        // Applied outside the 255 block using the values computed above. This works because every
        // bit that can set 224 also passes the 255 check.
        if ((224 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, handlerAlarmGet);
            this.mboundView13.setVisibility(mboundView13Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        // Runs only after invalidateAll, which in practice means once after construction.
        if ((128 & dirtyFlags) != 0) {
            // A null InverseBindingListener means ticking the box does not write isAlarm back. The
            // visibilities change only when the handler's code updates isAlarm.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, this.mCallback10, (InverseBindingListener) null);
            this.mboundView10.setOnClickListener(this.mAndroidViewViewOnClickListener);
            // Same for the weekend checkbox: its checked state reaches isWeekendClose only through
            // onWeekendCloseAlarm.
            CompoundButtonBindingAdapter.setListeners(this.mboundView12, this.mCallback9, (InverseBindingListener) null);
            this.mboundView6.setOnClickListener(this.mCallback92);
            this.mboundView8.setOnClickListener(this.mCallback91);
            this.tpAlarm.setOnTimeChangedListener(this.mCallback94);
        }
        if ((208 & dirtyFlags) != 0) {
            // Each view setter below uses the group mask of the value it shows, so it runs exactly
            // when that value was just read.
            TextViewBindingAdapter.setText(this.mboundView11, handlerAwakeLaterGet);
        }
        if ((200 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView12, handlerWeekendCloseGet);
        }
        if ((194 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, handlerAlarmScopeGet);
        }
        if ((196 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, handlerAwakeGet);
        }
        if ((193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, handlerAlarmVoiceNameGet);
        }
    }

    /**
     * Source 1 is the alarm checkbox and goes to onCheckedChanged. Source 6 is the weekend
     * checkbox and goes to onWeekendCloseAlarm. Both the button and its new checked state are
     * passed through unchanged.
     */
    public final void _internalCallbackOnCheckedChanged1(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        boolean handlerJavaLangObjectNull;
        boolean handlerJavaLangObjectNull2;
        switch (sourceId) {
            case 1:
                AlarmHandler handler = this.mHandler;
                if (handler != null) {
                    handlerJavaLangObjectNull2 = true;
                } else {
                    handlerJavaLangObjectNull2 = false;
                }
                // With no handler set, the event is dropped and the checkbox keeps whatever state
                // the user gave it.
                if (handlerJavaLangObjectNull2) {
                    handler.onCheckedChanged(callbackArg_0, callbackArg_1);
                    return;
                }
                return;
            case 6:
                AlarmHandler handler2 = this.mHandler;
                if (handler2 != null) {
                    handlerJavaLangObjectNull = true;
                } else {
                    handlerJavaLangObjectNull = false;
                }
                if (handlerJavaLangObjectNull) {
                    handler2.onWeekendCloseAlarm(callbackArg_0, callbackArg_1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Source 3 (mboundView6) goes to onAwake, 4 (mboundView8) goes to onMusic, and 5
     * (mboundView10) goes to onAwakeLater. Any other id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull;
        boolean handlerJavaLangObjectNull2;
        boolean handlerJavaLangObjectNull3;
        switch (sourceId) {
            case 3:
                AlarmHandler handler = this.mHandler;
                if (handler != null) {
                    handlerJavaLangObjectNull = true;
                } else {
                    handlerJavaLangObjectNull = false;
                }
                if (handlerJavaLangObjectNull) {
                    handler.onAwake(callbackArg_0);
                    return;
                }
                return;
            case 4:
                AlarmHandler handler2 = this.mHandler;
                if (handler2 != null) {
                    handlerJavaLangObjectNull3 = true;
                } else {
                    handlerJavaLangObjectNull3 = false;
                }
                if (handlerJavaLangObjectNull3) {
                    handler2.onMusic(callbackArg_0);
                    return;
                }
                return;
            case 5:
                AlarmHandler handler3 = this.mHandler;
                if (handler3 != null) {
                    handlerJavaLangObjectNull2 = true;
                } else {
                    handlerJavaLangObjectNull2 = false;
                }
                if (handlerJavaLangObjectNull2) {
                    handler3.onAwakeLater(callbackArg_0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * sourceId is not checked because the time picker's listener, id 2, is the only time listener
     * created. The picker and its two int arguments are forwarded as they arrive.
     */
    public final void _internalCallbackOnTimeChanged(int sourceId, TimePicker callbackArg_0, int callbackArg_1, int callbackArg_2) {
        boolean handlerJavaLangObjectNull;
        AlarmHandler handler = this.mHandler;
        if (handler != null) {
            handlerJavaLangObjectNull = true;
        } else {
            handlerJavaLangObjectNull = false;
        }
        if (handlerJavaLangObjectNull) {
            handler.onTimeChanged(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }

    /**
     * Uses the app-wide default binding component.
     */
    public static ActivityAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with an optional parent, and DataBindingUtil builds this binding from the
        // inflated root.
        return (ActivityAlarmBinding) DataBindingUtil.inflate(inflater, R.layout.activity_alarm, root, attachToRoot, bindingComponent);
    }

    public static ActivityAlarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAlarmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.activity_alarm, null, false), bindingComponent);
    }

    public static ActivityAlarmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAlarmBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the activity_alarm layout tag. Binding any other view throws instead
        // of casting unrelated views by index.
        if (!"layout/activity_alarm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlarmBinding(bindingComponent, view);
    }
}
