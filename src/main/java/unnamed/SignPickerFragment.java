/*
 * Lets the user pick a sign from a spinner of thirteen localized strings and save it. The
 * selection listener keeps the chosen position in selectedSign. The confirm button shows a toast
 * while position 0 is selected. Otherwise it writes the position as int "sign" into the
 * "APP_PREFERENCE" shared preferences, pops the back stack and asks MainActivity to open screen 0.
 * Position 0 is treated as not chosen, so saved values range from 1 to 12.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priletia.horoscope.daily.zodiac.astrology.MainActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

public class SignPickerFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public Spinner signSpinner;
    public int selectedSign;
    public Button confirmButton;
    public String[] signNames;

    public SignPickerFragment() {
        selectedSign = 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedSign = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        signSpinner = view.findViewById(R.id.spinner);
        confirmButton = view.findViewById(R.id.entendido);

        // Each entry's index is the value saved under "sign", so reordering these entries changes
        // what stored values mean.
        signNames = new String[]{
                getString(R.string.sign_0),
                getString(R.string.sign_1),
                getString(R.string.sign_2),
                getString(R.string.sign_3),
                getString(R.string.sign_4),
                getString(R.string.sign_5),
                getString(R.string.sign_6),
                getString(R.string.sign_7),
                getString(R.string.sign_8),
                getString(R.string.sign_9),
                getString(R.string.sign_10),
                getString(R.string.sign_11),
                getString(R.string.sign_12)
        };

        // The same platform dropdown layout serves both the closed spinner and its open list.
        // getActivity() must not be null here.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, signNames);
        signSpinner.setAdapter(adapter);
        signSpinner.setOnItemSelectedListener(this);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // Example: leaving the spinner at position 0 shows the needfill toast and saves
                // nothing, while choosing position 5 stores 5.
                if (selectedSign == 0) {
                    Toast.makeText(context, requireContext().getString(R.string.needfill), Toast.LENGTH_LONG).show();
                } else {
                    // commit() writes synchronously and returns only after the write, unlike
                    // apply().
                    context.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).edit().putInt("sign",selectedSign).commit();
                    // The back stack is popped before screen 0 opens. The cast assumes the host is
                    // MainActivity and throws ClassCastException otherwise.
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((MainActivity) getActivity()).openScreen(0);

                }

            }
        });

        return view;

    }
}
