package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Posts mobile and otp as form fields to the server's OTP check; the raw Response goes to the callback.
 */
public interface Otp_Verification {
    @FormUrlEncoded
    @POST("/otpwebservices/verifyotp.php")
    void otp(@Field("mobile") String mobile,
             @Field("otp") String otp, Callback<Response> responseCallback);
}
