/*
 * Declares the Retrofit interface for the app's web service. Every method sends a form-encoded
 * POST to the same index_function.php script, and the server picks the operation from the "tag"
 * field. Methods with named @Field parameters take the tag as their first argument, while the
 * @FieldMap methods expect the caller to put "tag" into the map. Nothing is sent until the
 * returned Call is executed or enqueued, and the body is parsed into the model type in the
 * signature.
 */
package com.calvozo.network;

import com.calvozo.models.CategoriesResponse;
import com.calvozo.models.CityResponse;
import com.calvozo.models.DealerRegitationResponse;
import com.calvozo.models.DealerSignInResponse;
import com.calvozo.models.DistributorSignInResponse;
import com.calvozo.models.MyOrdersResponse;
import com.calvozo.models.NewMessageResponse;
import com.calvozo.models.OrderDetailsResponse;
import com.calvozo.models.PlaceOrderResponse;
import com.calvozo.models.ProductsResponse;
import com.calvozo.models.ResendOTPResponse;
import com.calvozo.models.SendOTPResponse;
import com.calvozo.models.SendResponse;
import com.calvozo.models.SentMessageResponse;
import com.calvozo.models.SliderResponse;
import com.calvozo.models.StateResponse;
import com.calvozo.models.SubCatagoryResponse;
import com.calvozo.models.TokenupdateResponse;
import com.calvozo.models.UpdateProfileResponce;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Sends the caller's map as form fields, so it must include "tag", for example
     * Constants.TAG_CONFIRM_PRODUCT. The reply is parsed as a ProductsResponse, the same model
     * getProducts uses. Retrofit rejects a map holding a null key or value.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<ProductsResponse> confirmOrder(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<SendOTPResponse> sendOTP(@Field("tag") String tag, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<ResendOTPResponse> ResendOTP(@Field("tag") String tag, @Field("mobile") String mobile, @Field("name") String name);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<DistributorSignInResponse> distributorSignIn(@Field("tag") String tag, @Field("mobile") String mobile, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<DealerSignInResponse> dealerSignIn(@Field("tag") String tag, @Field("mobile") String mobile, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<CategoriesResponse> getCategories(@Field("tag") String tag);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<SubCatagoryResponse> getSubCategories(@Field("tag") String tag, @Field("cat_id") String subCatId);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<ProductsResponse> getProducts(@Field("tag") String tag, @Field("catid") String catId);


    /**
     * Order placement, order listing and order details all take their fields from a map, so the
     * caller builds the tag and all order data.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<PlaceOrderResponse> placeOrder(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<MyOrdersResponse> myOrders(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("index_function.php")
    Call<OrderDetailsResponse> myOrdersDetails(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<StateResponse> getState(@Field("tag") String tag);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<CityResponse> getCity(@Field("tag") String tag, @Field("state_id") String id);

    /**
     * Sends fourteen separate form fields, tag included, in the declared order. Any null argument
     * is dropped from the form.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<DealerRegitationResponse> dealerRegistration(@Field("tag") String tag, @Field("company_name")String company_name, @Field("name") String name,
                                                      @Field("email") String email, @Field("mobile") String mobile,
                                                      @Field("password") String password, @Field("address")String address,
                                                      @Field("pincode") String pincode, @Field("state")String state,
                                                      @Field("city")String city, @Field("pan_no") String pan_no,
                                                      @Field("gst_no")String gst_no, @Field("tds_no")String tds_no, @Field("note")String note);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<SliderResponse> getslider(@Field("tag") String tag);

    /**
     * Sends a token for the user given by "id". The matching tag is Constants.TAG_TOKEN_UPDATE.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<TokenupdateResponse> tokenupdate(@Field("tag") String tag, @Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<SentMessageResponse> sendMessage(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("index_function.php")
    Call<SendResponse> getAllMessage(@FieldMap HashMap<String,String> params);


    /**
     * MyService calls this on every poll with a map holding "uid" and tag "get_new_msg", and turns
     * each returned message into a notification.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<NewMessageResponse> getNewMessage(@FieldMap HashMap<String,String> params);


    /**
     * Identifies the user by "userid" and resends the editable profile fields. Unlike
     * dealerRegistration, it sends no mobile or password.
     */
    @FormUrlEncoded
    @POST("index_function.php")
    Call<UpdateProfileResponce> updateprofile(@Field("tag") String tag, @Field("userid") String userid, @Field("company_name")String company_name, @Field("name") String name,
                                              @Field("email") String email, @Field("address")String address,
                                              @Field("pincode") String pincode, @Field("state")String state, @Field("city")String city, @Field("pan_no") String pan_no,
                                              @Field("gst_no")String gst_no, @Field("tds_no")String tds_no, @Field("note")String note);

}
