/*
 * Runs the start screen: it loads an interstitial ad, two banners when online, nine store-link
 * buttons with blinking views, and start, rate and more buttons. The start button checks three
 * runtime permissions on Android 6.0 and later, then calls showInterstitial, which opens
 * MainActivity directly if no ad is loaded. When an ad is shown, MainActivity opens from the ad's
 * close callback instead. The fields mInterstitialAd and adRequest are shared by initAds,
 * showInterstitial and that ad listener. initAds runs in onCreate and again in every onResume, and
 * back opens MoreAdd rather than leaving.
 */
package fullscreen.status.fullscreenvideostatus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView rate, start, more;
    /**
     * Replaced with a new instance each time initAds runs; showInterstitial and the ad listener
     * read whichever instance is current.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Built once per initAds call and reused by the listener for every reload.
     */
    AdRequest adRequest;
    private FirebaseFirestore firebaseFirestore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        // Because onResume also calls initAds, a fresh launch runs it twice, and the second ad
        // object replaces the first.
        initAds();

        firebaseFirestore = FirebaseFirestore.getInstance();

        if (isNetwork()) {
            AdView adView = (AdView) findViewById(R.id.adbann);
            AdView adView1 = (AdView) findViewById(R.id.adbann01);
            // A single request object is passed to both banners.
            AdRequest request02 = new AdRequest.Builder().build();
            adView.loadAd(request02);
            adView1.loadAd(request02);

        }

        rate = (ImageView) findViewById(R.id.rate);
        start = (ImageView) findViewById(R.id.start);
        more = (ImageView) findViewById(R.id.more);


        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanimation);
        findViewById(R.id.ad1).setOnClickListener(this);
        findViewById(R.id.ad2).setOnClickListener(this);
        findViewById(R.id.ad3).setOnClickListener(this);
        findViewById(R.id.ad4).setOnClickListener(this);
        findViewById(R.id.ad5).setOnClickListener(this);
        findViewById(R.id.ad6).setOnClickListener(this);
        findViewById(R.id.ad7).setOnClickListener(this);
        findViewById(R.id.ad8).setOnClickListener(this);
        findViewById(R.id.ad9).setOnClickListener(this);


        findViewById(R.id.ne1).startAnimation(startAnimation);
        findViewById(R.id.ne2).startAnimation(startAnimation);
        findViewById(R.id.ne3).startAnimation(startAnimation);
        findViewById(R.id.ne4).startAnimation(startAnimation);
        findViewById(R.id.ne5).startAnimation(startAnimation);
        findViewById(R.id.ne6).startAnimation(startAnimation);
        findViewById(R.id.ne7).startAnimation(startAnimation);
        findViewById(R.id.ne8).startAnimation(startAnimation);
        findViewById(R.id.ne9).startAnimation(startAnimation);


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply only from API 23; older versions skip straight
                // to the ad or main screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck3 = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permissionCheck2 = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int permissionstatus = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE);
                    // permissions are requested while any of the three is not granted
                    if (permissionCheck2 != PackageManager.PERMISSION_GRANTED || permissionCheck3 != PackageManager.PERMISSION_GRANTED || permissionstatus != PackageManager.PERMISSION_GRANTED) {
                        // This branch only asks for the permissions; the interstitial is not shown
                        // on the same tap.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 123);
                    } else {
                        showInterstitial();
                    }
                } else {
                    showInterstitial();
                }

            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store search for the publisher's apps rather than a single listing.
                Uri uri = Uri.parse("market://search?q=pub:" + "Example Publisher");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);

                startActivity(myAppLinkToMarket);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this app's own package name, so the link points at its listing.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(myAppLinkToMarket);
            }
        });
    }

    /**
     * Either way the user reaches MainActivity: from here when no ad is ready, or from onAdClosed
     * after a shown ad is dismissed.
     */
    private void showInterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Creates a new interstitial, sets its unit id from the string resource R.string.full and
     * starts loading it.
     */
    public void initAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Reloads right after closing so a later tap on start can show another ad.
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Every failure starts another load at once with the same request.
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens MoreAdd, whose dialog decides whether to
        // exit.
        startActivity(new Intent(this, MoreAdd.class));
    }

    @Override
    public void onClick(View view) {
        // ad1 to ad9 each map to one store URI; any other id does nothing.
        switch (view.getId()) {
            case R.id.ad1:
                storeLink("market://details?id=com.example.catalog.item10");
                break;

            case R.id.ad2:
                storeLink("market://details?id=com.example.catalog.item11");
                break;

            case R.id.ad3:
                storeLink("market://details?id=com.example.catalog.item12");
                break;
            case R.id.ad4:
                storeLink("market://details?id=com.example.catalog.item13");
                break;
            case R.id.ad5:
                storeLink("market://details?id=com.example.catalog.item14");
                break;
            case R.id.ad6:
                storeLink("market://details?id=com.example.catalog.item15");
                break;
            case R.id.ad7:
                storeLink("market://details?id=com.example.catalog.item16");
                break;
            case R.id.ad8:
                storeLink("market://details?id=com.example.catalog.item17");
                break;
            case R.id.ad9:
                storeLink("market://details?id=com.example.catalog.item18");
                break;
        }
    }

    /**
     * Works like MoreAdd.storeLink: ACTION_VIEW on the parsed Uri, in a separate task kept off the
     * back stack.
     */
    public void storeLink(String storelink) {
        Uri uri = Uri.parse(storelink);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivity(myAppLinkToMarket);
    }

    /**
     * True only when an active network exists and is both available and connected; no active
     * network gives false.
     */
    public boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new interstitial each time the screen returns to the foreground, discarding the
        // previous one and its listener.
        initAds();
    }
}
