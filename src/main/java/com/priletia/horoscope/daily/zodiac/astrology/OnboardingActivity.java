/*
 * Shows three intro slides. When they finish, it records onboarding as done and settles the
 * notification setting before opening MainActivity. A dialog about notifications appears only on
 * Android 13 or later without the permission, and only if at least one of the "messaging",
 * "begging" or "news" config values is not "none". Closing that dialog turns notifications off,
 * while OK requests the permission and onRequestPermissionsResult stores whether it was granted.
 * In the other cases notifications are enabled directly.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.IntroActivity;
import unnamed.IntroSlide;
import unnamed.LocaleHelper;
import unnamed.NotificationPrefs;

public class OnboardingActivity extends IntroActivity {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntroSlide intro1 = new IntroSlide(
                getResources().getString(R.string.onboarding_1_title),
                getResources().getString(R.string.onboarding_1_description),
                R.drawable.onboarding_1_image);

        IntroSlide intro2 = new IntroSlide(
                getResources().getString(R.string.onboarding_2_title),
                getResources().getString(R.string.onboarding_2_description),
                R.drawable.onboarding_2_image);

        IntroSlide intro3 = new IntroSlide(
                getResources().getString(R.string.onboarding_3_title),
                getResources().getString(R.string.onboarding_3_description),
                R.drawable.onboarding_3_image);

        List<IntroSlide> slides = new ArrayList<>();
        slides.add(intro1);
        slides.add(intro2);
        slides.add(intro3);

        // Slides are shown in the order they were added.
        showSlides(slides);
    }

    @Override
    public void onIntroFinished() {

        NotificationPrefs.setOnboardingDone(this, true);

        AppConfig config = AppConfig.getInstance();
        String messaging = config.getString("messaging");
        String begging = config.getString("begging");
        String news = config.getString("news");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

            // If every channel is "none" there is nothing to ask for, so notifications are simply
            // enabled.
            if (!messaging.equals("none") || !begging.equals("none") || !news.equals("none")) {

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_custom);
                ((TextView) dialog.findViewById(R.id.text)).setText(getString(R.string.onboarding_notifications));
                ImageView imageView = dialog.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.noti_5);

                final LinearLayout close = dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        NotificationPrefs.setEnabled(OnboardingActivity.this, false);
                        finishOnboardingToMain(OnboardingActivity.this);
                    }
                });

                Button okButton = dialog.findViewById(R.id.dialogButtonOK);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The main screen opens only after the answer arrives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(OnboardingActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, permissionRequestCode);
                    }
                });

                dialog.show();

            } else {
                NotificationPrefs.setEnabled(this, true);
                startMainActivity();
            }
        } else {
            // Below Android 13, or with the permission already granted, no prompt is needed.
            NotificationPrefs.setEnabled(this, true);
            startMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // An empty result array, which the system returns when the request is interrupted,
            // counts as not granted.
            NotificationPrefs.setEnabled(this, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            startMainActivity();
        }
    }

    public final void startMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes onboarding from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 112;

    public static void finishOnboardingToMain(OnboardingActivity activity) {
        activity.startMainActivity();
    }

}
