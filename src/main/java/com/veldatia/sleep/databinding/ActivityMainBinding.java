/*
 * Connects the activity_main layout to a MainHandler and a UserTemp. The constructor collects
 * fourteen tagged views. Every setter or observed change then ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock. It re-reads and
 * pushes only the values whose bits are set: the user's first and last names into two TextViews,
 * handler.lastNameVisibility into the second TextView's visibility, and the handler's text watcher
 * and editor-action listener into etName. Clicks and one long press arrive through numbered
 * callbacks and are forwarded to whichever handler is current at that moment.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.handler.MainHandler;
import com.veldatia.sleep.model.UserTemp;
import com.veldatia.sleep.widget.StopButton;

public class ActivityMainBinding extends ViewDataBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final EditText etName;
    private final Button mboundView10;
    private final Button mboundView11;
    private final Button mboundView13;
    private final Button mboundView3;
    private final Button mboundView4;
    private final Button mboundView5;
    private final Button mboundView6;
    private final Button mboundView7;
    private final Button mboundView8;
    private final StopButton mboundView9;
    private final ScrollView mboundView0;

    private final TextView mboundView1;
    private final TextView mboundView2;
    private OnEditorActionListen mEditorActionListener;
    private MainHandler mHandler;

    private UserTemp mUser;
    private final View.OnLongClickListener mCallback11;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x20. Bits: 0x1
     * lastNameVisibility value, 0x2 whole user, 0x4 handler replaced, 0x8 user.firstName, 0x10
     * user.lastName, 0x20 full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: slot 0 tracks handler.lastNameVisibility and
        // slot 1 tracks the user, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns the fourteen tagged views in an array indexed by binding slot; each is cast once
        // and its plain tag set to null.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.etName = (EditText)bindings[12];
        this.etName.setTag(null);
        this.mboundView0 = (ScrollView)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button)bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (Button)bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (Button)bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button)bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button)bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button)bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (StopButton)bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnLongClickListener(this, 8);
        // The field suffix and the source id differ (mCallback12 carries 9), so match buttons to
        // actions through the ids: 1 onClickMe, 2 onClickGoHome, 3 onClickRecords, 4 onClickSave,
        // 5 onClickDelete, 6 onClickSensorData, 7 onClickStart, 8 long press, 9 onClickLogin, 10
        // onClickWeChatLogin, 11 onShare.
        mCallback10 = new OnClickListener(this, 7);
        mCallback13 = new OnClickListener(this, 10);
        mCallback12 = new OnClickListener(this, 9);
        mCallback14 = new OnClickListener(this, 11);
        mCallback4 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 6);
        mCallback8 = new OnClickListener(this, 5);
        mCallback7 = new OnClickListener(this, 4);
        mCallback6 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 2);
        // The first executeBindings pass needs bit 0x20, because the click listeners are only
        // attached under it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x20 is part of every mask in executeBindings.
                // One pass with only this bit re-reads all values and reattaches all listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a partial one such as 0x8 from a first-name
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids come from the generated BR class. An id this layout does not declare changes nothing
        // and returns false, so the caller can tell it was not accepted.
        switch (variableId) {
            case BR.handler :
                setHandler((MainHandler) variable);
                break;
            case BR.user :
                setUser((UserTemp) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(MainHandler handler) {
        // The handler itself is not observed; only its lastNameVisibility field is, and that
        // registration moves in executeBindings once bit 0x4 is seen.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public MainHandler getHandler() {
        return mHandler;
    }
    public void setUser(UserTemp user) {
        // Points slot 1 at the new user so its property changes reach onChangeUser. With null,
        // slot 1 observes nothing.
        updateRegistration(1, user);
        this.mUser = user;
        synchronized(this) {
            // Bit 0x2 lies in both the 0x2a and 0x32 masks, so both names are re-read and rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public UserTemp getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLastNameVisi((ObservableInt) object, fieldId);
            case 1 :
                return onChangeUser((UserTemp) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLastNameVisi(ObservableInt lastNameVisibilityHandler, int fieldId) {
        // BR._all means the held int changed. Any other id returns false and requests no rebind.
        switch (fieldId) {
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeUser(UserTemp user, int fieldId) {
        // BR._all marks the whole user dirty. A named property sets only its own bit, so just one
        // TextView is rewritten. Any other property id returns false.
        switch (fieldId) {
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            // marks user.firstName dirty
            case BR.firstName :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            // marks user.lastName dirty
            case BR.lastName :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock. A change that lands while this
        // pass runs sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when the handler, its observable or the user is
        // null: null text, and visibility 0, which is View.VISIBLE.
        java.lang.String userFirstName = null;
        int lastNameVisibilityHandlerGet = 0;
        android.databinding.ObservableInt lastNameVisibilityHandler = null;
        android.text.TextWatcher handlerETNameWatcher = null;
        com.veldatia.sleep.handler.MainHandler handler = mHandler;
        java.lang.String userLastName = null;
        android.widget.TextView.OnEditorActionListener handlerOnEditorActionListenandhandler = null;
        com.veldatia.sleep.model.UserTemp user = mUser;

        // 0x25 combines full rebind, handler replaced and visibility changed. Example: with only
        // 0x1 set, the code re-reads lastNameVisibility.get() and calls setVisibility, and nothing
        // else runs.
        if ((dirtyFlags & 0x25L) != 0) {


                if (handler != null) {
                    // read handler.lastNameVisibility
                    lastNameVisibilityHandler = handler.lastNameVisibility;
                }
                // Re-registers slot 0 on the current handler's observable, or on none when the
                // handler is null, so later set() calls arrive in onChangeLastNameVisi.
                updateRegistration(0, lastNameVisibilityHandler);


                if (lastNameVisibilityHandler != null) {
                    // read handler.lastNameVisibility.get()
                    lastNameVisibilityHandlerGet = lastNameVisibilityHandler.get();
                }
            // A visibility change alone does not refresh the watcher and editor listener: with
            // dirtyFlags 0x1, 0x1 & 0x24 is 0.
            if ((dirtyFlags & 0x24L) != 0) {

                    // One OnEditorActionListen is created lazily and then only repointed at each
                    // new handler. With a null handler both locals stay null and are passed to
                    // etName as they are.
                    if (handler != null) {
                        // read handler.ETNameWatcher
                        handlerETNameWatcher = handler.getETNameWatcher();
                        // read handler.onEditorActionListen(handler)
                        handlerOnEditorActionListenandhandler = (((mEditorActionListener == null) ? (mEditorActionListener = new OnEditorActionListen()) : mEditorActionListener).setValue(handler));
                    }
            }
        }
        // 0x3a gathers every bit that can change a name. The inner masks split it, so a first-name
        // change (0x8) skips getLastName and a last-name change (0x10) skips getFirstName.
        if ((dirtyFlags & 0x3aL) != 0) {

            if ((dirtyFlags & 0x2aL) != 0) {
                if (user != null) {
                    // read user.firstName
                    userFirstName = user.getFirstName();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (user != null) {
                    // read user.lastName
                    userLastName = user.getLastName();
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.etName.addTextChangedListener(handlerETNameWatcher);
            this.etName.setOnEditorActionListener(handlerOnEditorActionListenandhandler);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userFirstName);
        }
        // The click listeners are fixed objects that look up mHandler at click time. They are
        // attached only on a full rebind and keep working after setHandler.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView10.setOnClickListener(mCallback12);
            this.mboundView11.setOnClickListener(mCallback13);
            this.mboundView13.setOnClickListener(mCallback14);
            this.mboundView3.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback6);
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback8);
            this.mboundView8.setOnClickListener(mCallback9);
            this.mboundView9.setOnClickListener(mCallback10);
            this.mboundView9.setOnLongClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userLastName);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // mboundView2 gets its text and its visibility under separate masks, so a visibility
            // change does not re-read the user.
            this.mboundView2.setVisibility(lastNameVisibilityHandlerGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.veldatia.sleep.handler.MainHandler handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // The result tells Android whether the long press was consumed. Without a handler it stays
        // false. Only id 8 reaches here, so sourceId is not checked.
        if (handlerJavaLangObjectNull) {



            handlerJavaLangObjectNull = handler.onLongClickStart(callbackArg_0);
        }
        return handlerJavaLangObjectNull;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.veldatia.sleep.handler.MainHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Each case null-checks the handler and forwards the clicked View. For example, the button
        // in slot 10 carries id 9 and lands in onClickLogin. An id with no case does nothing.
        switch(sourceId) {
            case 9: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickLogin(callbackArg_0);
                }
                break;
            }
            case 3: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickRecords(callbackArg_0);
                }
                break;
            }
            case 10: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickWeChatLogin(callbackArg_0);
                }
                break;
            }
            case 11: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onShare(callbackArg_0);
                }
                break;
            }
            case 7: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickStart(callbackArg_0);
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickGoHome(callbackArg_0);
                }
                break;
            }
            case 1: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickMe(callbackArg_0);
                }
                break;
            }
            case 6: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickSensorData(callbackArg_0);
                }
                break;
            }
            case 4: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickSave(callbackArg_0);
                }
                break;
            }
            case 5: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickDelete(callbackArg_0);
                }
                break;
            }
        }
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Without a component argument, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.veldatia.sleep.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes the root through bind's tag check.
        return bind(inflater.inflate(com.veldatia.sleep.R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout. The constructor clears that plain tag, so
        // calling bind a second time on the same view also throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /**
     * Adapts a MainHandler to TextView.OnEditorActionListener so executeBindings can install it on
     * etName.
     */
    public static class OnEditorActionListen implements android.widget.TextView.OnEditorActionListener {
        private MainHandler value;
        public OnEditorActionListen setValue(MainHandler value) {
            this.value = value;
            // Returning null for a null handler means executeBindings never installs this listener
            // without a handler, which onEditorAction depends on.
            return (value == null) ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Passes all three arguments through; the handler's boolean tells the TextView whether
            // the action was consumed.
            return this.value.onEditorAction(arg0, arg1, arg2);
        }
    }
}
