/*
 * Submits an enquiry by posting first and last name, email, phone, query type and message as
 * URL-encoded form fields to the enquiry script.
 */
package zalleno.com.maxgardietweightcalculator.interfacess;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface Submit_Query {
    /**
     * The callback receives the raw Response, so any parsing is left to the caller.
     */
    @FormUrlEncoded
    @POST("/otpwebservices/enquiry.php")
    void submit(@Field("firstname")
                String firstname, @Field("lastname")
                String lastname, @Field("email")
                String email, @Field("phone")
                String phone, @Field("querytype")
                String querytype, @Field("message")
                String message, Callback<Response> responseCallback);
}
