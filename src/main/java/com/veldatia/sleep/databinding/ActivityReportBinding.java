/*
 * Connects a ReportObservable to the views of the activity_report layout. It fills text views with
 * the report's hour, minute, percent, score, quality and suggestion strings and sets the
 * visibility of the suggestion area. Setting a report, or a listed property change on it, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those
 * bits, calls only the getters whose masks hit, and writes only the matching views. Bit 18
 * (262144) is a full invalidate and bit 0 (1) a new report, so either one refreshes every view.
 * The static bind methods check the root view's layout tag before building an instance.
 */
package com.veldatia.sleep.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.sleep.BR;
import com.veldatia.sleep.R;
import com.veldatia.sleep.observable.ReportObservable;
import com.veldatia.sleep.widget.SleepStatus;

public class ActivityReportBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings has no nested bindings to build.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 18 through 22 of the bindings array. These views have ids but take no
     * values from the report, and they are exposed as public fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_report, 18);
        sViewsWithIds.put(R.id.wvContent, 19);
        sViewsWithIds.put(R.id.ssSleep, 20);
        sViewsWithIds.put(R.id.textView, 21);
        sViewsWithIds.put(R.id.textView2, 22);
    }

    public final LinearLayout activityReport;
    public final SleepStatus ssSleep;
    public final TextView textView;
    public final TextView textView2;
    public final WebView wvContent;
    /**
     * Pending-update bits: bit 0 is a new report, bits 1 to 17 each stand for one report property
     * as set in onChangeReport, and bit 18 is a full invalidate. It starts at -1 (all bits) until
     * the constructor's invalidateAll replaces it, and each method that reads or writes it holds
     * the lock on this.
     */
    private long mDirtyFlags = -1;
    /**
     * The current report. Null is allowed, and then every getter call in executeBindings is
     * skipped.
     */
    private ReportObservable mReport;
    /**
     * Each mboundViewN field holds the view found at slot N of the bindings array. Slots 1 to 17
     * are the views executeBindings writes, and slot 0 is the root ScrollView.
     */
    private final ScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final LinearLayout mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;

    public ActivityReportBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: slot 0, the report registered in
        // setReport.
        super(bindingComponent, root, 1);
        // Walks the tree under root into 23 slots. Slots 0 to 17 come from the views' binding
        // tags, and slots 18 to 22 come through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.activityReport = (LinearLayout) bindings[18];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the tag drops the binding marker the slot was found by, which leaves the view's
        // tag free afterwards. Each bound view below does the same.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.ssSleep = (SleepStatus) bindings[20];
        this.textView = (TextView) bindings[21];
        this.textView2 = (TextView) bindings[22];
        this.wvContent = (WebView) bindings[19];
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Forces the first pass to write every bound view, even before a report is set.
        invalidateAll();
    }

    /**
     * Uses the default binding component and passes on to the four-argument form.
     */
    public static ActivityReportBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_report into root and returns the matching binding
     * type, hence the cast.
     */
    public static ActivityReportBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityReportBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_report, root, attachToRoot, bindingComponent);
    }

    /**
     * Without a parent, the layout is inflated detached and bound through bind, so it goes through
     * the same tag check.
     */
    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_report, null, false), bindingComponent);
    }

    public static ActivityReportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of this layout must carry the tag layout/activity_report_0. Any other tag,
     * including a null tag, raises a RuntimeException instead of building a binding.
     */
    public static ActivityReportBinding bind(View view,
            DataBindingComponent bindingComponent) {
        if ("layout/activity_report_0".equals(view.getTag())) {
            return new ActivityReportBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 262144 is bit 18, which every mask in executeBindings includes, so the next pass
            // rewrites all views. Assigning rather than ORing drops any finer bits, which this bit
            // already covers.
            this.mDirtyFlags = 262144;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked, since the layout has no included bindings
            // to ask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.report is accepted, matching the id notified in setReport. Any other id returns
        // false and changes nothing. A value that is not a ReportObservable fails the cast.
        switch (variableId) {
            case BR.report:
                setReport((ReportObservable) variable);
                return true;
            default:
                return false;
        }
    }

    public void setReport(ReportObservable report) {
        // Moves the change listener at local field 0 from any old report to this one. Later
        // property changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, report);
        this.mReport = report;
        synchronized (this) {
            // Bit 0 is in every mask, so a new report, or null, rewrites every view on the next
            // pass.
            this.mDirtyFlags |= 1;
        }
        // The binding is itself observable, so listeners on BR.report learn that the variable
        // changed.
        notifyPropertyChanged(BR.report);
        super.requestRebind();
    }

    public ReportObservable getReport() {
        return this.mReport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false. A true return tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeReport((ReportObservable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeReport(ReportObservable report, int fieldId) {
        // Each property id sets exactly one bit. BR._all sets bit 1, the same as a new report, so
        // every view refreshes. Ids not listed return false and mark nothing dirty.
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case BR.badHour:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case BR.badMinutes:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case BR.badPercent:
                synchronized (this) {
                    this.mDirtyFlags |= 4096;
                }
                return true;
            case BR.goodHour:
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return true;
            case BR.goodMinutes:
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return true;
            case BR.goodPercent:
                synchronized (this) {
                    this.mDirtyFlags |= 16384;
                }
                return true;
            case BR.headerHour:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case BR.headerMinutes:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case BR.normalHour:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            case BR.normalMinutes:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
            case BR.normalPercent:
                synchronized (this) {
                    this.mDirtyFlags |= 8192;
                }
                return true;
            case BR.showSuggest:
                synchronized (this) {
                    this.mDirtyFlags |= 32768;
                }
                return true;
            case BR.sleepQuality:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case BR.sleepScore:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case BR.sleepTime:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case BR.suggestContent:
                synchronized (this) {
                    this.mDirtyFlags |= 131072;
                }
                return true;
            case BR.suggestTitle:
                synchronized (this) {
                    this.mDirtyFlags |= 65536;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that lands while views are
        // being written sets fresh bits and is handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These locals default to null or 0 and keep that value when a mask misses or the report
        // is null. A default only reaches a view whose mask hits in the write-back below.
        String headerHourReportGetHeaderHour = null;
        String headerMinutesReportGetHeaderMinutes = null;
        String sleepTimeReportGetSleepTime = null;
        String sleepScoreReportGetSleepScore = null;
        String sleepQualityReportGetSleepQuality = null;
        String badHourReportGetBadHour = null;
        String badMinutesReportGetBadMinutes = null;
        String normalHourReportGetNormalHour = null;
        String normalMinutesReportGetNormalMinutes = null;
        String goodHourReportGetGoodHour = null;
        String goodMinutesReportGetGoodMinutes = null;
        String badPercentReportGetBadPercent = null;
        String normalPercentReportGetNormalPercent = null;
        String goodPercentReportGetGoodPercent = null;
        String suggestTitleReportGetSuggestTitle = null;
        String suggestContentReportGetSuggestContent = null;
        int reportShowSuggestViewVISIBLEViewGONE = 0;
        int suggestContentEmptyVisibility = 0;
        // Read once, so every getter in this pass sees the same report even if setReport runs
        // meanwhile.
        ReportObservable report = this.mReport;
        // 524287 is 2^19 - 1, bits 0 through 18, so this block runs on any change at all. Each
        // getter below is called only when its own mask hits. Every mask is 262144 (full
        // invalidate) plus 1 (new report) plus the one bit that property sets in onChangeReport.
        // For example, 262147 = 262144 + 1 + 2, where 2 comes from BR.headerHour.
        if ((524287 & dirtyFlags) != 0) {
            // Each getter's mask is the same number that guards its view in the write-back below,
            // so a value is read exactly when its view will be rewritten. Changing one mask
            // without the other leaves a view stale or writes it with a default.
            if (!((264193 & dirtyFlags) == 0 || report == null)) {
                goodMinutesReportGetGoodMinutes = report.getGoodMinutes();
            }
            if (!((294913 & dirtyFlags) == 0 || report == null)) {
                // showSuggest is an int used as-is for mboundView15's visibility. With a null
                // report it stays 0, which is View.VISIBLE.
                reportShowSuggestViewVISIBLEViewGONE = report.getShowSuggest();
            }
            if (!((278529 & dirtyFlags) == 0 || report == null)) {
                goodPercentReportGetGoodPercent = report.getGoodPercent();
            }
            if (!((262657 & dirtyFlags) == 0 || report == null)) {
                normalMinutesReportGetNormalMinutes = report.getNormalMinutes();
            }
            if (!((262177 & dirtyFlags) == 0 || report == null)) {
                sleepQualityReportGetSleepQuality = report.getSleepQuality();
            }
            if (!((262273 & dirtyFlags) == 0 || report == null)) {
                badMinutesReportGetBadMinutes = report.getBadMinutes();
            }
            if (!((262147 & dirtyFlags) == 0 || report == null)) {
                headerHourReportGetHeaderHour = report.getHeaderHour();
            }
            if (!((270337 & dirtyFlags) == 0 || report == null)) {
                normalPercentReportGetNormalPercent = report.getNormalPercent();
            }
            if (!((262149 & dirtyFlags) == 0 || report == null)) {
                headerMinutesReportGetHeaderMinutes = report.getHeaderMinutes();
            }
            if (!((327681 & dirtyFlags) == 0 || report == null)) {
                suggestTitleReportGetSuggestTitle = report.getSuggestTitle();
            }
            if (!((266241 & dirtyFlags) == 0 || report == null)) {
                badPercentReportGetBadPercent = report.getBadPercent();
            }
            if (!((262161 & dirtyFlags) == 0 || report == null)) {
                sleepScoreReportGetSleepScore = report.getSleepScore();
            }
            if (!((262153 & dirtyFlags) == 0 || report == null)) {
                sleepTimeReportGetSleepTime = report.getSleepTime();
            }
            // 393217 = 262144 + 131072 + 1, where 131072 comes from BR.suggestContent. The
            // emptiness check runs even with a null report. Null counts as empty, so mboundView16
            // is then hidden.
            if ((393217 & dirtyFlags) != 0) {
                // Unlike the getters above, this branch does not require a report. The content
                // stays null when report is null.
                if (report != null) {
                    suggestContentReportGetSuggestContent = report.getSuggestContent();
                }
                boolean reportSuggestContentIsSuggestContentEmpty = TextUtils.isEmpty(suggestContentReportGetSuggestContent);
                if ((393217 & dirtyFlags) != 0) {
                    if (reportSuggestContentIsSuggestContentEmpty) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                // 8 == View.GONE, 0 == View.VISIBLE
                suggestContentEmptyVisibility = reportSuggestContentIsSuggestContentEmpty ? View.GONE : View.VISIBLE;
            }
            if (!((262401 & dirtyFlags) == 0 || report == null)) {
                normalHourReportGetNormalHour = report.getNormalHour();
            }
            if (!((263169 & dirtyFlags) == 0 || report == null)) {
                goodHourReportGetGoodHour = report.getGoodHour();
            }
            if (!((262209 & dirtyFlags) == 0 || report == null)) {
                badHourReportGetBadHour = report.getBadHour();
            }
        }
        // Write-back stage: each view gets its value only when its mask hits. With a null report,
        // the views that are hit receive null text.
        if ((262147 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, headerHourReportGetHeaderHour);
        }
        if ((263169 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, goodHourReportGetGoodHour);
        }
        if ((264193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, goodMinutesReportGetGoodMinutes);
        }
        if ((266241 & dirtyFlags) != 0) {
            // Worked case: a badPercent change leaves dirtyFlags at 4096. Here 266241 = 262144 +
            // 4096 + 1 hits, while every other mask misses, so mboundView12 is the only view
            // rewritten.
            TextViewBindingAdapter.setText(this.mboundView12, badPercentReportGetBadPercent);
        }
        if ((270337 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, normalPercentReportGetNormalPercent);
        }
        if ((278529 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, goodPercentReportGetGoodPercent);
        }
        if ((294913 & dirtyFlags) != 0) {
            this.mboundView15.setVisibility(reportShowSuggestViewVISIBLEViewGONE);
        }
        if ((327681 & dirtyFlags) != 0) {
            // mboundView16 takes the title text here, but its visibility comes from the content
            // check below. A title with empty content is therefore hidden.
            TextViewBindingAdapter.setText(this.mboundView16, suggestTitleReportGetSuggestTitle);
        }
        if ((393217 & dirtyFlags) != 0) {
            this.mboundView16.setVisibility(suggestContentEmptyVisibility);
            // The content goes into mboundView17, whose visibility is not set here. Only
            // mboundView16 is shown or hidden by the emptiness check.
            TextViewBindingAdapter.setText(this.mboundView17, suggestContentReportGetSuggestContent);
        }
        if ((262149 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, headerMinutesReportGetHeaderMinutes);
        }
        if ((262153 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, sleepTimeReportGetSleepTime);
        }
        if ((262161 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, sleepScoreReportGetSleepScore);
        }
        if ((262177 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, sleepQualityReportGetSleepQuality);
        }
        if ((262209 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, badHourReportGetBadHour);
        }
        if ((262273 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, badMinutesReportGetBadMinutes);
        }
        if ((262401 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, normalHourReportGetNormalHour);
        }
        if ((262657 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, normalMinutesReportGetNormalMinutes);
        }
    }
}
