/*
 * Shows the user's sleep records in a RecyclerView, each row giving the date range, duration,
 * score with a star rating, and a lock icon. onBindViewHolder stores the SleepItem as the row
 * view's tag and sets the lock's visibility. The view holder's click handlers read that tag and
 * lock state back: a locked row opens login, a tap opens the report, and a long press offers
 * deletion. Deletion removes the item from the list given to the constructor, refreshes the
 * adapter and asks the owning fragment to update its UI.
 */
package com.veldatia.sleep.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.sleep.LoginActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.ReportActivity;
import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.fragment.HistoryFragment;
import com.veldatia.sleep.model.SleepInfo;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.network.SleepRequester;
import com.veldatia.sleep.utils.DateTimeUtils;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SysUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so removals in deleteData also change the caller's list.
     */
    private List<SleepItem> mDataList;
    private HistoryFragment mFragment;

    public HistoryAdapter(HistoryFragment fragment, Context context, List<SleepItem> dataList) {
        mFragment = fragment;
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_home_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SleepItem item = mDataList.get(position);

        // The tag carries the item to onClick and onLongClick, which receive only the view.
        holder.viewContent.setTag(item);

        holder.tvDate.setText(DateTimeUtils.recordDateTime(item.getStart_on(), item.getEnd_on()));
        holder.tvLong.setText(DateTimeUtils.computerTwoDay(item.getStart_on(), item.getEnd_on()));

        SleepInfo info = SleepInfo.parseSleep(item);
        holder.tvScore.setText(info.score + "分");

        // The thresholds are strict. A score of 95 gives 0.95 and the good star, exactly 90 gives
        // 0.9 and falls to the normal star, and 70 falls to the bad star.
        float score = info.score / 100.0f;
        if (score > 0.9f) {
            holder.ivStar.setImageResource(R.drawable.ic_star_good);
        } else if (score > 0.7f) {
            holder.ivStar.setImageResource(R.drawable.ic_star_normal);
        } else {
            holder.ivStar.setImageResource(R.drawable.ic_star_bad);
        }

        // Older local-only records stay locked until the user logs in
        if (position == 0) {
            holder.ivLock.setVisibility(View.GONE);
        } else if (item.getTimestamp() <= 0) {
            if (User.read().isLogin()) {
                holder.ivLock.setVisibility(View.GONE);
            } else {
                holder.ivLock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivLock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
            View.OnClickListener {
        View viewContent;
        TextView tvDate;
        TextView tvScore;
        TextView tvLong;
        ImageView ivStar;
        ImageView ivLock;

        /**
         * Listeners are attached once per holder, not on each bind, so they must look up the
         * current item through the view tag.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            viewContent = itemView;
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvScore = (TextView) itemView.findViewById(R.id.tvScore);
            tvLong = (TextView) itemView.findViewById(R.id.tvLong);
            ivStar = (ImageView) itemView.findViewById(R.id.ivStar);
            ivLock = (ImageView) itemView.findViewById(R.id.ivLock);

            viewContent.setOnLongClickListener(this);
            viewContent.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // The lock visibility set during binding decides the action, so this check must stay
            // in step with onBindViewHolder.
            View ivLock = v.findViewById(R.id.ivLock);
            if (ivLock.getVisibility() == View.VISIBLE) {
                SysUtils.comeOnBaby(mContext, LoginActivity.class);
            } else {
                SleepItem item = (SleepItem) v.getTag();
                ReportActivity.comeOnBaby(mContext, item);
            }
        }

        @Override public boolean onLongClick(View v) {
            View ivLock = v.findViewById(R.id.ivLock);
            if (ivLock.getVisibility() == View.VISIBLE) {
                SysUtils.comeOnBaby(mContext, LoginActivity.class);
            } else {
                final SleepItem item = (SleepItem) v.getTag();
                showDeleteDialog(item);
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            return true;
        }

        private void showDeleteDialog(final SleepItem item) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setCancelable(true)
                    .setTitle(mContext.getString(R.string.home_history_delete))
                    .setPositiveButton(mContext.getString(R.string.home_history_submit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteData(item);
                                }
                            })
                    .setNegativeButton(mContext.getString(R.string.home_history_cancel),
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing beyond the dialog's own dismissal.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
            builder.create().show();
        }

        private void deleteData(final SleepItem item) {
            MobclickAgent.onEvent(mContext, "click_delete");
            // Only rows with a database id are removed from the local store, and this happens
            // before, and independent of, any server request.
            if (item.getId() != null) {
                SleepApplication.getDBSession().getSleepItemDao().delete(item);
            }
            // Records without a server timestamp exist only locally
            if (item.getTimestamp() <= 0) {
                // notifyDataSetChanged rebinds every row, so positions and lock states, including
                // which row is now first and therefore unlocked, are recomputed.
                mDataList.remove(item);
                notifyDataSetChanged();
                mFragment.updateUI();
            } else {
                // For synced records the list entry is removed only once the server reports
                // success. A false result leaves the row in place, and an error shows its message
                // as a short toast.
                SleepRequester.getInstance()
                        .deleteRecord(item.getTimestamp(), new Subscriber<Boolean>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onError(Throwable e) {
                                LogUtils.showToastShort(e.getMessage());
                            }

                            @Override public void onNext(Boolean isSuccess) {
                                if (isSuccess) {
                                    mDataList.remove(item);
                                    notifyDataSetChanged();
                                    mFragment.updateUI();
                                }
                            }
                        });
            }
        }
    }
}
