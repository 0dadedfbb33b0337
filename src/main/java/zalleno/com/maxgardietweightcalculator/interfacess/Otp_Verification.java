package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The path has no leading slash, so Retrofit resolves it against the base URL rather than the host
 * root.
 */
public interface Otp_Verification {
    @FormUrlEncoded
    @POST("otpwebservices/verifyotp.php")
    void otp(@Field("mobile") String mobile,
             @Field("otp") String otp, Callback<Response> responseCallback);
}
