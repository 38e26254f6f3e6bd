/*
 * Sign-up screen that collects an optional email, registers the device with the app's server and
 * then opens MainActivity. onCreate wires the buttons and starts an asynchronous Firebase
 * messaging token fetch. If the stored StartBefore flag is already "1", it goes straight to
 * MainActivity and finishes. Both Send and Later call SignUP, which posts the email, token, device
 * name and a persisted device ID to /API/FRSignUP. The response callback sets StartBefore and
 * copies server-provided settings into preferences for other screens. The token callback also
 * calls SignUP again when StartBefore is set, which resends the sign-up with the fetched token.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.EmailAutoCompleteEditText;
import com.alnovia.recoverlostfiles.helpers.LoadingAnimation;
import com.alnovia.recoverlostfiles.helpers.WebViewBrowser;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;
import com.alnovia.recoverlostfiles.model.GeneralModel;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

public class AddEmail extends AppCompatActivity {
    private Button SendFormBTN;
    private EmailAutoCompleteEditText Email;
    /**
     * Refreshed from the launch intent on every onResume.
     */
    public Bundle ReceivedExtra;
    private GeneralModel GM;
    private LoadingAnimation LAC;
    private ConstraintLayout rl;
    private String TAG = "AddEmail";
    /**
     * Firebase messaging token. It stays empty until getNotToken's callback stores it, so a
     * sign-up sent before then carries an empty Token.
     */
    private String NotToken = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_email);

        // Records in the shared properties that the start screen has been passed.
        MyProperties.getInstance().IsPassThrowStartClass = true;

        GM = new GeneralModel(this);
        this.rl = findViewById(R.id.AddEmailActivityConstrint);
        this.LAC = LoadingAnimation.getInstance(rl);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        PrepareBTNs();

        PrepareEditEmail();

        // set Condition Btn
        Button cdnBTN = findViewById(R.id.Conditions_Button);
        cdnBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent =new Intent(AddEmail.this,WebViewBrowser.class);
                intent.putExtra("URL","/privacy.php?AP="+MyProperties.getInstance().APPCode);
                startActivity(intent);
            }
        });
        // Started before the StartBefore check, so for returning users the token callback can
        // still run SignUP even though this activity finishes right away.
        getNotToken();




        // Returning users skip the form. The flag is written only inside the FRSignUP response
        // callback, so a user whose earlier sign-up got no response sees this screen again.
        if (MyPreferenceManager.getString(this,"StartBefore") != null && MyPreferenceManager.getString(this,"StartBefore").equals("1")) {
            // already signed up before: skip this screen
            LoadLibrary();
            finish();
        }

    }

    private void PrepareEditEmail() {
        Email =  findViewById(R.id.Email_addemail);
        Email.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; returning false for other actions
                // leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SendForm();
                    return true;
                }
                return false;
            }
        });


    }

    private void PrepareBTNs() {
        SendFormBTN =  findViewById(R.id.SendForm_addemail);
        SendFormBTN.setOnClickListener(v -> SendForm());
        Button LaterBTN =  findViewById(R.id.Later_addemail);
        LaterBTN.setOnClickListener(v -> Later());
        LaterBTN.setTextColor(getResources().getColor(R.color.LaterBTN));
    }

    private void SendForm() {
        Log.i(TAG, "SendForm");
        // An empty or invalid email does nothing: the user stays on the screen and no message is
        // shown.
        if (!isValidEmail(Email.getText())) return;
        HideKeyboard();
        SignUP();
        LoadLibrary();
        finish();
    }
    /**
     * Skipping still signs up, using whatever is in the email field, which may be empty; an empty
     * email is not stored locally.
     */
    private void Later(){
        SignUP();
        LoadLibrary();
        finish();
    }
    private void SignUP() {
        String UserEmail = Email.getText().toString();
        // ANDROID_ID from system settings is the first candidate, but a value already stored in
        // preferences overrides it, so the ID stays the same across calls.
        String UniID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        HashMap CpRM = new HashMap();
        CpRM.put("Email", UserEmail);
        CpRM.put("Token", NotToken);
        CpRM.put("MobModel", "" + getDeviceName());
        if (MyPreferenceManager.getString(this,"ANDROID_ID") != null)
            UniID = MyPreferenceManager.getString(this,"ANDROID_ID");
        // Fallback when no ID is available: a 30-character random alphanumeric ID, which is
        // persisted below and reused next time.
        if (UniID.isEmpty())
            UniID = randomString(30);
        CpRM.put("UNIQUE_ID", "" + UniID);



        if (!UserEmail.isEmpty()) MyPreferenceManager.putString(this, "Email", UserEmail);
        if (!UniID.isEmpty()) MyPreferenceManager.putString(this, "ANDROID_ID", UniID);

        // Runs asynchronously, and the activity has usually finished by the time it does. The
        // callback only writes preferences, so it needs no live views.
        GM.CallAPI("/API/FRSignUP", CpRM).then((response) -> {
            MyPreferenceManager.putString(this,"StartBefore","1");
            JSONObject Data = ((JSONObject) response).optJSONObject("Data");

            Log.i(TAG, "Response");
            // Server settings are copied as strings; optString yields an empty string for an
            // absent key, so a missing field is stored as an empty value.
            if (Data != null && Data.optString("AndroidBuyProductID") != null) {
                MyPreferenceManager.putString(this,"AndroidBuyProductID",Data.optString("AndroidBuyProductID"));
                MyPreferenceManager.putString(this,"Offer50Show",Data.optString("Offer50Show"));
                MyPreferenceManager.putString(this,"ShowRateBeforeUse",Data.optString("ShowRateBeforeUse"));
                MyPreferenceManager.putString(this,"Ads",Data.optString("Ads"));
                MyPreferenceManager.putString(this,"Android_HashPublicKey",Data.optString("Android_HashPublicKey"));
            }
            if (Data != null && Data.optString("EmailSupport") != null) {
                MyPreferenceManager.putString(this,"EmailSupport",Data.optString("EmailSupport"));
            }
            return true;
        });



    }
    /**
     * Starts MainActivity; each caller follows it with finish(), so this screen leaves the back
     * stack.
     */
    public void LoadLibrary(){
        Intent o = new Intent(this, MainActivity.class);
        startActivity(o);
    }
    public static boolean isValidEmail(CharSequence target) {
        // Returns false for null or empty input before the pattern check.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void HideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus; the resulting exception is
            // caught and only printed.
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ise) {
            System.out.println("KEYBoard Error " + ise);
        }
    }
    /**
     * Draws each character uniformly from the 62 digits and letters using SecureRandom; for
     * example, len 30 gives a 30-character string.
     */
    String randomString(int len) {
        SecureRandom rnd = new SecureRandom();

        String chars = "0123456789" + // Numbers
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + // Uppercase letters
                "abcdefghijklmnopqrstuvwxyz";  // Lowercase letters

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(rnd.nextInt(chars.length())));
        }

        return sb.toString();
    }










    @Override
    protected void onResume(){
        Log.i("Start","onResume");
        super.onResume();
        // Re-reads the launch extras on every resume; this class does not read them anywhere else.
        ReceivedExtra = getIntent().getExtras();


    }
    private void getNotToken() {
        // Runs asynchronously; a failed fetch leaves NotToken empty and skips the returning-user
        // resend.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                String Token = task.getResult();
                if (Token != null && !Token.isEmpty()) {
                    Log.i(TAG, "NotTokenDone");
                    NotToken = Token;
                }

                // Returning users sign up again now that the token is known. For new users, the
                // token is used only if the Send or Later press comes after this callback.
                if (MyPreferenceManager.getString(AddEmail.this,"StartBefore") != null && MyPreferenceManager.getString(AddEmail.this,"StartBefore").equals("1")) {
                    SignUP();
                }

                Log.i(TAG, "NotToken " + (NotToken.isEmpty() ? "empty" : "set"));
            }
        });
    }
    /**
     * Avoids a doubled name, and the prefix check is case-sensitive. For example, manufacturer
     * "Google" with model "Google Pixel" yields "Google Pixel", while "samsung" with "SM-G991B"
     * yields "Samsung SM-G991B".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Upper-cases the first letter after each whitespace, so "lge nexus" becomes "Lge Nexus".
     * Non-letters before a word's first letter are kept and do not use up the capitalization, so
     * "1abc" becomes "1Abc".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

}
