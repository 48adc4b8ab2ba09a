/*
 * Inflates the home layout and wires each button so that its index in BUTTONS becomes the code
 * passed to the hosting MainActivity's openScreen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.priletia.horoscope.daily.zodiac.astrology.MainActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

/**
 * The home menu: one button for each of MainActivity.openScreen's codes, in code order.
 */
public class HomeFragment extends Fragment {

    public static final int[] BUTTONS = {R.id.home_horoscope, R.id.home_chat, R.id.home_cookie,
            R.id.home_reading, R.id.home_settings};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        for (int code = 0; code < BUTTONS.length; code++) {
            // The lambda can capture only an effectively final local, not the loop counter, so
            // each pass takes its own copy.
            int screen = code;
            // The host must be a MainActivity, or the click throws a ClassCastException.
            view.findViewById(BUTTONS[code]).setOnClickListener(v -> ((MainActivity) getActivity()).openScreen(screen));
        }
        return view;
    }
}
