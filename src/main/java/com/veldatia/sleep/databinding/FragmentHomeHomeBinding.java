/*
 * Binds the home screen layout's root, alarm text, image and button to a HomeHomeHandler and sends
 * their clicks back to it. A handler arrives through setHandler or setVariable. executeBindings
 * then reads the handler's observable isPlaying and startButtonBg fields and registers for their
 * changes, which return through onFieldChange. The shared mDirtyFlags bitmask is guarded by
 * synchronizing on this: setters and change callbacks set bits, and executeBindings takes and
 * clears them, then refreshes only the views those bits cover. Static inflate and bind helpers
 * build instances from a layout or an existing view.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.binding.PlayMusicAdapter;
import com.veldatia.sleep.handler.HomeHomeHandler;

/**
 * Acts as OnClickListener.Listener so the three listeners made in the constructor report back here
 * with a numeric id.
 */
public class FragmentHomeHomeBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView2;
    private final Button mboundView3;
    public final TextView tvAlarm;
    /**
     * Bit meanings: 0x1 means isPlaying changed, 0x2 means startButtonBg changed, 0x4 means the
     * handler was replaced, 0x8 means full rebind. The initial -1 is overwritten by invalidateAll
     * in the constructor.
     */
    private long mDirtyFlags = -1L;
    private HomeHomeHandler mHandler;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback17;

    public FragmentHomeHomeBinding(DataBindingComponent bindingComponent,
            View root) {
        // The 2 is the number of observable slots, local ids 0 and 1, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 2);
        // The casts below show the index order: 0 is the root, 1 the alarm text, 2 the image and 3
        // the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAlarm = (TextView) bindings[1];
        this.tvAlarm.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback19 = new OnClickListener(this, 3);
        this.mCallback18 = new OnClickListener(this, 2);
        this.mCallback17 = new OnClickListener(this, 1);
        // The first rebind attaches the listeners and, with no handler yet, sets the image to not
        // playing and passes resource 0 to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x8 lies inside both masks 0xd and 0xe, so it alone
            // forces every step of executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only BR.handler is accepted; any other id is rejected by returning false.
            case BR.handler:
                setHandler((HomeHomeHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(HomeHomeHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // 0x4 lies in both 0xd and 0xe, so a new handler re-reads both observables and moves
            // both registrations to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public HomeHomeHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is isPlaying and 1 is startButtonBg, matching the updateRegistration calls;
        // any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIsPlayingHan((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeStartButtonB((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsPlayingHan(ObservableBoolean IsPlayingHandler, int fieldId) {
        // Only BR._all marks the view dirty; any other id reports no change.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // 0x1 matches only mask 0xd, so only the image's playing state is refreshed,
                    // not the button background.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStartButtonB(ObservableInt StartButtonBgHandler, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // 0x2 matches only mask 0xe, so only the button background is re-read.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during the
            // rest of this method sets new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPlayingHandler = false;
        ObservableBoolean IsPlayingHandler = null;
        ObservableInt StartButtonBgHandler = null;
        HomeHomeHandler handler = mHandler;
        int StartButtonBgHandlerGet = 0;

        // 0xf is any of the four bits; with none set nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8, 0x4 and 0x1: a full rebind, a new handler or an isPlaying change. After
            // setHandler alone the flags are 0x4, which matches both this mask and 0xe.
            if ((dirtyFlags & 0xdL) != 0) {

                if (handler != null) {
                    // read handler.isPlaying
                    IsPlayingHandler = handler.isPlaying;
                }
                // Runs even when the observable is null, so slot 0 always follows the current
                // handler's field and a field the binding no longer reads causes no rebinds.
                updateRegistration(0, IsPlayingHandler);

                if (IsPlayingHandler != null) {
                    // read handler.isPlaying.get()
                    isPlayingHandler = IsPlayingHandler.get();
                }
            }
            // 0xe is 0x8, 0x4 and 0x2: a full rebind, a new handler or a startButtonBg change.
            if ((dirtyFlags & 0xeL) != 0) {

                if (handler != null) {
                    // read handler.startButtonBg
                    StartButtonBgHandler = handler.startButtonBg;
                }
                // Like slot 0, slot 1 is re-pointed on each pass, even to null.
                updateRegistration(1, StartButtonBgHandler);

                if (StartButtonBgHandler != null) {
                    // read handler.startButtonBg.get()
                    StartButtonBgHandlerGet = StartButtonBgHandler.get();
                }
            }
        }
        // The callbacks are final and read mHandler at click time, so attaching them on a full
        // rebind is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback18);
            this.mboundView3.setOnClickListener(mCallback19);
            this.tvAlarm.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing handler or observable leaves isPlayingHandler false.
            PlayMusicAdapter.setIsPlaying(this.mboundView2, isPlayingHandler);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A missing handler or observable passes 0, which Android treats as removing the
            // background.
            this.mboundView3.setBackgroundResource(StartButtonBgHandlerGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Any other sourceId falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                HomeHomeHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                // Without a handler the click is silently ignored.
                if (handlerJavaLangObjectNull) {


                    handler.onAlarmSetting(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                HomeHomeHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onPlayMusic(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                HomeHomeHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onStartClick(callbackArg_0);
                }
                break;
            }
        }
    }

    public static FragmentHomeHomeBinding inflate(LayoutInflater inflater,
            android.view.ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which attaches to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeHomeBinding inflate(LayoutInflater inflater,
            android.view.ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentHomeHomeBinding) DataBindingUtil
                .<FragmentHomeHomeBinding>inflate(inflater, R.layout.fragment_home_home, root,
                        attachToRoot, bindingComponent);
    }

    public static FragmentHomeHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeHomeBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params from a container are applied, then checks
        // the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_home_home, null, false), bindingComponent);
    }

    public static FragmentHomeHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeHomeBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // The literal's equals also handles a null tag, so a view from any other layout, or one
        // with no tag, throws instead of building a binding.
        if (!"layout/fragment_home_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeHomeBinding(bindingComponent, view);
    }
}
