/*
 * Shows a screen of nine blinking store links with a banner ad, used as the page the start screen
 * opens on back. onCreate requests the banner only when isNetwork reports a connection, starts one
 * shared blink animation on nine views, and registers the activity as click listener for nine
 * other views. onClick maps each clicked id to a store URI and hands it to storeLink, which opens
 * it in a separate task. Pressing back asks for confirmation: "yes" brings up the home screen and
 * finishes, "No" runs the normal back behaviour.
 */
package fullscreen.status.fullscreenvideostatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreAdd extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreadd);

        // One Animation object is loaded here and started on all nine views below.
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanimation);

        // Without a connection no request is made and the AdView stays empty.
        if (isNetwork()) {

            AdView mAdView = (AdView) findViewById(R.id.adViewn10);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // The animated views (me1 to me9) are separate ids from the clickable views (m1 to m9)
        // wired below.
        findViewById(R.id.me1).startAnimation(startAnimation);
        findViewById(R.id.me2).startAnimation(startAnimation);
        findViewById(R.id.me3).startAnimation(startAnimation);
        findViewById(R.id.me4).startAnimation(startAnimation);
        findViewById(R.id.me5).startAnimation(startAnimation);
        findViewById(R.id.me6).startAnimation(startAnimation);
        findViewById(R.id.me7).startAnimation(startAnimation);
        findViewById(R.id.me8).startAnimation(startAnimation);
        findViewById(R.id.me9).startAnimation(startAnimation);

        // The activity itself handles these clicks; onClick tells them apart by view id.
        findViewById(R.id.m1).setOnClickListener(this);
        findViewById(R.id.m2).setOnClickListener(this);
        findViewById(R.id.m3).setOnClickListener(this);
        findViewById(R.id.m4).setOnClickListener(this);
        findViewById(R.id.m5).setOnClickListener(this);
        findViewById(R.id.m6).setOnClickListener(this);
        findViewById(R.id.m7).setOnClickListener(this);
        findViewById(R.id.m8).setOnClickListener(this);
        findViewById(R.id.m9).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // Back is intercepted here; the default back behaviour runs only from the "No" button.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage("Are You Exit This App?");
        alertDialog.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An ACTION_MAIN intent with CATEGORY_HOME brings the launcher to the
                        // front; finish() then removes this screen from the stack.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                        finish();
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified super call is needed because plain super inside the
                        // anonymous listener would not refer to the activity.
                        MoreAdd.super.onBackPressed();


                    }
                });
        alertDialog.create().show();

    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the nine cases falls through and nothing happens.
        switch (view.getId()) {
            case R.id.m1:
                storeLink("market://details?id=com.example.catalog.item01");
                break;

            case R.id.m2:
                storeLink("market://details?id=com.example.catalog.item02");
                break;

            case R.id.m3:
                storeLink("market://details?id=com.example.catalog.item03");
                break;
            case R.id.m4:
                storeLink("market://details?id=com.example.catalog.item04");
                break;
            case R.id.m5:
                storeLink("market://details?id=com.example.catalog.item05");
                break;
            case R.id.m6:
                storeLink("market://details?id=com.example.catalog.item06");
                break;
            case R.id.m7:
                storeLink("market://details?id=com.example.catalog.item07");
                break;
            case R.id.m8:
                storeLink("market://details?id=com.example.catalog.item08");
                break;
            case R.id.m9:
                storeLink("market://details?id=com.example.catalog.item09");
                break;
        }
    }

    /**
     * Parses the string into a Uri and starts an ACTION_VIEW intent for it; if no installed app
     * handles the URI scheme, startActivity throws ActivityNotFoundException.
     */
    public void storeLink(String storelink) {
        Uri uri = Uri.parse(storelink);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // MULTIPLE_TASK with NEW_DOCUMENT opens the store page in its own task, and NO_HISTORY
        // keeps it off the back stack once the user leaves it.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(myAppLinkToMarket);
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a null
     * NetworkInfo, as when no network is active, gives false.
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
}
