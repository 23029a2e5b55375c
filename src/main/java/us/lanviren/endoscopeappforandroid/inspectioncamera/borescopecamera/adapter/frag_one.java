/*
 * Adapts a list of photo_data to RecyclerView rows, and holds the row logic that frag_two reuses
 * through its static helpers. RecyclerView first asks getItemViewType, then onCreateViewHolder
 * with that type, then onBindViewHolder. So rowType, createRow and bindRow must agree on the two
 * type values. Both lists belong to the caller, who edits them and must notify the adapter
 * afterwards.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.ArrayList;
import java.util.List;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities.photo_data;

/**
 * Rows of the photo list: each file's thumbnail and name, looking selected while it is in the
 * selection, and a native ad row where the type is "ad". frag_two shows videos with the same rows.
 */
public class frag_one extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view types handed to RecyclerView; bindRow reads them back from the holder, so
     * they must stay distinct.
     */
    private static final int TYPE_FILE = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    public List<photo_data> photoList;
    /**
     * This list is shared with the caller. contains() falls back to identity because photo_data
     * has no equals, so the selection must hold the very objects that are in photoList.
     */
    public ArrayList<photo_data> selectedList;

    public frag_one(Context context, List<photo_data> photoList, ArrayList<photo_data> selectedList) {
        this.context = context;
        this.photoList = photoList;
        this.selectedList = selectedList;
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or unknown type gives a file row, since only the exact string "ad" maps to
        // TYPE_AD.
        return rowType(photoList.get(position).type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRow(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        photo_data row = photoList.get(position);
        // Selection is read only at bind time, so a row shows a changed selection only after it is
        // rebound.
        bindRow(context, holder, row.imageURL, row.imageName, selectedList.contains(row));
    }

    static int rowType(String type) {
        return "ad".equals(type) ? TYPE_AD : TYPE_FILE;
    }

    /** An ad row asks for a native ad with the unit id kept in the "native" preference. */
    static RecyclerView.ViewHolder createRow(Context context, ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            TemplateView template = new TemplateView(context, null);
            String adnative = PreferenceManager.getDefaultSharedPreferences(context).getString("native", "");
            // Each ad holder starts its own load, and the ad is put into the template whenever it
            // arrives, possibly after the row is already on screen.
            new AdLoader.Builder(context, adnative)
                    .forUnifiedNativeAd(template::setNativeAd)
                    .build()
                    .loadAd(new PublisherAdRequest.Builder().build());
            view = template;
        } else {
            // attachToRoot is false because RecyclerView adds the row itself; parent still
            // supplies the layout params.
            view = LayoutInflater.from(context).inflate(R.layout.row, parent, false);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    static void bindRow(Context context, RecyclerView.ViewHolder holder, Uri uri, String name, boolean selected) {
        // Ad rows keep whatever the loader put into their template.
        if (holder.getItemViewType() == TYPE_AD) {
            return;
        }
        View view = holder.itemView;
        Glide.with(context).load(uri).into((ImageView) view.findViewById(R.id.thumbnail));
        ((TextView) view.findViewById(R.id.name)).setText(name);
        // Both branches set a background, so a recycled row never keeps the highlight of the file
        // it showed before.
        view.setBackgroundResource(selected ? R.color.selected_row : android.R.color.transparent);
    }
}
