/*
 * Plain stand-in for the account SDK's login screen (com.quavivik.account), which can't be had:
 * a name, a password and a login button. No server checks them: any non-empty name signs in, as
 * the user whose id is derived from the name (the same name gives the same id).
 */
package com.quavivik.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.account.api.model.UserInfo;

public class LoginActivity extends Activity {

    private EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login);
        nameView = (EditText) findViewById(R.id.account_login_name);
        AccountOption option = HJAccountSDK.getOption();
        if (null != option && !TextUtils.isEmpty(option.getContentAppName())) {
            ((TextView) findViewById(R.id.account_login_title)).setText(option.getContentAppName());
        }
        findViewById(R.id.account_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.account_login_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        AccountManager.instance().login(new UserInfo(name.hashCode() & 0xffffffffL));
        finish();
    }
}
