/*
 * Firebase value listener that rebuilds SplashHomeActivity's static ad lists from a database
 * snapshot and fills the home screen's three-column ad grid; read failures are only logged.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.adapter.AdsAdapter;
import com.almefen.screen.lock.unlock.utils.AdsModel;

class AdsLoadListener implements ValueEventListener {
    final SplashHomeActivity activity;

    AdsLoadListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    /**
     * Both static lists are cleared first because this runs again on every change to the node, and
     * appending would duplicate entries.
     */
    public void onDataChange(DataSnapshot dataSnapshot) {
        SplashHomeActivity.allAds.clear();
        SplashHomeActivity.otherAppAds.clear();
        // Each child is mapped to an AdsModel in snapshot order; allAds keeps every entry,
        // including this app's own.
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            AdsModel adsModel = child.getValue(AdsModel.class);
            SplashHomeActivity.allAds.add(adsModel);
        }
        // Leave out this app's own store listing
        for (int i = 0; i < SplashHomeActivity.allAds.size(); i++) {
            // With three entries, one of which is exactly this package's details URL, otherAppAds
            // ends with two; a URL that differs in any character, such as an extra query
            // parameter, is kept.
            if (!SplashHomeActivity.allAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())) {
                SplashHomeActivity.otherAppAds.add(SplashHomeActivity.allAds.get(i));
            }
        }
        RecyclerView recyclerView = this.activity.findViewById(R.id.list_ads_app);
        // The grid adapter gets otherAppAds itself, the same list the ad click listeners index
        // into.
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        recyclerView.setAdapter(new AdsAdapter(this.activity.getApplicationContext(), SplashHomeActivity.otherAppAds));
        LinearLayout linearLayout = this.activity.findViewById(R.id.loutad);
        ((ProgressBar) this.activity.findViewById(R.id.progressBar)).setVisibility(View.GONE);
        // The spinner is gone and the ad section is shown only after the adapter is set.
        linearLayout.setVisibility(View.VISIBLE);
    }

    public void onCancelled(DatabaseError databaseError) {
        Log.e("MMM", "Failed to read value.", databaseError.toException());
    }
}
