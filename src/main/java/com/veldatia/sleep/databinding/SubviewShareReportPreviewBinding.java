/*
 * Binds a ShareReportObservable to the share-report preview layout by copying eight of its string
 * properties into eight TextViews. setReport registers the report as observed field 0, so the
 * report's property-change callbacks reach onFieldChange, which sets one bit per property in
 * mDirtyFlags. setReport and invalidateAll set wider bits, and each of these paths leads to a
 * rebind request. executeBindings later takes a snapshot of the flags and re-reads and sets only
 * the views whose masks match. The static inflate and bind methods create the binding, and bind
 * requires the root view to carry this layout's tag.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.handler.ShareReportHandler;
import com.veldatia.sleep.observable.ShareReportObservable;

public class SubviewShareReportPreviewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids that have no binding expression to slots 9 and 10 of the bindings
     * array. The nine tagged views fill slots 0 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.wvContent, 9);
        sViewsWithIds.put(R.id.tvSharePreviewSlogan, 10);
    }

    @NonNull
    public final TextView tvSharePreviewSlogan;
    @NonNull
    public final WebView wvContent;
    @NonNull
    private final LinearLayout mLayoutRoot;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mSleepHourView;
    @NonNull
    private final TextView mSleepMinuteView;
    @NonNull
    private final TextView mSleepScoreView;
    @NonNull
    private final TextView mSleepTimeView;
    @NonNull
    private final TextView mWakenTimeView;
    @NonNull
    private final TextView mDeepHourView;
    @NonNull
    private final TextView mDeepMinuteView;
    private ShareReportObservable mReport;
    /**
     * Each bit is a reason to rebind: 0x1 means the report object was replaced, 0x4 through 0x200
     * each mark one report property, and 0x400 means a full invalidate. The field starts with
     * every bit set, but the constructor's call to invalidateAll replaces that with 0x400.
     */
    private long mDirtyFlags = -1L;

    public SubviewShareReportPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which setReport later fills with
        // the report.
        super(bindingComponent, root, 1);
        // Collects 11 views: slots 0 to 8 come from the layout's binding tags and slots 9 and 10
        // come from sViewsWithIds. Each tagged view then has its tag cleared once it has been
        // found.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mLayoutRoot = (LinearLayout) bindings[0];
        this.mLayoutRoot.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mSleepHourView = (TextView) bindings[2];
        this.mSleepHourView.setTag(null);
        this.mSleepMinuteView = (TextView) bindings[3];
        this.mSleepMinuteView.setTag(null);
        this.mSleepScoreView = (TextView) bindings[4];
        this.mSleepScoreView.setTag(null);
        this.mSleepTimeView = (TextView) bindings[5];
        this.mSleepTimeView.setTag(null);
        this.mWakenTimeView = (TextView) bindings[6];
        this.mWakenTimeView.setTag(null);
        this.mDeepHourView = (TextView) bindings[7];
        this.mDeepHourView.setTag(null);
        this.mDeepMinuteView = (TextView) bindings[8];
        this.mDeepMinuteView.setTag(null);
        this.tvSharePreviewSlogan = (TextView) bindings[10];
        this.wvContent = (WebView) bindings[9];
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        this.setRootTag(root);
        // Schedules a first full bind, so every text view is set from the current report even if
        // no report is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bits instead of adding to them. 0x400 is part of
            // every view mask in executeBindings, so all eight views rebind.
            mDirtyFlags = 0x400L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.handler is still reported as set so callers treat it as handled, even though nothing is
        // stored.
        if (BR.handler == variableId) {
            // handler variable is accepted but not used by this layout
        } else if (BR.report == variableId) {
            setReport((ShareReportObservable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable ShareReportHandler handler) {
    }

    @Nullable
    public ShareReportHandler getHandler() {
        return null;
    }

    public void setReport(@Nullable ShareReportObservable report) {
        // Moves the change listener from the previous report to the new one under local field id
        // 0. With a null report, only the old listener is removed.
        updateRegistration(0, report);
        this.mReport = report;
        synchronized (this) {
            // 0x1 is part of every view mask, so assigning a new report, or null, refreshes all
            // eight texts.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself, as an Observable, that its report variable
        // changed.
        notifyPropertyChanged(BR.report);
        super.requestRebind();
    }

    @Nullable
    public ShareReportObservable getReport() {
        return mReport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only observed field: the report registered in setReport. A true
        // result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeReport((ShareReportObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReport(ShareReportObservable report, int fieldId) {
        // BR._all means every property changed, so it marks the whole report dirty. Each other
        // id marks only the bit that refreshes its one view; for example BR.title sets 0x4, which gates
        // the title.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.deepHour) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.deepMinute) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.sleepHour) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.sleepMinute) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.sleepScore) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.sleepTime) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.wakenTime) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Property ids not listed above return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while the views
        // update sets fresh bits and gets its own pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String reportDeepMinute = null;
        String reportWakenTime = null;
        String reportSleepMinute = null;
        String reportTitle = null;
        String reportDeepHour = null;
        String reportSleepScore = null;
        String reportSleepTime = null;
        // Read once, so every view in this pass uses the same report. If it is null, every getter
        // is skipped and each dirty view is given null text.
        ShareReportObservable report = mReport;
        String reportSleepHour = null;

        // 0x7fd is the union of all eight view masks, so no property is read when only bits
        // outside it are set.
        if ((dirtyFlags & 0x7fdL) != 0) {


            // Each mask is 0x401 plus one property bit, so 0x405 matches for invalidateAll, a new
            // report, or a title change alone. For example, flags of 0x4 match 0x405 but not
            // 0x409, so only the title is read.
            if ((dirtyFlags & 0x405L) != 0) {

                    if (report != null) {
                        // read report.title
                        reportTitle = report.getTitle();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (report != null) {
                        // read report.wakenTime
                        reportWakenTime = report.getWakenTime();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (report != null) {
                        // read report.sleepMinute
                        reportSleepMinute = report.getSleepMinute();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {

                    if (report != null) {
                        // read report.deepMinute
                        reportDeepMinute = report.getDeepMinute();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (report != null) {
                        // read report.deepHour
                        reportDeepHour = report.getDeepHour();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (report != null) {
                        // read report.sleepScore
                        reportSleepScore = report.getSleepScore();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (report != null) {
                        // read report.sleepTime
                        reportSleepTime = report.getSleepTime();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (report != null) {
                        // read report.sleepHour
                        reportSleepHour = report.getSleepHour();
                    }
            }
        }
        // These use the same masks as the reads above, so a view is only set in a pass where its
        // string was just read.
        if ((dirtyFlags & 0x405L) != 0) {

            TextViewBindingAdapter.setText(this.mTitleView, reportTitle);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            TextViewBindingAdapter.setText(this.mSleepHourView, reportSleepHour);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            TextViewBindingAdapter.setText(this.mSleepMinuteView, reportSleepMinute);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            TextViewBindingAdapter.setText(this.mSleepScoreView, reportSleepScore);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            TextViewBindingAdapter.setText(this.mSleepTimeView, reportSleepTime);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            TextViewBindingAdapter.setText(this.mWakenTimeView, reportWakenTime);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            TextViewBindingAdapter.setText(this.mDeepHourView, reportDeepHour);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.mDeepMinuteView, reportDeepMinute);
        }
    }

    @NonNull
    public static SubviewShareReportPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubviewShareReportPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout resource and builds the binding for it. The cast
        // relies on that layout producing this class.
        return (SubviewShareReportPreviewBinding) DataBindingUtil.<SubviewShareReportPreviewBinding>inflate(inflater, R.layout.subview_share_report_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SubviewShareReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubviewShareReportPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind, which checks
        // it and wraps it.
        return bind(inflater.inflate(R.layout.subview_share_report_preview, null, false), bindingComponent);
    }

    @NonNull
    public static SubviewShareReportPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubviewShareReportPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag. Any other tag, including null, causes
        // a RuntimeException.
        if (!"layout/subview_share_report_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubviewShareReportPreviewBinding(bindingComponent, view);
    }
}
