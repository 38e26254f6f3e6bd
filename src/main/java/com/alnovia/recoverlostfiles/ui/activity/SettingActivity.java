/*
 * Settings screen whose rows (language, rate, share, privacy policy, contact and others) all route
 * their clicks through the activity's single onClick. onCreate runs intView, intData and intEvent
 * in that order, because the later steps use fields that intView sets. intView binds the views and
 * hides rows based on stored server flags, intData shows the current language and intEvent
 * attaches the listeners. Choosing a language saves its index, applies the locale to the app
 * resources and restarts from SplashActivity. Contact opens an email chooser addressed to the
 * support address saved from the sign-up response.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.helpers.UtilsApp;
import com.alnovia.recoverlostfiles.helpers.WebViewBrowser;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;
import com.alnovia.recoverlostfiles.utilts.SharePreferenceUtils;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    RelativeLayout rlMoreApp, rlRate, rlShare, rlPolicy, rlLanguage;

    RelativeLayout contactus;
    TextView tvDir;
    TextView tvLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        intView();
        intData();
        intEvent();
    }

    public void intView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        tvDir = findViewById(R.id.tvDir);
        tvLanguage = findViewById(R.id.tvLanguage);

        rlMoreApp = findViewById(R.id.rlMoreApp);
        rlRate = findViewById(R.id.rlRate);
        rlShare = findViewById(R.id.rlShare);
        rlPolicy = findViewById(R.id.rlPolicy);
        rlLanguage = findViewById(R.id.rlLanguage);
        contactus = findViewById(R.id.contactus);

        // The rate row is shown only when ShowRateBeforeUse is missing or equals "1"; any other
        // stored value, including an empty one, hides it.
        if (MyPreferenceManager.getString(this,"ShowRateBeforeUse") != null && !MyPreferenceManager.getString(this,"ShowRateBeforeUse").equals("1"))
            rlRate.setVisibility(View.GONE);

        // The contact row is hidden unless TriedToBuyTimes holds a value other than "1". For
        // example, a stored "2" shows it, while no value or "1" hides it.
        if (MyPreferenceManager.getString(this,"TriedToBuyTimes") == null || MyPreferenceManager.getString(this,"TriedToBuyTimes").equals("1"))
            contactus.setVisibility(View.GONE);


    }

    public void intData() {
        int indexLang = SharePreferenceUtils.getInstance(this).getLanguageIndex();
        // The stored index is checked against the language array; anything out of range, such as
        // -1 or an index equal to the array length, falls back to entry 0.
        if(indexLang < 0 || indexLang > getResources().getStringArray(R.array.arrLanguage).length -1 ){
            indexLang = 0;
        }
        tvLanguage.setText(getResources().getStringArray(R.array.arrLanguage)[indexLang]);
    }

    public void intEvent() {
        rlMoreApp.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlPolicy.setOnClickListener(this);
        rlLanguage.setOnClickListener(this);
        contactus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's ID. The privacy page uses AP=1 in its path, while
        // AddEmail passes the configured APPCode.
        int id = view.getId();
        if (id == R.id.rlLanguage) {
            showDialogLanguage();
        } else if (id == R.id.rlRate) {
            UtilsApp.RateApp(this);
        } else if (id == R.id.rlShare) {
            UtilsApp.shareApp(this);
        } else if (id == R.id.rlPolicy) {
            Intent intent =new Intent(this, WebViewBrowser.class);
            intent.putExtra("URL","/privacy.php?AP=1");
            startActivity(intent);
        } else if (id == R.id.contactus) {
            SendEmail();
        }
    }

    void SendEmail(){
        String MySupport = "";
        if(MyPreferenceManager.getString(this,"EmailSupport") != null)
            MySupport = MyPreferenceManager.getString(this,"EmailSupport");
        // Without a stored support address, the contact action silently does nothing.
        if (MySupport.isEmpty()) return;
        // The mailto selector limits the chooser to email apps, while the ACTION_SEND intent
        // carries the recipient and subject.
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MySupport});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Need help with payment");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setSelector( selectorIntent );

        startActivity(Intent.createChooser(emailIntent, "File Recovery Payment Problem"));

    }


    public void showDialogLanguage() {
        final String[] arrLanguage = getResources().getStringArray(R.array.arrLanguage);
        final String[] arrLanguage_code = getResources().getStringArray(R.array.arrLanguageCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.language_setting);

        // The stored index preselects the matching radio item.
        int indexLang = SharePreferenceUtils.getInstance(this).getLanguageIndex();
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.arrLanguage), indexLang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // arrLanguage and arrLanguageCode are read by the same index, so the two arrays
                // must keep the same order and length.
                tvLanguage.setText(arrLanguage[i]);
                setSaveLanguage(i, arrLanguage_code[i]);
                dialogInterface.dismiss();
            }
        });

        // Cancel only closes the dialog; nothing is saved.
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void setSaveLanguage(int indexLang, String codeLang) {
        SharePreferenceUtils.getInstance(this).saveLanguageIndex(indexLang);
        setLocale(codeLang);
    }

    public void setLocale(String lang) {
        // Updates the app's Resources configuration in place, then restarts from SplashActivity so
        // the screens are rebuilt under the new locale.
        Locale locale = new Locale(lang);
        Resources resource = getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        Configuration configuration = resource.getConfiguration();
        configuration.locale = locale;
        resource.updateConfiguration(configuration, displayMetrics);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's Up arrow closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) { //back btn
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
