/*
 * Shows the .jpg pictures from the app's folder under the public Pictures directory in a grid,
 * newest first, and rebuilds that list on every resume. A tap decodes the full file and passes it
 * to FinalActivity through StaticData.SAVE_BITMAP_IMAGE. A long press either deletes at once, when
 * the never-ask preference is set, or stores the file in pendingDeleteFile and shows the delete
 * dialog, whose DELETE returns through onDeleteOkNativeDialogClick. arrCreations is shared by the
 * listeners and the adapter, so grid positions are indices into it.
 */
package com.renravex.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.renravex.editor.NativeExpressUtils.DeleteNativeDialogUtils;
import com.renravex.editor.R;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * My creations: the pictures saved by the final screen, newest first. A tap opens one in
 * FinalActivity, a long press deletes it.
 */
public class CreationActivity extends AppCompatActivity implements
        DeleteNativeDialogUtils.OnDeleteNativeDialogClick {

    /**
     * Set once the delete dialog's "Don't ask again" box was ticked on DELETE.
     */
    private static final String DELETE_NEVER_ASK_PREF = "delete_never_ask";

    GridView gridView;
    CreationAdapter creationAdapter;
    /**
     * The list is refilled in place by loadCreations. The adapter reads it directly, so each
     * change needs notifyDataSetChanged.
     */
    ArrayList<File> arrCreations = new ArrayList<>();
    /**
     * The picture that was long-pressed, deleted when the dialog's DELETE is pressed.
     */
    File pendingDeleteFile;

    DeleteNativeDialogUtils deleteNativeDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        init();
        deleteNativeDialogUtils = new DeleteNativeDialogUtils(CreationActivity.this);
    }

    /**
     * Call Id,s
     */
    private void init() {
        gridView = (GridView) findViewById(R.id.gridview_creation);
        creationAdapter = new CreationAdapter(getApplicationContext());
        gridView.setAdapter(creationAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                openCreation(arrCreations.get(position));
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                File file = arrCreations.get(position);
                // The preference file is named after the package. A missing key reads as false, so
                // the dialog keeps appearing until its box has once been ticked.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE)
                        .getBoolean(DELETE_NEVER_ASK_PREF, false)) {
                    deleteCreation(file);
                } else {
                    pendingDeleteFile = file;
                    deleteNativeDialogUtils.setDeleteNativeDialog();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time, so pictures saved or deleted elsewhere show up on return.
        loadCreations();
    }

    private void loadCreations() {
        arrCreations.clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constant.appFolderName);
        // listFiles gives null when the folder is missing or unreadable, and the grid is then
        // simply empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files whose name ends in .jpg, in any letter case (IMG.JPG as well), are
                // kept; folders and other file types are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")) {
                    arrCreations.add(file);
                }
            }
        }
        Collections.sort(arrCreations, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are swapped so the larger lastModified comes first: files stamped
                // 2000 and 1000 ms sort as 2000, then 1000.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        creationAdapter.notifyDataSetChanged();
    }

    private void openCreation(File file) {
        // This is a full-size decode, unlike the 200x200 thumbnails, and it gives null when the
        // file is gone or is not a picture.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            Toast.makeText(CreationActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            return;
        }
        StaticData.SAVE_BITMAP_IMAGE = bitmap;
        Intent iFinal = new Intent(getApplicationContext(), FinalActivity.class);
        startActivity(iFinal);
    }

    private void deleteCreation(File file) {
        // On failure the toast shows, but the list is still reloaded so the grid matches the
        // folder.
        if (!file.delete()) {
            Toast.makeText(CreationActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
        }
        loadCreations();
    }

    /**
     * Delete Dialog DELETE NativeDialog Click Code
     **/
    @Override
    public void onDeleteOkNativeDialogClick(CheckBox checkNever) {
        // Only a ticked box sets the preference, and nothing in this class clears it again.
        if (checkNever.isChecked()) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                    .putBoolean(DELETE_NEVER_ASK_PREF, true).apply();
        }
        if (pendingDeleteFile != null) {
            deleteCreation(pendingDeleteFile);
            // The field is cleared so that a later DELETE without a new long press deletes
            // nothing.
            pendingDeleteFile = null;
        }
    }

    public class CreationAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        CreationAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return arrCreations.size();
        }

        @Override
        public Object getItem(int i) {
            return arrCreations.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only row views are recycled; the thumbnail is decoded again on every call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_creation_row, parent, false);
            }
            ImageView imgCreation = (ImageView) convertView.findViewById(R.id.img_gridcreation);
            // The decode uses the largest sample size that keeps both sides at least 200 px: a
            // 1600x1200 file goes through sizes 2 and 4, stops before 8 (1200/8 = 150), and
            // decodes at 400x300.
            imgCreation.setImageBitmap(StaticData.decodeBitmapFromFile(arrCreations.get(position).getPath(), 200, 200));
            return convertView;
        }
    }
}
