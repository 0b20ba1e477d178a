// Stand-in for RxGalleryFinal's picker screen cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity:
// one row per picture file (png, jpg, jpeg) in the external storage folder and, with their
// sub-folders, its Pictures and DCIM folders. Tapping a row hands its path to RxGalleryFinal.
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/**
 * Unlike the library's picker, which queries the media store and shows a thumbnail grid, this one
 * walks storage folders itself and lists only file names, with no camera or folder choice.
 */
public class MediaActivity extends Activity {

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File root = Environment.getExternalStorageDirectory();
        addImages(root, false);
        addImages(new File(root, Environment.DIRECTORY_PICTURES), true);
        addImages(new File(root, Environment.DIRECTORY_DCIM), true);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RxGalleryFinal.onPicked(MediaActivity.this, files.get(position).getAbsolutePath());
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        FrameLayout frame = new FrameLayout(this);
        frame.addView(list);
        frame.addView(empty);
        list.setEmptyView(empty);
        setContentView(frame);
    }

    private void addImages(File dir, boolean withSubFolders) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                if (withSubFolders) {
                    addImages(child, true);
                }
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                files.add(child);
            }
        }
    }
}
