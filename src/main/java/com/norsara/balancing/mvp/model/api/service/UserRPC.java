/*
 * Retrofit declaration of the backend calls used by the app. Each method returns an RxJava
 * Observable that carries out the HTTP request and emits the ResponseResult wrapper. Form-encoded
 * methods send their @Field values as the request body; uploadFile sends a raw RequestBody
 * instead.
 */
package com.norsara.balancing.mvp.model.api.service;

import com.norsara.balancing.mvp.model.entity.SomeoneTimeContral;
import com.norsara.balancing.mvp.model.entity.UpdateBean;
import com.norsara.balancing.mvp.model.entity.chat.ResponseResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserRPC {
    /**
     * The argument is sent under the form key "info", not "packageName".
     */
    @Headers({"Domain-Name: ADMIN"})
    @FormUrlEncoded
    @POST("/user/checkUse")
    Observable<ResponseResult<SomeoneTimeContral>> checkUse(@Field("info") String packageName);


    /**
     * The token is placed in the URL path, not in a form field or header.
     */
    @POST("/upload/im_resources/{token}")
    Observable<ResponseResult<String>> uploadFile(@Body RequestBody file, @Path("token") String token);


    @FormUrlEncoded
    @POST("/att/y")
    Observable<ResponseResult<Boolean>> attention(@Field("token") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @Headers({"Domain-Name: manager"})
    @POST("/trolley/insert ")
    Observable<ResponseResult<Object>> sendScooterInfo(@Field("vehicleId") String vehicleId, @Field("mailAccount") String userEmail, @Field("content") String content);

    /**
     * All four values are form fields; version is a double, so it is sent in Java's text form,
     * e.g. 1.5 becomes "1.5".
     */
    @FormUrlEncoded
    @POST("/home/deviceUpdate")
    Observable<ResponseResult<UpdateBean>> updateFirmwareCarK5(@Field("serie") int serie, @Field("version") double version, @Field("model") int model, @Field("supportSystem") int supportSystem);



    /**
     * No parameters; any identification must come from headers or interceptors set on the client.
     */
    @GET("/user/getQRcode")
    Observable<ResponseResult<String>> getQRcode();



}
