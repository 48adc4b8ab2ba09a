/*
 * Shows either a daily horoscope line for the sign saved in preferences or a random fortune cookie
 * message, chosen by the boolean argument "horoscope". onCreateView sets the title, button text
 * and settings chip for that mode, then waits for the confirm button. Pressing it looks up a
 * message through resource names built from numbers and shows it. It then hides the confirm
 * button, reveals the back button and asks the hosting MainActivity to show an interstitial ad.
 * Back returns to the home fragment through the same activity, which must be a MainActivity for
 * these casts to succeed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.priletia.horoscope.daily.zodiac.astrology.MainActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AdviceFragment extends Fragment {
    /**
     * Stays false when the fragment has no arguments; with arguments but no "horoscope" key it
     * becomes true.
     */
    public boolean isDaily;
    public TextView explanationText;
    public Button confirmButton;
    public Button backButton;
    /**
     * Ignores the clicked view and asks the hosting MainActivity to open screen 5; the chip that
     * calls it is visible only in daily mode.
     */
    private void openSettings(View v) {
        ((MainActivity) getActivity()).openScreen(5);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_advice, container, false);

        // Volver
        backButton = view.findViewById(R.id.volver);
        // Entendido
        confirmButton = view.findViewById(R.id.entendido);
        // Texto explicación
        explanationText = view.findViewById(R.id.explanation);
        Chip chipSettings = view.findViewById(R.id.chip_settings);
        chipSettings.setOnClickListener(v -> openSettings(v));

        Bundle bundle = this.getArguments();

        if (null != bundle) {
            isDaily = bundle.getBoolean("horoscope", true);
        }
        // Each new view starts with only the confirm button shown; the click handler swaps the two
        // after one message is produced.
        confirmButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        // Daily mode shows the settings chip, cookie mode hides it.
        if (isDaily) {
            confirmButton.setText(getString(R.string.generate_now_horoscope));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_1));
            chipSettings.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setText(getString(R.string.generate_now_cookie));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_3));
            chipSettings.setVisibility(View.GONE);
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showHomeFragment();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "APP_PREFERENCE" supplies the sign under "sign" and keeps, per sign, the day and
                // index of the last drawn advice.
                SharedPreferences prefs = getActivity().getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
                String explanation = "";
                String signStr = "";
                if (isDaily) {
                    int sign = prefs.getInt("sign", 0);
                    // A stored sign of 0, or no stored sign, leaves both explanation and prefix
                    // empty, so the text view is cleared.
                    if (sign != 0) {
                        // For sign 3 the prefix comes from string resource "naming_3", followed by
                        // ": ".
                        int resId = getResources()
                                .getIdentifier("naming_" + sign, "string", getActivity().getPackageName());
                        signStr = getString(resId) + ": ";
                        // simpleDateFormat del tipo aaaammdd del día actual
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        String date = simpleDateFormat.format(new Date());
                        String savedDate = prefs.getString("horoscope_date_" + sign, "");
                        // A new index is drawn only when the saved day for this sign differs from
                        // today's yyyyMMdd value, so every tap on the same day shows the same
                        // advice, and each sign keeps its own draw.
                        if (!savedDate.equals(date)) {
                            Random random = new Random();
                            // nextInt(63) gives a value from 0 to 62.
                            int advice = random.nextInt(63);
                            prefs.edit().putString("horoscope_date_" + sign, date).apply();
                            prefs.edit().putInt("horoscope_advice_" + sign, advice).apply();
                        }
                        // Read back after the possible write, so a stored 17 selects resource
                        // "horoscope_17".
                        int adviceId = prefs.getInt("horoscope_advice_" + sign, 0);
                        resId = getResources().getIdentifier("horoscope_" + adviceId, "string", getActivity().getPackageName());
                        explanation = getString(resId);
                    }
                } else {
                    Random random = new Random();
                    // Cookies are drawn from 0 to 59 on every tap and never stored, so repeated
                    // taps can give different messages.
                    int cookie = random.nextInt(60);
                    int resId = getResources().getIdentifier("cookie_" + cookie, "string", getActivity().getPackageName());
                    explanation = getString(resId);
                }
                // In cookie mode signStr stays empty, so only the message is shown.
                explanationText.setText(signStr + explanation);
                confirmButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);

                ((MainActivity) getActivity()).showInterstitialAd(false);
            }
        });
        return view;
    }
}
