/*
 * Holds shared string constants: web service URLs, the tag values that select a server operation
 * in ApiService requests, a generic error message, and keys for stored session values. All are
 * public static final String literals, so they are compile-time constants copied into each class
 * that uses them.
 */
package com.calvozo.utils;

public class Constants {

    /**
     * Retrofit requires a base URL to end in a slash, so the trailing slash must stay if this
     * value is passed as one.
     */
    public static final String BASE_URL = "https://store.example/app/webservice/";
    public static final String IMAGE_URL = "https://store.example/app/upload/category/";
    public static final String SLIDER_IMAGE_URL = "https://store.example/app/";

    /**
     * Tags for Fetching data from sever
     */
    public static final String TAG_GET_OTP = "send_otp";
    /**
     * Each TAG_ value is sent as the "tag" form field and names an operation on the server, so a
     * value can only change together with the server.
     */
    public static final String TAG_RESEND_OTP = "resend_otp";
    public static final String TAG_GET_OTP_VERIFY = "otp_verify";
    public static final String TAG_DISTRIBUTOR_SIGN_IN = "distributorlogin";
    public static final String TAG_GET_CATEGORIES = "getcategory";
    public static final String TAG_GET_SUB_CATEGORIES = "getsubcategory";
    public static final String TAG_GET_PRODUCTS = "getproduct";
    public static final String TAG_PLACE_ORDER = "saveorder";
    public static final String TAG_GET_ORDERS = "getorder";
    public static final String TAG_GET_ORDERS_DETAILS = "getorderdetail";
    public static final String TAG_CONFIRM_PRODUCT = "confirmProduct";

    /**
     * Dealer registration constants
     */
    public static final String TAG_DEALER_STATE = "getstate";
    public static final String TAG_DEALER_CITY = "getcity";
    /**
     * Sent with ApiService.dealerRegistration.
     */
    public static final String TAG_DEALER_REGISTATION = "dealerreg";
    public static final String TAG_DEALER_SIGN_IN = "dealerlogin";
    public static final String TAG_GET_SLIDER = "getslider";
    /**
     * Paired with ApiService.tokenupdate.
     */
    public static final String TAG_TOKEN_UPDATE = "update_token";

    //get updateprofile tag
    public static final String TAG_USER_PROFILE_UPDATE = "editprofile";


    /**
     * Error Message
     */
    public static final String NETWORK_ERROR = "A server error occurred. Please try gain.";

    /**
     * Preference
     */
    public static final String PREFERENCE_NAME = "Session";
    /**
     * Key of the stored user id. MyService reads it on each poll and sends it as "uid".
     */
    public static final String KEY_ID = "id";
    public static final String KEY_SIGN_IN_TYPE = "signInType";
    public static final String KEY_DISTRIBUTOR_ID = "distributorId";
    public static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    public static final String KEY_OTP = "otp";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_COMPANY_NAME = "companyname";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PINCODE = "pincode";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_STATE = "state";
    public static final String KEY_GST_NO = "gstno";
    public static final String KEY_PAN_NO = "panno";
    public static final String KEY_TDS_NO = "tdsno";
    public static final String KEY_NOTE = "note";

}
