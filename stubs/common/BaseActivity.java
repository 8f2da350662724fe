package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ads kit's base screen: a plain AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
