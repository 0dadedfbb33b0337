/*
 * Posts a customer's name, email and mobile number as URL-encoded form fields to the otptomail
 * script.
 */
package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CustomerDetail {
    /**
     * The method returns nothing, so the call runs asynchronously and the raw Response arrives
     * later through the callback.
     */
    @FormUrlEncoded
    @POST("/otpwebservices/otptomail.php")
    void detail(@Field("name") String name, @Field("email") String email, @Field("mobile") String mobile,
                Callback<Response> responseCallback);
}
