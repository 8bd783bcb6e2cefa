/*
 * Turns a layout into its binding object in two steps. getLayoutId reads a root view's tag string
 * and returns the matching layout resource id; getDataBinder then switches on that id and calls
 * the matching binding class's static bind method with the view and the component. Both steps
 * signal no match with a neutral value, 0 for an id and null for a binding, so a caller can chain
 * them and get null for any unknown tag. convertBrIdToString is separate and reads names out of a
 * fixed array held in a nested class.
 */
package android.databinding;
/**
 * Maps each bound layout of the app to its binding class, and BR ids to their names.
 */
class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }
    /**
     * Each case hands the already inflated view to the binding class, which wires itself to that
     * view. Any layoutId without a case returns null, including the 0 that getLayoutId gives for
     * an unknown tag, so adding a bound layout means adding a case here and in getLayoutId.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.veldatia.sleep.R.layout.activity_alarm:
                    return com.veldatia.sleep.databinding.ActivityAlarmBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_developer:
                    return com.veldatia.sleep.databinding.ActivityDeveloperBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_main:
                    return com.veldatia.sleep.databinding.ActivityMainBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_play_music:
                    return com.veldatia.sleep.databinding.ActivityPlayMusicBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_report:
                    return com.veldatia.sleep.databinding.ActivityReportBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_running:
                    return com.veldatia.sleep.databinding.ActivityRunningBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.activity_share_report:
                    return com.veldatia.sleep.databinding.ActivityShareReportBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.fragment_home_home:
                    return com.veldatia.sleep.databinding.FragmentHomeHomeBinding.bind(view, bindingComponent);
                case com.veldatia.sleep.R.layout.subview_share_report_preview:
                    return com.veldatia.sleep.databinding.SubviewShareReportPreviewBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * The switch has no cases, so every layoutId, with any array of root views, yields null.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on tag.hashCode() picks a case in one step. The equals check inside each case
        // is still needed because different strings can share a hash; a hash match with different
        // text breaks out to the final return 0. For example "layout/activity_main_0" returns
        // R.layout.activity_main, while "layout/activity_main_1" fails every check and returns 0.
        final int code = tag.hashCode();
        switch(code) {
            case -1500999465: {
                if(tag.equals("layout/activity_alarm_0")) {
                    return com.veldatia.sleep.R.layout.activity_alarm;
                }
                break;
            }
            case -108203632: {
                if(tag.equals("layout/activity_developer_0")) {
                    return com.veldatia.sleep.R.layout.activity_developer;
                }
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return com.veldatia.sleep.R.layout.activity_main;
                }
                break;
            }
            case -1962537834: {
                if(tag.equals("layout/activity_play_music_0")) {
                    return com.veldatia.sleep.R.layout.activity_play_music;
                }
                break;
            }
            case -1214059664: {
                if(tag.equals("layout/activity_report_0")) {
                    return com.veldatia.sleep.R.layout.activity_report;
                }
                break;
            }
            case 1321899909: {
                if(tag.equals("layout/activity_running_0")) {
                    return com.veldatia.sleep.R.layout.activity_running;
                }
                break;
            }
            case 1231430544: {
                if(tag.equals("layout/activity_share_report_0")) {
                    return com.veldatia.sleep.R.layout.activity_share_report;
                }
                break;
            }
            case -141180282: {
                if(tag.equals("layout/fragment_home_home_0")) {
                    return com.veldatia.sleep.R.layout.fragment_home_home;
                }
                break;
            }
            case -995024723: {
                if(tag.equals("layout/subview_share_report_preview_0")) {
                    return com.veldatia.sleep.R.layout.subview_share_report_preview;
                }
                break;
            }
        }
        return 0;
    }
    /**
     * The bounds are checked before indexing sKeys, so a negative or too large id gives null
     * instead of an ArrayIndexOutOfBoundsException. For example 0 gives "_all", 28 gives
     * "wakenTime", and 29, equal to the array length, gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * The array sits in a nested class, so it is built only when convertBrIdToString first touches
     * it. Each name's position is the id that maps to it, so inserting or reordering entries
     * changes the name returned for every later id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"badHour"
            ,"badMinutes"
            ,"badPercent"
            ,"deepHour"
            ,"deepMinute"
            ,"firstName"
            ,"goodHour"
            ,"goodMinutes"
            ,"goodPercent"
            ,"handler"
            ,"headerHour"
            ,"headerMinutes"
            ,"lastName"
            ,"normalHour"
            ,"normalMinutes"
            ,"normalPercent"
            ,"report"
            ,"showSuggest"
            ,"sleepHour"
            ,"sleepMinute"
            ,"sleepQuality"
            ,"sleepScore"
            ,"sleepTime"
            ,"suggestContent"
            ,"suggestTitle"
            ,"title"
            ,"user"
            ,"wakenTime"
        };
    }
}
