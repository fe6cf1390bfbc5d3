package net.branoren.takyon360;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The superclass of every activity of the app.
 */
public class BaseActivity extends AppCompatActivity {
}
