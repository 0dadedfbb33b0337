/*
 * Shows the home screen and greets the user by the name kept in the "MySharedPref" preferences
 * file, which it also assigns to the static AppState.preferences field.
 */
package zalleno.com.maxgardietweightcalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import zalleno.com.maxgardietweightcalculator.config.AppState;

public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //Welcome the registered user
        AppState.preferences = getSharedPreferences("MySharedPref",0);
        TextView welcomeText = (TextView)findViewById(R.id.welcome);
        // AppState.preferences must be assigned before this read. An empty string stands in when
        // no name is saved, and the welcome resource takes the name as its format argument.
        welcomeText.setText(getString(R.string.welcome, AppState.preferences.getString("name","")));
    }
}
