package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's remove-ads screens. */
public class BaseActivity extends AppCompatActivity {
}
