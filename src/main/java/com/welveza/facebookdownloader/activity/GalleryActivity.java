/*
 * Lists the names of the entries in the download folder, read once when the screen is created, and
 * shows the no-videos view when there are none.
 */
package com.welveza.facebookdownloader.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.welveza.facebookdownloader.R;

import unnamed.Utils;

public class GalleryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        String[] names = Utils.videoFolder().list();
        ListView list = findViewById(R.id.videoList);
        list.setEmptyView(findViewById(R.id.noVideos));
        // File.list gives null when the folder is missing or unreadable, and the empty array then
        // keeps the adapter at zero rows.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
    }
}
