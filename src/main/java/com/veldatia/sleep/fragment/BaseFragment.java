/*
 * An empty subclass of the support Fragment, which HistoryFragment extends.
 */
package com.veldatia.sleep.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
