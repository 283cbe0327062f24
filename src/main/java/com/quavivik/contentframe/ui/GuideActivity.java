/*
 * Shows the guide layout and, when its start button is pressed, opens the main screen with the
 * same shelf extra this screen was started with, then closes itself.
 */
package com.quavivik.contentframe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivik.contentframe.R;
import com.quavivik.contentframe.ui.base.BaseActivity;

/**
 * The guide shown after login when the meta-data HJ_SPREAD_LOAD is true: a page of text and a
 * button that goes on to the main screen with the shelf that LoadingActivity handed over.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_guide);
        findViewById(R.id.cf_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                // The shelf is passed on as it came, under the same key, so the main screen gets
                // what it would have had without the guide; a missing shelf stays null.
                intent.putExtra("intent_data_shelf", getIntent().getSerializableExtra("intent_data_shelf"));
                startActivity(intent);
                // finish takes the guide off the back stack, so going back from the main screen
                // does not return here.
                finish();
            }
        });
    }
}
