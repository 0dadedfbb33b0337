package zalleno.com.maxgardietweightcalculator.config;

import android.content.SharedPreferences;

public class AppState
{

	/**
	 * Base URL for the Retrofit endpoints; the trailing slash matters for relative paths such as
	 * the one in Otp_Verification.
	 */
	public static String endpoint = "https://api.example/";

	public static SharedPreferences preferences;
}
