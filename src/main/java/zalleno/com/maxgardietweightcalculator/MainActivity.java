/*
 * Collects a user's name, email and mobile number, checks them, and stores them in the
 * "MySharedPref" preferences along with a four-digit code generated on the device. It then asks a
 * REST endpoint to send that code to the number. onCreate generates the code once and wires the
 * signup button, and each valid tap runs onClick, which saves the values and calls sendOtp. When
 * the reply's JSON "type" is "success", sendOtp opens TPVerification, which reads the same
 * preference keys.
 */
package zalleno.com.maxgardietweightcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import zalleno.com.maxgardietweightcalculator.config.AppState;
import zalleno.com.maxgardietweightcalculator.interfacess.Otp_interface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    //Initiallization
    String name;
    String email;
    String mobile;
    /**
     * Set once per activity creation by generateOtp, so every send from this screen reuses the
     * same value until the activity is recreated.
     */
    String otp = "";
    String placeholder ="";

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    EditText nameInput;
    EditText emailInput;
    EditText mobileInput;
    Button signupButton;
    ProgressBar progressBar;
    /**
     * Must run after setContentView; registering this activity as the listener is what routes
     * signup taps to onClick.
     */
    private void bindViews()
    {
        nameInput =(EditText)findViewById(R.id.input_name);
        emailInput=(EditText)findViewById(R.id.input_email);
        mobileInput =(EditText)findViewById(R.id.mobile);
        signupButton = (Button)findViewById(R.id.btn_signup);
        signupButton.setOnClickListener(this);
    }
    private void generateOtp()
    {
        //One-time password sent to the user by SMS
        SecureRandom r = new SecureRandom();
        // nextInt(9) gives 0 to 8, so the thousands part is 1000 to 9000 and the code always has
        // four digits; for example 4 and 27 give 5000 + 27 = "5027".
        int thousands = (1+ (r.nextInt(9)))*1000;
        otp = String.valueOf(thousands+r.nextInt(1000));
    }

    private void sendOtp()
    {
        progressBar.setVisibility(View.VISIBLE);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(AppState.endpoint)
                .build();
        Otp_interface api =restAdapter.create(Otp_interface.class);
        Log.e("str_mobile",""+mobile);
        // Sends the number, the code, a fixed sender string and the message text; the callback
        // hides the progress bar on every path.
        api.otp(mobile,
                otp
                 ,"MAXGAR",
                 "Your OTP is "+otp,
                 new Callback<Response>() {
            @Override
            public void success(Response res, Response response){

                Log.e("reslutt", res + " " + response);

                try {
                    //Error checking   server_status
                    BufferedReader reader = new BufferedReader(new InputStreamReader(res.getBody().in()));
                    Log.e("reader",""+reader);
                    // Only the first line of the body is read, so the JSON reply must fit on one
                    // line to parse.
                    String line = reader.readLine();
                    reader.close();
                    Log.e("output",""+line);
                    try {
                        JSONObject obj = new JSONObject(line);
                        // optString yields an empty string when "type" is missing, which falls to
                        // the else branch instead of throwing.
                        String type = obj.optString("type");
                        if(type.equals("success"))
                        {
                            progressBar.setVisibility(View.INVISIBLE);
                            //Move to next page
                            Intent myIntent =new Intent(MainActivity.this,TPVerification.class);
                            startActivity(myIntent);
                        }
                        else
                            {
                                Log.e("Server","ServernotFound");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                    }


                }
                catch (IOException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void failure(RetrofitError error) {

                Log.e("error",""+error);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        name = nameInput.getText().toString();
        email= emailInput.getText().toString();
        mobile = mobileInput.getText().toString();
        // Checks run in order: all fields filled, then a mobile entry of exactly ten characters
        // (only length is checked), then the email pattern; the first failure shows its toast and
        // nothing is saved or sent.
        if(!name.equals("") && !email.equals("") && !mobile.equals(""))
        {
            if(mobile.length() == 10)
            {
                if(email.matches(emailPattern)) {
                    // saving user name, mobile and email number
                    AppState.preferences = getSharedPreferences("MySharedPref", 0);
                    SharedPreferences.Editor editor = AppState.preferences.edit();
                    editor.putString("name", name);
                    editor.putString("email", email);
                    editor.putString("mob_num", mobile);
                    editor.putString("otp", otp);
                    editor.commit();
                    //Send Otp
                    sendOtp();
                }
                else
                {
                    Toast.makeText(this, "Please Enter Correct Email", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
            }
        }
        else
            {
                Toast.makeText(this, "Please Fill All Fields", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Runs before the button is wired, so otp is never empty when onClick saves it.
        generateOtp();
        bindViews();
    }
}
