/*
 * Shows a grid of eight news-source images, and tapping one opens WebViewActivity with a URL for
 * that source. When a connection is detected, the layout is held back while a progress dialog and
 * a one-second timer poll for an interstitial ad, showing it once loaded. The grid is then built
 * when the ad closes or when the wait runs out. With no connection, the grid is built at once. The
 * timer, handler and dialog are shared with onDestroy, which ends a wait still running.
 */
package com.cytefen.burundinewsdaily;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainAcivity extends Activity {

    private AdView mAdView1;
    private AdView mAdView2;
    InterstitialAd mInterstitialAd;
    GridView androidGridView;
    ConnectionDetector detect_connection;
    ProgressDialog dialog;
    /* Timer fields */
    Timer timer;
    /**
     * Counts timer ticks since startTimer, which resets it to zero, so that each wait starts over.
     */
    int elapsedTicks = 0;
    Handler handler; // runs the timer ticks on the main thread

    /**
     * Order matters: index i is the image for grid position i, and onItemClick maps the same
     * positions to sources. getCount returns this length, so adding an entry adds a cell, which
     * does nothing until a matching position branch exists.
     */
    int[] imageIDs = new int[]{
            R.drawable.iwacu,
            R.drawable.arib,
            R.drawable.radio,
            R.drawable.lepays,
            R.drawable.bbbc,
            R.drawable.irin,
            R.drawable.allafrica,
            R.drawable.jeune
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instance of connection detector
        detect_connection =new ConnectionDetector(this);

                // Only the offline branch sets the layout here; the online branch leaves the
                // screen empty until the ad closes or the wait times out.
                if(detect_connection.isConnectingToInternet()){
                    // start timer
                    startTimer();
                    //load the advert
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    // Only closing the ad builds the layout. A failed load does nothing here, so
                    // the timer's timeout path shows the grid about ten seconds later.
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setContentView(R.layout.activity_main);
                            IntializingWidgets();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                        }
                    });
                }else{
                    setContentView(R.layout.activity_main);
                    //initializing the widgets without showing the interstitial
                    IntializingWidgets();
                }




    }

    /* initializing the widgets of the main layout */
    public void IntializingWidgets(){
        /* Bottom Ad */
        mAdView1 = findViewById(R.id.adView2);
        // Bottom banner, requested each time the layout is built, whether after the ad or on the
        // offline path.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);

        androidGridView=findViewById(R.id.grid);
        androidGridView.setAdapter(new ImageAdapterGridView(MainAcivity.this));
        //adding spacing between grid items
        androidGridView.setHorizontalSpacing(50);
        androidGridView.setVerticalSpacing(80);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions 0 to 7 follow the imageIDs order. Each branch passes the page under
                // the "url" extra, wrapped in a googleweblight lite_url query. Any position
                // outside 0 to 7 matches no branch and does nothing.
                if (position == 0) {
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.iwacu-burundi.org/");
                    startActivity(intent);
                }else if (position == 1) {
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.arib.info/");
                    startActivity(intent);
                }else if (position == 2){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.isanganiro.org/");
                    startActivity(intent);
                }else if (position == 3){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.netpress.bi/");
                    startActivity(intent);
                }else if (position == 4){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.bbc.co.uk/news/world-africa-13085064");
                    startActivity(intent);
                }else if (position == 5){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.irinnews.org/africa/east-africa/burundi");
                    startActivity(intent);
                }else if (position == 6){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://allafrica.com/burundi/");
                    startActivity(intent);
                }else if (position == 7){
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.jeuneafrique.com/pays/burundi/");
                    startActivity(intent);
                }

            }

        });
    }

    /* Waits up to about ten seconds for the interstitial, showing it once loaded */
    private void startTimer() {
        // The dialog cannot be cancelled by the user, so it stays up until the ad is shown, the
        // wait times out or the activity is destroyed.
        dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        // Starts with zero delay and a 1000 ms period. The first tick makes elapsedTicks 1, and
        // the eleventh, near 10 seconds, makes it 11, which passes the > 10 check.
        timer = new Timer();
        elapsedTicks = 0;
        // Created here on the main thread, so every posted runnable runs on that thread and may
        // touch views and the dialog.
        handler = new Handler();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the work is posted back to the
                // handler instead of touching the ad there.
                handler.post(new Runnable() {
                    public void run() {
                        elapsedTicks++;
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // Nulling timer marks the wait as over, so onDestroy and later checks
                            // skip cancelling it again.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();

                            }
                        }

                        /* If Time ticks finishes stop running */
                        if (elapsedTicks > 10) {
                            // Stop waiting and show the main layout
                            if (timer != null) {
                                // The null check covers a tick already posted before an earlier
                                // cancel; timer may be gone by the time the runnable runs.
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            // Timeout fallback: the grid is shown without the ad, the same result
                            // as the offline path.
                            setContentView(R.layout.activity_main);
                            IntializingWidgets();
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /* Stops the wait when the activity is left during it */
    @Override
    protected void onDestroy() {
        // timer is non-null only while a wait is running. Removing handler callbacks drops ticks
        // already posted, so none runs on a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }


        /**
         * Feeds imageIDs to the grid. The click listener uses only the position, so getItem and
         * getItemId return fixed values.
         */
        public class ImageAdapterGridView extends BaseAdapter {
            private Context mContext;
         
            public ImageAdapterGridView(Context c) {
                mContext = c;
            }
             
            public int getCount() {
                return imageIDs.length;
            }
         
            public Object getItem(int position) {
                return null;
            }
         
            public long getItemId(int position) {
                return 0;
            }
         
            // create a new ImageView for each item referenced by the Adapter
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView mImageView;
                // A recycled view already has its layout params and padding, so only a new
                // ImageView needs them set.
                if (convertView == null) {
                    // if it's not recycled, initialize some attributes
                    mImageView = new ImageView(mContext);
                    // Cells fill the column width and are fixed at 100 pixels high.
                    mImageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 100));
                    mImageView.setPadding(16, 16, 16, 16);
                } 
                else{
                    mImageView = (ImageView) convertView;
                }
                // Set on every call, because a recycled view may still show another position's
                // image.
                mImageView.setBackgroundResource(imageIDs[position]);
                return mImageView;
            }
         
        }

    }
