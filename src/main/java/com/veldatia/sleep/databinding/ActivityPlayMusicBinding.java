/*
 * Binds the activity_play_music layout to a PlayMusicHandler. A single ToggleButton shows
 * handler.isPlaying and sends its clicks to onPlayClick. The list, bottom bar and two AutoStop
 * views are only exposed as fields for other code to use. setHandler and changes to the observed
 * isPlaying value set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits, re-registers the observable, pushes the checked state and, on a full rebind,
 * attaches the click listener.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.handler.PlayMusicHandler;
import com.veldatia.sleep.widget.AutoStop;

public class ActivityPlayMusicBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These are views with ids but no binding expressions. mapBindings places them in slots 2 to
     * 5, which the constructor copies into public fields without clearing their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lvMusic, 2);
        sViewsWithIds.put(R.id.viewBottom, 3);
        sViewsWithIds.put(R.id.viewAutoPlay, 4);
        sViewsWithIds.put(R.id.viewAutoStop, 5);
    }
    public final RelativeLayout activityPlayMusic;
    public final ListView lvMusic;

    private final ToggleButton mboundView1;
    public final AutoStop viewAutoPlay;
    public final AutoStop viewAutoStop;
    public final LinearLayout viewBottom;
    private PlayMusicHandler mHandler;
    private final View.OnClickListener mCallback20;
    /**
     * Bits: 0x1 isPlaying value changed, 0x2 handler replaced, 0x4 full rebind. It starts at all
     * ones, and the constructor's invalidateAll then sets it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityPlayMusicBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which holds handler.isPlaying.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityPlayMusic = (RelativeLayout)bindings[0];
        this.activityPlayMusic.setTag(null);
        this.lvMusic = (ListView)bindings[2];
        this.mboundView1 = (ToggleButton)bindings[1];
        this.mboundView1.setTag(null);
        this.viewAutoPlay = (AutoStop)bindings[4];
        this.viewAutoStop = (AutoStop)bindings[5];
        this.viewBottom = (LinearLayout)bindings[3];
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        // The first pass needs bit 0x4, because mCallback20 is attached only under it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Every mask in executeBindings contains 0x4, so a pass with only this bit redoes
                // everything.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.handler is accepted. Any other id changes nothing and returns false.
        switch (variableId) {
            case BR.handler :
                setHandler((PlayMusicHandler) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(PlayMusicHandler handler) {
        // Bit 0x2 falls in mask 0x7, so the next pass moves slot 0 to the new handler's isPlaying
        // and resets the toggle.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public PlayMusicHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable. Any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlayingHan((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlayingHan(ObservableBoolean isPlayingHandler, int fieldId) {
        // BR._all means the held boolean changed. Other ids are ignored and request no rebind.
        switch (fieldId) {
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change during the pass schedules
        // another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPlayingHandlerGet = false;
        android.databinding.ObservableBoolean isPlayingHandler = null;
        com.veldatia.sleep.handler.PlayMusicHandler handler = mHandler;

        // All three bits share mask 0x7, so any change re-reads the state. With a null handler or
        // a null isPlaying the toggle is set unchecked.
        if ((dirtyFlags & 0x7L) != 0) {


                if (handler != null) {
                    // read handler.isPlaying
                    isPlayingHandler = handler.isPlaying;
                }
                // Keeps slot 0 on the current observable, or on none when the handler is null, so
                // later set() calls reach onChangeIsPlayingHan.
                updateRegistration(0, isPlayingHandler);


                if (isPlayingHandler != null) {
                    // read handler.isPlaying.get()
                    isPlayingHandlerGet = isPlayingHandler.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, isPlayingHandlerGet);
        }
        // The listener looks up mHandler on each click, so it is attached once and still works
        // after the handler is replaced.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback20);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.veldatia.sleep.handler.PlayMusicHandler handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // There is only one click source, so sourceId is ignored. With no handler the click is not
        // forwarded.
        if (handlerJavaLangObjectNull) {


            handler.onPlayClick(callbackArg_0);
        }
    }
    public static ActivityPlayMusicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayMusicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the given parent and return this binding for the
        // layout.
        return android.databinding.DataBindingUtil.<ActivityPlayMusicBinding>inflate(inflater, com.veldatia.sleep.R.layout.activity_play_music, root, attachToRoot, bindingComponent);
    }
    public static ActivityPlayMusicBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayMusicBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the root through bind's tag check.
        return bind(inflater.inflate(com.veldatia.sleep.R.layout.activity_play_music, null, false), bindingComponent);
    }
    public static ActivityPlayMusicBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayMusicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. The constructor clears it, so calling bind twice
        // on the same view throws.
        if (!"layout/activity_play_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlayMusicBinding(bindingComponent, view);
    }
}
