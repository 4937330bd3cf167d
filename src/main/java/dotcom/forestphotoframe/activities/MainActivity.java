/*
 * Uses no layout resource: a Button made in code is the whole content view, and its click starts
 * FrameList through an explicit intent.
 */
package dotcom.forestphotoframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home screen: Start opens the frame strip.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FrameList.class));
            }
        });
        // A view set without layout params fills the window, so the whole screen acts as the Start
        // button.
        setContentView(start);
    }
}
