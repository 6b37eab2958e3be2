package com.renravex.editor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renravex.editor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.btn_cameraCS)).getText().toString());
    }
}
