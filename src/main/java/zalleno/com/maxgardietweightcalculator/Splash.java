/*
 * Shows the splash layout and waits two seconds on a background thread. It then opens MainActivity
 * for users who have not finished signup, or HomeActivity for those who have.
 */
package zalleno.com.maxgardietweightcalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import zalleno.com.maxgardietweightcalculator.config.AppState;

public class Splash extends Activity {
    String userName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Thread myThread = new Thread()
        {
            @Override
            public void run() {
                try {

                    AppState.preferences = getSharedPreferences("MySharedPref",0);
                    userName= AppState.preferences.getString("name","");
                    sleep(2000);

                    // Signup counts as finished only when a saved name exists and TPVerification
                    // has stored "verified" as true; if either is missing, the user goes to
                    // MainActivity.
                    if(userName.equals("") || !AppState.preferences.getBoolean("verified", false))
                    {
                        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(myIntent);
                    }
                    else
                    {
                        Intent secondIntent = new Intent(getBaseContext(), HomeActivity.class);
                        startActivity(secondIntent);
                    }

                }
                catch(Exception e)
                {
                    // Any exception, including an interrupted sleep, is only logged, and no screen
                    // is opened.
                    Log.e("APPnotCLose","APPnotCLoseAPPnotCLose");
                }
            }
        };
        myThread.start();
    }
}
