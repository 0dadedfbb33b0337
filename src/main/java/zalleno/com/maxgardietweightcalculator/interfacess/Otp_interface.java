/*
 * Posts mobile, otp, sender and message as URL-encoded form fields to the sendotp script.
 */
package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface Otp_interface {
    /**
     * The raw Response reaches the callback, and the parameter mesaage is sent as the form field
     * named message.
     */
    @FormUrlEncoded
    @POST("/otpwebservices/sendotp.php")
    void otp(@Field("mobile") String mobile,
             @Field("otp") String otp, @Field("sender") String sender, @Field("message") String mesaage, Callback<Response> responseCallback);
}
