/*
 * Reuses the advice layout for a single draw. The card text comes from the string resources
 * reading_0 to reading_21, and each draw counts toward MainActivity's interstitial ad without
 * forcing it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priletia.horoscope.daily.zodiac.astrology.MainActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

import java.util.Random;

/**
 * A tarot reading: the button draws one of the 22 major arcana cards at random and shows it.
 */
public class ReadingFragment extends Fragment {
    public TextView explanationText;
    public Button confirmButton;
    public Button backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advice, container, false);
        backButton = view.findViewById(R.id.volver);
        confirmButton = view.findViewById(R.id.entendido);
        explanationText = view.findViewById(R.id.explanation);
        // The sign chip serves the horoscope's use of this layout, so it is hidden here.
        view.findViewById(R.id.chip_settings).setVisibility(View.GONE);

        confirmButton.setText(getString(R.string.generate_now_reading));
        // Back stays hidden until a card is drawn, so each visit allows one draw.
        backButton.setVisibility(View.GONE);
        // The host must provide a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.title_4));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        backButton.setOnClickListener(v -> ((MainActivity) getActivity()).showHomeFragment());
        confirmButton.setOnClickListener(v -> {
            // Yields 0..21, one per major arcana card.
            int card = new Random().nextInt(22);
            // Looks the text up by name; for example, card 7 gives the string reading_7 in the
            // app's package.
            int resId = getResources().getIdentifier("reading_" + card, "string", getActivity().getPackageName());
            explanationText.setText(getString(resId));
            // Swaps the buttons so that only back remains; the ad call that follows passes false,
            // so an ad shows only when the call count reaches the ads mode.
            confirmButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);

            ((MainActivity) getActivity()).showInterstitialAd(false);
        });
        return view;
    }
}
