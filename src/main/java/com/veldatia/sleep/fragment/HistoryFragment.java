/*
 * Shows sleep records in a RecyclerView, with a view shown in their place when there are none.
 * mDataList is filled and cleared in place and is the list handed to the adapter. onResume reloads
 * it from the local database, sorted by start time, and, when a user is signed in, requests the
 * server's records, appends them and re-sorts. onPause unsubscribes that request. updateUI
 * switches the empty view after each change.
 */
package com.veldatia.sleep.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.sleep.R;
import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.adapter.HistoryAdapter;
import com.veldatia.sleep.database.SleepItemDao;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.network.SleepRequester;
import com.veldatia.sleep.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;

/**
 * The nights, newest first: those in the database and, once logged in, those on the server.
 */
public class HistoryFragment extends BaseFragment {

    /**
     * It is never replaced after being passed to the adapter, only cleared and refilled, and each
     * change is followed by notifyDataSetChanged.
     */
    private final List<SleepItem> mDataList = new ArrayList<>();
    private HistoryAdapter mAdapter;
    private View tvEmpty;
    private Subscriber<List<SleepItem>> mRecordsSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        RecyclerView rvHistory = (RecyclerView) view.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HistoryAdapter(this, getContext(), mDataList);
        rvHistory.setAdapter(mAdapter);
        return view;
    }

    /**
     * Reloads on every resume, so a night saved or a login made meanwhile shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from a previous resume from piling up.
        mDataList.clear();
        mDataList.addAll(SleepApplication.getDBSession().getSleepItemDao().queryBuilder()
                .orderDesc(SleepItemDao.Properties.Start_on).list());
        mAdapter.notifyDataSetChanged();
        updateUI();

        // When no account is saved, User.read gives a user with no name, so only local rows are
        // shown.
        if (User.read().isLogin()) {
            mRecordsSubscriber = new Subscriber<List<SleepItem>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is only logged; the local rows stay on screen.
                    LogUtils.printError(e.getMessage());
                }

                @Override
                public void onNext(List<SleepItem> sleepItems) {
                    mDataList.addAll(sleepItems);
                    // The whole list is re-sorted, so server rows are placed among the local ones.
                    // Comparing y to x gives newest first: for starts 9 and 5, compare(item5,
                    // item9) is positive, so item9 comes first.
                    Collections.sort(mDataList, new Comparator<SleepItem>() {
                        @Override
                        public int compare(SleepItem x, SleepItem y) {
                            return y.getStart_on().compareTo(x.getStart_on());
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    updateUI();
                }
            };
            SleepRequester.getInstance().allRecords(mRecordsSubscriber);
        }
    }

    /**
     * Drops an answer still on its way, so the next resume doesn't list the server nights twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRecordsSubscriber != null) {
            mRecordsSubscriber.unsubscribe();
        }
    }

    public void updateUI() {
        // The empty view is visible only when neither source gave any rows.
        tvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
