/*
 * Shows the login form and checks both fields locally. Only when both are filled and a network is
 * connected does it post them to the server. The server's JSON answer decides the outcome: a
 * success state with at least one user fills SamanthaPrefs from the first user and opens
 * MainActivity. Anything else shows an error under the password field. The forgot-password and
 * admin buttons hand off to CustomDialog.
 */
package com.a.v.e.eva.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Features.CustomDialog;
import com.a.v.e.eva.NetworkWatcher.ValidateInternetConnection;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static, so that CustomDialog can anchor its Snackbars on them.
     */
    public static EditText email;
    public static TextInputLayout emaillayout;

    EditText password;
    TextInputLayout passwordlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        setSupportActionBar(toolbar);

        // The static fields are reassigned on each create, so they point at the views of the most
        // recent LoginActivity.
        email = findViewById(R.id.edt_login_email);
        emaillayout = findViewById(R.id.til_login_email);
        password = findViewById(R.id.edt_login_password);
        passwordlayout = findViewById(R.id.til_login_password);

        Button login = findViewById(R.id.btn_login);
        Button forgot = findViewById(R.id.btn_login_forgot);
        Button admin = findViewById(R.id.btn_login_admin);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = email.getText().toString();
                String pass = password.getText().toString();

                // Each error is set or cleared on every tap, so a field filled in since the last
                // attempt loses its old message.
                emaillayout.setError(TextUtils.isEmpty(mail) ? "Please provide your email" : null);
                passwordlayout.setError(TextUtils.isEmpty(pass) ? "Please provide your password" : null);

                // Both errors are set before this return, so an empty email and an empty password
                // are flagged together.
                if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(pass)) {
                    return;
                }

                // Offline, the tap only shows a toast and nothing is sent.
                if (!new ValidateInternetConnection(LoginActivity.this).isConnectingToInternet()) {
                    Toast.makeText(LoginActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                } else {
                    login(mail, pass);
                }
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog(LoginActivity.this).Forgot_password_dialog();
            }
        });

        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin code is entered and handled in CustomDialog.MainDialog; this screen
                // only opens the dialog.
                new CustomDialog(LoginActivity.this).MainDialog(0, 0, "Admin", "Enter the admin code",
                        "Admin code", "", "Cancel", "Ok", 1);
            }
        });
    }

    /**
     * Posts the email and password to the server; a match stores the user in SamanthaPrefs and
     * opens MainActivity.
     */
    private void login(String mail, final String pass) {
        RequestParams param = new RequestParams();
        param.put("email", mail);
        param.put("password", pass);

        AsyncHttpClient client = new AsyncHttpClient();
        // The post is asynchronous: the handler's callbacks run later, after onClick has returned.
        client.post("http://api.example/Samantha/Mobile/Scripts/login.php", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // new String decodes the body with the platform's default charset.
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String STATE = jsonObject.getString("State");
                    // If users is missing, getJSONArray throws, and the catch below shows the same
                    // wrong-credentials message.
                    JSONArray jsonArray = jsonObject.getJSONArray("users");

                    // A success state with an empty users array is still treated as wrong
                    // credentials.
                    if (TextUtils.equals(STATE, "success") && jsonArray.length() > 0) {
                        // Only the first user is read; any further entries are ignored.
                        JSONObject c = jsonArray.getJSONObject(0);

                        SamanthaPrefs prefs = new SamanthaPrefs(LoginActivity.this);
                        prefs.SetUserId(c.getString("user_id"));
                        prefs.SetUsername(c.getString("username"));
                        prefs.SetUserMail(c.getString("email"));
                        prefs.SetUserPass(pass);
                        // If user_type is not a number, getInt throws and the catch shows the
                        // login error. The id, name, mail and password set above stay stored, but
                        // the logged-in flag is not set.
                        prefs.SetUserType(c.getInt("user_type"));
                        prefs.setuserLogedin(true);

                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finish keeps back from returning to the login form.
                        finish();
                    } else {
                        passwordlayout.setError("Wrong email or password");
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON is reported as wrong credentials, not as a
                    // server problem.
                    passwordlayout.setError("Wrong email or password");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
