/*
 * RecyclerView adapter over a list of VideoModel rows. Each row sets up a list-mode player with
 * the video url and name, loads the thumbnail with Picasso, and wires download and share buttons.
 * Download enqueues a DownloadManager request to a file named after the video, unless that file
 * already exists, and then shows an interstitial ad if one is loaded. Share works only once that
 * file exists and sends it through a FileProvider content URI. Each holder creates and loads an
 * interstitial into an adapter-level field, and a listener reloads the ad after a failure or after
 * it closes.
 */
package fullscreen.status.fullscreenvideostatus.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;

import fullscreen.status.fullscreenvideostatus.R;
import fullscreen.status.fullscreenvideostatus.VideoConstant;
import fullscreen.status.fullscreenvideostatus.model.VideoModel;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemRecyclerAdapter.ViewHolder> {
    /**
     * Each ViewHolder constructor overwrites this with VideoConstant's location, so it is empty
     * until the first holder is created. File names are built as this plus the name plus ".mp4",
     * with no separator added.
     */
    String storageLocation = "";
    public List<VideoModel> item_list;
    /**
     * Set in onCreateViewHolder. isNetwork uses it, so isNetwork needs at least one holder created
     * first.
     */
    private Context context;
    /**
     * Each holder's initAds overwrites this one field. Every download click and every listener
     * reload therefore acts on the most recently created ad.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private FirebaseFirestore firebaseFirestore;

    public ItemRecyclerAdapter(List<VideoModel> item_list) {
        this.item_list = item_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_des, parent, false);
        firebaseFirestore = FirebaseFirestore.getInstance();
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The model's three values are passed in setNameText's order: display name, thumbnail url,
        // video url.
        holder.setNameText(item_list.get(position).getVn(), item_list.get(position).getTu(), item_list.get(position).getVu());
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Button download_btn;
        private JCVideoPlayerStandard jcVideoPlayer;
        private View mView;
        private Button share_btn;
        private TextView videoLikeCount;

        /**
         * Each holder starts loading its own ad as soon as it is built, before any row is bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            initAds();
            storageLocation = VideoConstant.getStorageLocation();
        }

        /**
         * Called on every bind. The click listeners are replaced each time, so they capture the
         * name and url of the row currently shown rather than one from an earlier bind.
         */
        public void setNameText(final String names, final String thumbUrl, final String videoUrl) {
            jcVideoPlayer = (JCVideoPlayerStandard) mView.findViewById(R.id.videoplayer);
            download_btn = (Button) mView.findViewById(R.id.download_btn);
            share_btn = (Button) mView.findViewById(R.id.share_video);
            // The name goes in as the player's extra object, which the player subclasses in this
            // document use as the title.
            jcVideoPlayer.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_LIST, names);
            Picasso.with(mView.getContext()).load(thumbUrl).into(jcVideoPlayer.thumbImageView);
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadVideo(names, videoUrl);
                    // The ad is shown only after the download has been handed off, and only if one
                    // is already loaded.
                    showInterstitial();
                }
            });

            share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareVideo(names);
                }
            });
        }


        /**
         * For example, name "Rain" gives location + "Rain.mp4". The existence check uses the
         * cached location field, while the destination calls VideoConstant again. An existing file
         * only shows a toast and nothing is enqueued.
         */
        public void downloadVideo(String vid_name, String vid_url) {
            File file = new File(storageLocation + vid_name + ".mp4");
            boolean exist = file.exists();
            if (exist) {
                Toast.makeText(mView.getContext(), "This Video Already Downloaded ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mView.getContext(), "Downloading....", Toast.LENGTH_SHORT).show();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(vid_url));
                request.setTitle(vid_name);
                // Lets the media scanner index the finished file so other apps can find it.
                request.allowScanningByMediaScanner();

                DownloadManager downloadManager = (DownloadManager) mView
                        .getContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                // The system notification shows while the download runs and stays after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationUri(Uri.fromFile(new File(VideoConstant.getStorageLocation() + vid_name + ".mp4")));
                // The returned download id is not kept. Share therefore works from the file's
                // presence on disk, not from any completion signal.
                downloadManager.enqueue(request);
            }
        }

        /**
         * A file still being written by DownloadManager may already exist on disk and pass this
         * check.
         */
        public void shareVideo(String vid_name) {
            File file = new File(storageLocation + vid_name + ".mp4");
            boolean exist = file.exists();
            if (exist) {
                String fileNameVideo = storageLocation + vid_name + ".mp4";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                File newFile = new File(fileNameVideo);
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(mView.getContext(), "fullscreen.status.fullscreenvideostatus.provider", newFile);
                //attach the video
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                //start intent with share chooser
                mView.getContext().startActivity(Intent.createChooser(share, "Share Video!"));
            } else {
                Toast.makeText(mView.getContext(), "First Download To Share", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * A null ad, or one that has not finished loading, means the click shows nothing.
         */
        private void showInterstitial() {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

        /**
         * A single AdRequest is built and reused for the first load and for every reload.
         */
        public void initAds() {
            mInterstitialAd = new InterstitialAd(mView.getContext());
            mInterstitialAd.setAdUnitId(mView.getContext().getString(R.string.full));
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);


            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load retries at once with the same request, with no delay or retry
                    // limit.
                    mInterstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdClosed() {
                    // Loading again on close makes an ad ready for the next download click.
                    mInterstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdOpened() {

                }
            });

        }
    }

    /**
     * Returns true only if there is active network info and it reports both available and
     * connected.
     */
    public boolean isNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
