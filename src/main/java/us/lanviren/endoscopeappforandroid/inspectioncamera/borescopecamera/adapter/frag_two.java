/*
 * Adapts a list of video_data to the same rows as the photo list. It hands type mapping, row
 * creation and binding to frag_one's static helpers, passing the video's Uri and name in place of
 * the photo's.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities.video_data;

/**
 * Rows of the video list, made and bound as frag_one makes the photo rows.
 */
public class frag_two extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    public ArrayList<video_data> videoList;
    /**
     * Created here rather than passed in, so callers reach it through this public field;
     * contains() compares by identity since video_data has no equals.
     */
    public ArrayList<video_data> selectedList = new ArrayList<>();

    public frag_two(Context context, ArrayList<video_data> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return frag_one.rowType(videoList.get(position).type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return frag_one.createRow(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        video_data row = videoList.get(position);
        frag_one.bindRow(context, holder, row.videoURL, row.videoName, selectedList.contains(row));
    }
}
