/*
 * Shows the how-to-use text as the whole screen, in a padded TextView built in code rather than
 * inflated from a layout.
 */
package com.welveza.facebookdownloader.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welveza.facebookdownloader.R;

public class HowToUseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView steps = new TextView(this);
        // These values are raw pixels, which is the unit setPadding takes.
        steps.setPadding(48, 48, 48, 48);
        steps.setText(R.string.how_to_use_steps);
        setContentView(steps);
    }
}
