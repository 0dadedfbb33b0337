/*
 * Lets the user type a four-digit code into four one-character fields and checks it with the
 * server for the mobile number saved by MainActivity. This activity is the single TextWatcher for
 * all four fields. Its afterTextChanged records each field's text in digit1 to digit4, moves focus
 * forward, and calls verifyOtp once the fourth field gets a character while the first three are
 * filled. The submit button is a second route to verifyOtp. A JSON reply whose "type" is "error"
 * clears the fields. Any other parsed reply stores "verified" as true, which Splash uses to skip
 * signup, and opens HomeActivity.
 */
package zalleno.com.maxgardietweightcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import zalleno.com.maxgardietweightcalculator.config.AppState;
import zalleno.com.maxgardietweightcalculator.interfacess.VerifyOTP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TPVerification extends AppCompatActivity implements TextWatcher  , View.OnClickListener{
    private EditText pinFirst, pinSecond, pinThird, pinFourth;
    /**
     * Hold each pin field's current text, updated only by afterTextChanged; clearing a field
     * resets its entry to an empty string.
     */
    String digit1 = "", digit2 = "", digit3 = "", digit4 = "";
    Button submitButton;
    //Api Part variables
    String userName="";
    String userEmail="";
    String mobileNumber = "";
    String storedOtp = "";
    /**
     * Built in afterTextChanged from digit1 to digit4 and sent by verifyOtp; typed digits 5, 0, 2,
     * 7 give "5027".
     */
    String enteredOtp = "";
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpverification);
        submitButton =(Button)findViewById(R.id.otp_submit);
        submitButton.setOnClickListener(this);
        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        //getting all info
        bindPinViews();
        addPinWatchers();
        // Loads the values MainActivity committed; mobileNumber is the number verifyOtp sends with
        // the code.
        AppState.preferences = getSharedPreferences("MySharedPref",0);
        userName= AppState.preferences.getString("name","");
        userEmail = AppState.preferences.getString("email","");
        mobileNumber = AppState.preferences.getString("mob_num","");
        storedOtp = AppState.preferences.getString("otp","");
        Log.e("NAMENAME",""+userName);
        Toolbar toolbarVerify = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarVerify);
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a fixed message; the snackbar action has no listener.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }
    /**
     * The same watcher instance goes on all four fields, so afterTextChanged has to tell them
     * apart by the Editable it receives.
     */
    private void addPinWatchers()
    {
        pinFirst.addTextChangedListener(this);
        pinSecond.addTextChangedListener(this);
        pinThird.addTextChangedListener(this);
        pinFourth.addTextChangedListener(this);
    }
    private void bindPinViews()
    {
        pinFirst = (EditText)findViewById(R.id.pin_first_edittext);
        pinSecond = (EditText)findViewById(R.id.pin_second_edittext);
        pinThird = (EditText)findViewById(R.id.pin_third_edittext);
        pinFourth = (EditText)findViewById(R.id.pin_forth_edittext);
    }

    //Verify Otp
    private void verifyOtp()
    {
        Log.e("phonephone",""+mobileNumber);
        progressBar.setVisibility(View.VISIBLE);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(AppState.endpoint)
                .build();

        VerifyOTP api = restAdapter.create(VerifyOTP.class);
        Log.e("api",""+api);
        // Sends the saved number and enteredOtp; the callback hides the progress bar on every
        // path.
        api.verify( mobileNumber,
               enteredOtp,
               new Callback<Response>() {
                   @Override
                   public void success(Response res, Response response) {

                       Log.e("reslutt", res + " " + response);
                       try {
                           //Error checking   server_status
                           BufferedReader resultReader = new BufferedReader(new InputStreamReader(res.getBody().in()));

                           String responseLine;
                           String result ="";
                           Log.e("reader", "" + resultReader);
                           // Reads every line and joins them without separators, so a reply split
                           // across lines still parses as one JSON text.
                           while ((responseLine= resultReader.readLine()) != null) {
                               result += responseLine;

                           }
                           resultReader.close();
                           Log.e("verifyotp",""+result);
                           try {
                               JSONObject obj = new JSONObject(result);
                               String type = obj.optString("type");
                               // Only an explicit "error" counts as a wrong code; a reply with any
                               // other "type", or none, is treated as correct.
                               if(type.equals("error"))
                               {
                                   Toast.makeText(TPVerification.this, "OTP Is Wrong", Toast.LENGTH_SHORT).show();
                                   progressBar.setVisibility(View.GONE);
                                   // Each clear fires afterTextChanged, which resets the matching
                                   // digit to an empty string, so the submit button then asks for
                                   // the code again.
                                   pinFirst.getText().clear();
                                   pinSecond.getText().clear();
                                   pinThird.getText().clear();
                                   pinFourth.getText().clear();
                               }
                               else
                                   {

                                       // Committed before leaving, so Splash finds the flag on the
                                       // next launch.
                                       AppState.preferences.edit().putBoolean("verified", true).commit();
                                       Toast.makeText(TPVerification.this, "Correct", Toast.LENGTH_SHORT).show();
                                       //Go to next activity
                                       Intent myIntent = new Intent(TPVerification.this,HomeActivity.class);
                                       startActivity(myIntent);
                                       progressBar.setVisibility(View.GONE);
                                   }

                           } catch (JSONException e) {
                               e.printStackTrace();
                               progressBar.setVisibility(View.GONE);
                           }
                       }
                       catch (IOException e) {
                           e.printStackTrace();
                           progressBar.setVisibility(View.GONE);
                       }

                   }

                   @Override
                  public void failure(RetrofitError error) {
                      Log.e("error",""+error);
                      progressBar.setVisibility(View.GONE);
                       }

        });
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("Textvlaue_char",""+s);

    }

    @Override
    public void beforeTextChanged (CharSequence s,int start, int count, int after) {
        Log.e("Textvlaue_before",""+s);
    }

    @Override
    public void afterTextChanged (Editable s) {
        Log.e("Textvlaue",""+s);

        // Compared by reference: each EditText hands the watcher its own Editable, which
        // identifies the field that changed.
        if(s==pinFirst.getEditableText())
        {
            digit1 = String.valueOf(s);
            // Focus moves only when the field holds exactly one character, so emptying a field
            // leaves focus where it is. A field holding more than one character also keeps focus,
            // and its whole text becomes that digit.
            if(pinFirst.getText().toString().length()==1)     //size as per your requirement
            {
                pinSecond.requestFocus();
            }
            Log.e("Textvalue1",""+s);
            }
        else if(s == pinSecond.getEditableText())
        {
            Log.e("Textvalue2",""+s);
            digit2= String.valueOf(s);
            if(pinSecond.getText().toString().length()==1)     //size as per your requirement
            {
                pinThird.requestFocus();
            }
            Log.e("Textvalue1",""+s);
        }
        else if(s==pinThird.getEditableText())
        {
            digit3 = String.valueOf(s);
            Log.e("Textvalue2",""+s);
            if(pinThird.getText().toString().length()==1)     //size as per your requirement
            {
                pinFourth.requestFocus();
            }
            Log.e("Textvalue1",""+s);
        }
        else if(s==pinFourth.getEditableText())
        {
            digit4 = String.valueOf(s);
            Log.e("Textvalue2",""+s);
            if(pinFourth.getText().toString().length()==1)     //size as per your requirement
            {
                // toggleSoftInput flips the soft keyboard's visibility, hiding it if it is showing
                // after the last digit.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                Log.e("Runing","Running");

                // The fourth field is known to hold one character here, so only the first three
                // are checked; if any is empty, nothing is sent.
                if(!pinFirst.getText().toString().equals("") &&
                        !pinSecond.getText().toString().equals("") &&
                        !pinThird.getText().toString().equals("")) {
                    enteredOtp = digit1 + digit2 + digit3 +digit4;
                    Log.e("OTPNumber",""+enteredOtp);
                    //Declare and check otp part
                    verifyOtp();
                }
                else
                    {
                        Log.e("Emptyyy","Emptyyy");
                    }
            }
        }
    }
@Override
    public void onClick(View v)
{
    // Requires all four recorded digits. verifyOtp sends enteredOtp, which is built only when the
    // fourth field receives a character, not here.
    if(v == submitButton && !digit1.equals("") && !digit2.equals("") && !digit3.equals("") && !digit4.equals(""))
    {
        verifyOtp();

    }
    else
    {
        // Also shown for any other view, though only submitButton registers this listener.
        Toast.makeText(this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
    }
    }
}
