/*
 * BaseAdapter over two parallel arrays, file paths and display names, where each position indexes
 * both. Every row sets up a list-mode player on the local file and loads its thumbnail from the
 * same path with Glide. When pager is -1, the count is the number of paths and each row gets a
 * share button that sends the file through a FileProvider chooser. For any other pager value, the
 * count is fixed at 4 and no share listener is set.
 */
package fullscreen.status.fullscreenvideostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bumptech.glide.Glide;

import fullscreen.status.fullscreenvideostatus.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class VideoDownloadListAdapter extends BaseAdapter {
    private Bitmap bmThumbnail;
    /**
     * Must be at least as long as getCount, and FileNameStrings must match it index for index.
     */
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    private Context context;
    /**
     * With -1 the full list is shown with sharing. Any other value caps the rows at four.
     */
    int pager = -1;
    private Glide glide;

    public VideoDownloadListAdapter(Context context, String[] filePathStrings,
                                    String[] fileNameStrings) {
        this.context = context;
        this.FilePathStrings = filePathStrings;
        this.FileNameStrings = fileNameStrings;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        // For example, 10 paths with pager -1 give 10 rows, and with pager 0 give 4. Fewer than 4
        // paths with pager not -1 would index past the arrays.
        return (pager == -1) ? FilePathStrings.length : 4;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    class ViewHolder {
        JCVideoPlayerStandard jcVideoPlayer;
        Button share;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View vi = convertView;

        // A new row is inflated with no parent and its holder stored as the tag. A recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater= LayoutInflater.from(context);
            vi = layoutInflater.inflate(R.layout.download_videoview, null);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        // The views are looked up again on every call, even for recycled rows whose holder already
        // has them.
        holder.jcVideoPlayer = (JCVideoPlayerStandard) vi.findViewById(R.id.videoplayer);
        holder.share = (Button) vi.findViewById(R.id.share_video);

        if (pager == -1) {
            holder.jcVideoPlayer.setUp(FilePathStrings[position], JCVideoPlayer.SCREEN_LAYOUT_LIST, FileNameStrings[position]);
            System.out.println("check_Thumbnail" + bmThumbnail);
            // Glide decodes the thumbnail from the local video file, crops it to fill the view,
            // and cross-fades it in.
            Glide.with(vi.getContext()).load(FilePathStrings[position]).centerCrop().crossFade().into(holder.jcVideoPlayer.thumbImageView);
            // A new listener replaces the old one on each bind, so a recycled row shares the file
            // at its current position.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileNameVideo = FilePathStrings[position];
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    File newFile = new File(fileNameVideo);
                    // This uses the same provider authority as the other adapter. It must match a
                    // declared FileProvider, or getUriForFile throws.
                    Uri contentUri = FileProvider.getUriForFile(context, "fullscreen.status.fullscreenvideostatus.provider", newFile);
                    //attach the video
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    //start intent with share chooser
                    context.startActivity(Intent.createChooser(share, "Share via : "));
                }
            });

        } else {

            // This branch sets up the player and thumbnail only and attaches no share listener.
            holder.jcVideoPlayer.setUp(FilePathStrings[position], JCVideoPlayer.SCREEN_LAYOUT_LIST, FileNameStrings[position]);
            Glide.with(vi.getContext()).load(FilePathStrings[position]).centerCrop().crossFade().into(holder.jcVideoPlayer.thumbImageView);
        }
        return vi;
    }
}
