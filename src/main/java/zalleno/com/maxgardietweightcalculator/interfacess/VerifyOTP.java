/*
 * Declares an asynchronous Retrofit call that sends a mobile number's OTP to the server's
 * verifyotp script.
 */
package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Posts mobile and otp to the same endpoint as Otp_Verification.
 */
public interface VerifyOTP {
    /**
     * The fields mobile and otp are URL-encoded into the request body, and the raw Response
     * reaches the callback.
     */
    @FormUrlEncoded
    @POST("/otpwebservices/verifyotp.php")
    void verify(@Field("mobile") String mobile,

                                @Field("otp") String otp,
                                Callback<Response> responseCallback);
}
