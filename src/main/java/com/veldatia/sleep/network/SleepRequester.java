/*
 * Wraps the app's server in a lazily made singleton. One Retrofit instance, with Gson conversion
 * and RxJava call adapters, creates both service interfaces. Every public call goes through
 * request, which subscribes on Schedulers.io and observes on a scheduler that posts to the main
 * Looper. Save and delete turn the reply into a Boolean with SUCCESS before it reaches the
 * caller's Subscriber. The caller keeps its Subscriber to cancel, as HistoryFragment does in
 * onPause.
 */
package com.veldatia.sleep.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.veldatia.library.update.UpdateInfo;
import com.veldatia.sleep.R;
import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.database.model.SleepItem;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Calls the app's server (R.string.server_url) on the io scheduler; results reach the Subscriber
 * on the main thread. The server answers a change with {"success":true/false}.
 */
public class SleepRequester {
    private static SleepRequester sInstance;

    private SleepServices mServices;
    private SleepUpdateServices mUpdateServices;
    private Scheduler mMainThread;

    /**
     * The paths are resolved against the base URL given to Retrofit.
     */
    interface SleepServices {
        @GET("records")
        Observable<List<SleepItem>> allRecords();

        @POST("records")
        Observable<JsonObject> saveRecords(@Body SleepItem item);

        @DELETE("records/{timestamp}")
        Observable<JsonObject> deleteRecord(@Path("timestamp") long timestamp);
    }

    private static final Func1<JsonObject, Boolean> SUCCESS = new Func1<JsonObject, Boolean>() {
        @Override
        public Boolean call(JsonObject result) {
            // A reply of {"success":false} gives false, so the subscriber gets onNext(false)
            // rather than onError.
            return result.get("success").getAsBoolean();
        }
    };

    private SleepRequester() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SleepApplication.getContext().getString(R.string.server_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mServices = retrofit.create(SleepServices.class);
        mUpdateServices = retrofit.create(SleepUpdateServices.class);
        // Every Runnable of this scheduler is posted to the main Looper, so subscribers can touch
        // views, as HistoryFragment does in onNext.
        final Handler handler = new Handler(Looper.getMainLooper());
        mMainThread = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance and one Retrofit.
     */
    public static synchronized SleepRequester getInstance() {
        if (sInstance == null) {
            sInstance = new SleepRequester();
        }
        return sInstance;
    }

    public void allRecords(Subscriber<List<SleepItem>> subscriber) {
        request(mServices.allRecords(), subscriber);
    }

    public void saveRecords(SleepItem item, Subscriber<Boolean> subscriber) {
        request(mServices.saveRecords(item).map(SUCCESS), subscriber);
    }

    public void deleteRecord(long timestamp, Subscriber<Boolean> subscriber) {
        request(mServices.deleteRecord(timestamp).map(SUCCESS), subscriber);
    }

    public void update(Subscriber<UpdateInfo> subscriber) {
        request(mUpdateServices.update(), subscriber);
    }

    private <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn moves the network call off the calling thread; observeOn brings the results
        // back to the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(mMainThread).subscribe(subscriber);
    }
}
