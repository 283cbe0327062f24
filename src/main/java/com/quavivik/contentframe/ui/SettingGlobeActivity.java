/*
 * Loads the stored settings into UserPreference's static fields and shows them on two seek bars, a
 * radio group and two value labels. On every user change the new value is written into its field
 * and all settings are saved at once. The text-size bar works on an offset range, so progress 0
 * stands for the smallest allowed size. Logout calls the account manager and closes this screen.
 */
package com.quavivik.contentframe.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.contentframe.R;
import com.quavivik.contentframe.ui.base.BaseActivity;
import com.quavivik.contentframe.util.UserPreference;

/**
 * The settings that UserPreference keeps (text size, line spacing, play mode), each saved as soon
 * as it changes, and the account's logout (the main screen finishes on it).
 */
public class SettingGlobeActivity extends BaseActivity {

    /**
     * Text size runs from 12 to 30; the seek bar holds the offset from 12.
     */
    static final int TEXT_SIZE_MIN = 12;
    static final int TEXT_SIZE_MAX = 30;
    /**
     * Line spacing runs from 0 to 20 and is stored as the progress itself.
     */
    static final int SPACING_MAX   = 20;

    private TextView textSizeValue;
    private TextView spacingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_setting);
        // Must come before showValues and the setProgress calls, which read the fields.
        UserPreference.loadPreference(this);
        textSizeValue = (TextView) findViewById(R.id.cf_setting_text_size_value);
        spacingValue = (TextView) findViewById(R.id.cf_setting_spacing_value);
        showValues();

        SeekBar textSize = (SeekBar) findViewById(R.id.cf_setting_text_size);
        // Example: max is 30 - 12 = 18; a stored size of 18 sets progress 6, and progress 18 gives
        // back 30. A stored size outside 12 to 30 is clamped by setProgress, but the field keeps
        // it until the bar is moved.
        textSize.setMax(TEXT_SIZE_MAX - TEXT_SIZE_MIN);
        textSize.setProgress(UserPreference.textSize - TEXT_SIZE_MIN);
        // The listener is set after setProgress, so the initial position neither calls onChanged
        // nor saves.
        textSize.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            void onChanged(int progress) {
                UserPreference.textSize = TEXT_SIZE_MIN + progress;
            }
        });

        SeekBar spacing = (SeekBar) findViewById(R.id.cf_setting_spacing);
        spacing.setMax(SPACING_MAX);
        spacing.setProgress(UserPreference.spacing);
        spacing.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            void onChanged(int progress) {
                UserPreference.spacing = progress;
            }
        });

        // The play mode is the index of the checked button.
        final RadioGroup playMode = (RadioGroup) findViewById(R.id.cf_setting_play_mode);
        // getChildAt returns null for an index with no child, such as a stored mode past the last
        // button, and then no button is checked.
        View current = playMode.getChildAt(UserPreference.playMode);
        if (null != current) {
            // check runs before the listener is set, so showing the stored mode does not save it
            // again.
            playMode.check(current.getId());
        }
        playMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The new mode is the button's position among the group's children, and it is
                // saved at once, like the seek bar values.
                UserPreference.playMode = group.indexOfChild(group.findViewById(checkedId));
                UserPreference.savePreference(SettingGlobeActivity.this);
            }
        });

        findViewById(R.id.cf_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out first, then closes this screen.
                AccountManager.instance().logout();
                finish();
            }
        });
    }

    /**
     * Refreshes both labels from the static fields; called on start and after each saved change.
     */
    private void showValues() {
        textSizeValue.setText(String.valueOf(UserPreference.textSize));
        spacingValue.setText(String.valueOf(UserPreference.spacing));
    }

    /** Stores a seek bar's new value through onChanged, then saves and shows the settings. */
    private abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onChanged(int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes made by the user are stored, so a setProgress from code saves nothing.
            if (fromUser) {
                onChanged(progress);
                // Every change saves all of UserPreference's fields, not just the one that
                // changed.
                UserPreference.savePreference(SettingGlobeActivity.this);
                showValues();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
