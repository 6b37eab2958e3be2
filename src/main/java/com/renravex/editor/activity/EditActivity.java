package com.renravex.editor.activity;

import android.support.v7.app.AppCompatActivity;

public class EditActivity extends AppCompatActivity {
}
