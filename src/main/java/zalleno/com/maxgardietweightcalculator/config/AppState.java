package zalleno.com.maxgardietweightcalculator.config;

import android.content.SharedPreferences;

public class AppState
{

	/**
	 * Base URL for the Retrofit endpoints, whose paths start with a slash.
	 */
	public static String endpoint = "https://api.example/";

	public static SharedPreferences preferences;
}
