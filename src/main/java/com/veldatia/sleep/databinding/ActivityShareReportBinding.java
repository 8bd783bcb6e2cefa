/*
 * Binds the share-report layout, which includes a preview sub-layout, to a ShareReportHandler and
 * a ShareReportObservable. This class reads no fields of either variable. executeBindings passes
 * each one to the nested shareContent binding when its dirty bit is set, then runs that binding's
 * pending work. Three image views get click listeners on the first pass, and each one calls the
 * handler's onShareClick with a different share target. Four dirty bits, guarded by the instance
 * lock, track the pending work, and the bind factories check the root view's layout tag first.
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

public class ActivityShareReportBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    /**
     * Nine binding slots in all. The include inside view 1, the LinearLayout, is the
     * subview_share_report_preview layout, and its binding goes in slot 5.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"subview_share_report_preview"},
            new int[] {5},
            new int[] {com.veldatia.sleep.R.layout.subview_share_report_preview});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids only, with no expressions. They take slots 6 to 8 after the include.
        sViewsWithIds.put(R.id.tvSlogan, 6);
        sViewsWithIds.put(R.id.tvChangeSlogan, 7);
        sViewsWithIds.put(R.id.viewSelect, 8);
    }

    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.ImageView mboundView3;
    private final android.widget.ImageView mboundView4;
    public final com.veldatia.sleep.databinding.SubviewShareReportPreviewBinding shareContent;
    public final android.widget.TextView tvChangeSlogan;
    public final android.widget.TextView tvSlogan;
    public final android.view.View viewSelect;
    // variables
    private com.veldatia.sleep.handler.ShareReportHandler mHandler;
    private com.veldatia.sleep.observable.ShareReportObservable mReport;
    // listeners
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback45;

    public ActivityShareReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 belongs to shareContent and 1 to report.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Slot 5 holds the included layout's binding object, not a View.
        this.shareContent = (com.veldatia.sleep.databinding.SubviewShareReportPreviewBinding) bindings[5];
        this.tvChangeSlogan = (android.widget.TextView) bindings[7];
        this.tvSlogan = (android.widget.TextView) bindings[6];
        this.viewSelect = (android.view.View) bindings[8];
        this.viewSelect.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new OnClickListener(this, 2);
        mCallback43 = new OnClickListener(this, 1);
        mCallback45 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in both the 0xc and 0xa masks, so the first pass forwards both variables
            // and attaches the listeners.
            mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding as well, so its views refresh along with this one.
        shareContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the included binding counts as pending here too.
        if (shareContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.handler and BR.report returns false.
        switch (variableId) {
            case BR.handler :
                setHandler((com.veldatia.sleep.handler.ShareReportHandler) variable);
                break;
            case BR.report :
                setReport((com.veldatia.sleep.observable.ShareReportObservable) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(com.veldatia.sleep.handler.ShareReportHandler Handler) {
        // The handler is not registered as an observable; only setting it again marks it dirty,
        // with bit 0x4.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public com.veldatia.sleep.handler.ShareReportHandler getHandler() {
        return mHandler;
    }

    public void setReport(com.veldatia.sleep.observable.ShareReportObservable Report) {
        // Registering the report in slot 1 means its property changes reach onChangeReport and set
        // the same bit 0x2 as this setter.
        updateRegistration(1, Report);
        this.mReport = Report;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.report);
        super.requestRebind();
    }

    public com.veldatia.sleep.observable.ShareReportObservable getReport() {
        return mReport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShareContent((com.veldatia.sleep.databinding.SubviewShareReportPreviewBinding) object, fieldId);
            case 1 :
                return onChangeReport((com.veldatia.sleep.observable.ShareReportObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShareContent(com.veldatia.sleep.databinding.SubviewShareReportPreviewBinding ShareContent, int fieldId) {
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
     * With bit 0x2 set again, the next executeBindings calls shareContent.setReport again, so the
     * preview rebinds when the report changes.
     */
    private boolean onChangeReport(com.veldatia.sleep.observable.ShareReportObservable Report, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Both variables are read once at the start, so the pass uses a single consistent pair
        // even if a setter runs meanwhile.
        com.veldatia.sleep.handler.ShareReportHandler handler = mHandler;
        com.veldatia.sleep.observable.ShareReportObservable report = mReport;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The initial bit alone attaches the three listeners, since the callbacks read mHandler at
        // click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback43);
            this.mboundView3.setOnClickListener(mCallback44);
            this.mboundView4.setOnClickListener(mCallback45);
        }
        // 0xc is the handler bit 0x4 plus the initial bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            this.shareContent.setHandler(handler);
        }
        // 0xa is the report bit 0x2 plus 0x8. For example, a lone setReport gives 0x2, so the
        // handler is not forwarded again on that pass.
        if ((dirtyFlags & 0xaL) != 0) {

            this.shareContent.setReport(report);
        }
        // Runs on every pass, even with no own bit set, so the included views are current when
        // this method returns.
        shareContent.executePendingBindings();
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int _internalCallbackSourceId, android.view.View callbackArg_0) {
        // Source ids 1, 2 and 3 belong to mboundView2, 3 and 4, and they share with WEIXIN,
        // WEIXIN_CIRCLE and SINA respectively. A click while no handler is set does nothing.
        switch(_internalCallbackSourceId) {
            case 1: {
                // handler
                com.veldatia.sleep.handler.ShareReportHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Reads mHandler at click time, so each click goes to the handler set most
                // recently.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onShareClick(callbackArg_0, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case 2: {
                // handler
                com.veldatia.sleep.handler.ShareReportHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onShareClick(callbackArg_0, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            case 3: {
                // handler
                com.veldatia.sleep.handler.ShareReportHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onShareClick(callbackArg_0, com.umeng.socialize.bean.SHARE_MEDIA.SINA);
                }
                break;
            }
        }
    }

    public static ActivityShareReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and delegates to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShareReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityShareReportBinding>inflate(inflater, R.layout.activity_share_report, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityShareReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShareReportBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the same tag check applies.
        View view = inflater.inflate(R.layout.activity_share_report, null, false);
        return bind(view, bindingComponent);
    }

    public static ActivityShareReportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShareReportBinding bind(View view, DataBindingComponent bindingComponent) {
        // the layout root carries a tag naming its source layout
        if (!"layout/activity_share_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShareReportBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareContent
        flag 1 (0x2L): report
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
