/*
 * Shows a single switch bound to the stored notification preference. The switch starts from
 * NotificationPrefs, and on a user tap it writes the new state back and shows a confirmation
 * toast. Turning it on under Android 13 or later also asks for the notification permission if it
 * is not yet granted.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.BaseActivity;
import unnamed.NotificationPrefs;

public class NotificationsActivity extends BaseActivity {

    public Switch notificationsSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        notificationsSwitch = findViewById(R.id.switch_notifications);

        notificationsSwitch.setChecked(NotificationPrefs.isEnabled(this));

        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // isPressed filters out changes made in code, such as the setChecked above, so
                // only taps by the user are saved.
                if (compoundButton.isPressed()) {
                    if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(NotificationsActivity.this,
                                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NotificationsActivity.this,
                                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                    permissionRequestCode);
                        }
                    }

                    // Saved right after the permission request is made, without waiting for the
                    // user's answer.
                    NotificationPrefs.setEnabled(NotificationsActivity.this, isChecked);
                    Toast.makeText(NotificationsActivity.this, getString(R.string.success_change), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Request code passed with the notification permission request.
     */
    public final int permissionRequestCode = 120;
}
