/*
 * Retrofit endpoint that fetches update info from /app_update.json as an Rx Observable.
 */
package com.veldatia.sleep.network;

import com.veldatia.library.update.UpdateInfo;

import retrofit2.http.GET;

import rx.Observable;

public interface SleepUpdateServices {
    @GET("/app_update.json")
    Observable<UpdateInfo> update();
}
