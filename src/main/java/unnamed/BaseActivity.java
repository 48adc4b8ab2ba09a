package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that have an action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
