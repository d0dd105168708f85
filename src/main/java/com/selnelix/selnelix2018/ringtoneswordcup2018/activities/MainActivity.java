/*
 * Runs the app full screen and switches between two fragments declared in the main layout, an
 * entry screen and a player, by hiding and showing them. currentFragment records which one is
 * visible, and back presses, onPause and the transition helpers all read and update it. Pressing
 * back on the entry screen shows a loaded interstitial before the exit dialog, or shows the dialog
 * at once when no ad is ready. Closing the ad loads the next one. Write-external-storage
 * permission is requested at startup, with a rationale dialog when Android asks for one.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selnelix.selnelix2018.ringtoneswordcup2018.R;

public class MainActivity extends FragmentActivity {

    /**
     * Indexes into arrayFragments and the values currentFragment takes.
     */
    public static final int ENTREEFRAGMENT = 0;
    public static final int PLAYERFRAGMENT = 1;
    private Fragment[] arrayFragments;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage request.
     */
    private static final int REQUEST_WRITE_STORAGE=112;
    private static String TAG="PermissionDemo";

    FragmentTransaction ft;
	FragmentManager fm;
	public int currentFragment;
    /**
     * Static flag read by onPause: while it is 1, leaving the app from the player returns to the
     * entry screen.
     */
    public static int TIMER = 1;

    static  int f;
    public  int FIRST_TIME_PAUSE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Enable fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
        // initFragment fills fm and arrayFragments, which showFragment needs, so it must come
        // first.
        initFragment();
		try {
            showFragment(ENTREEFRAGMENT);
        }
        catch(Exception e){
            setSelect(ENTREEFRAGMENT);
        }

		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// After the interstitial is dismissed, a new one is loaded for the next back press and the
		// exit dialog appears, so the ad always comes before the exit prompt.
		mInterstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		        requestNewInterstitial();
				exitByBackKey();
		    }
		});
		requestNewInterstitial();
          requestWriteStoragePermission();


	}

protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestWriteStoragePermission() {
        // Does nothing when permission is already granted. The rationale dialog appears only when
        // Android reports the user has denied before; otherwise the system prompt is shown
        // directly.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            Log.i(TAG, "Permission to record denied");
           if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Permission to access the SD-CARD is required for this app to Download PDF.")
                        .setTitle("Permission required");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "Clicked");
                        makeRequest();
                    }

                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                makeRequest();
            }
        }
    }
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    @Override
     @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode ==OVERLAY_PERMISSION_REQ_CODE) {
            Settings.System.canWrite(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading index 0.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permission has been granted by user");
                }
                else {
                    Log.i(TAG, "Permission has been denied by user");
                }
                return;
            }
        }
    }



    InterstitialAd mInterstitialAd;


	/**
	 * Each call starts a fresh load; isLoaded in onBackPressed is true only once this load
	 * succeeds.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Indexes other than the two fragment constants are ignored.
	 */
	private void setSelect(int index) {
		switch (index) {
		case ENTREEFRAGMENT:
			showFragment(ENTREEFRAGMENT);
			break;
		default:
			break;
		case PLAYERFRAGMENT:
			showFragment(PLAYERFRAGMENT);
			break;
		}
	}

	private void initFragment() {
		fm = getSupportFragmentManager();
		// Two slots, matching ENTREEFRAGMENT and PLAYERFRAGMENT; both fragments come from the
		// layout, not from new instances.
		arrayFragments = new Fragment[2];
		arrayFragments[ENTREEFRAGMENT] = fm.findFragmentById(R.id.fragmentEntree);
		arrayFragments[PLAYERFRAGMENT] = fm.findFragmentById(R.id.fragmentPlayer);

		FragmentTransaction transaction = fm.beginTransaction();
		// Both start hidden, so nothing shows until showFragment picks one.
		for (Fragment fg : arrayFragments) {
			transaction.hide(fg);
		}
		transaction.commit();
	}

	/**
	 * Shows one fragment with no animation, after hiding both, so exactly one stays visible
	 * whatever was shown before.
	 */
	private void showFragment(int index) {
		currentFragment = index;
		FragmentTransaction transaction = fm.beginTransaction();

		for (Fragment fg : arrayFragments) {
			transaction.hide(fg);
		}
		transaction.show(arrayFragments[index]);
		transaction.commit();
	}

	/**
	 * Slides left to the given fragment. The hide uses the old currentFragment, so it is updated
	 * only after the transaction is built: from 0, gotoFragment(1) shows the player, hides the
	 * entry screen, then sets currentFragment to 1. commitAllowingStateLoss lets the switch happen
	 * even after the activity state has been saved.
	 */
	public void gotoFragment(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left_activities,
				R.anim.slide_out_left_activities);
		transaction.show(arrayFragments[index]);
		transaction.hide(arrayFragments[currentFragment]);
		transaction.commitAllowingStateLoss();
		currentFragment = index;
	}

	/**
	 * Same swap as gotoFragment, but with slide-right animations and a plain commit.
	 */
	public void backFragment(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_right);
		transaction.show(arrayFragments[index]);
		transaction.hide(arrayFragments[currentFragment]);
		transaction.commit();
		currentFragment = index;
	}

	@Override
	public void onBackPressed () {
		// Entry screen: show the interstitial, or show the exit dialog if no ad is loaded. Player:
		// slide back to the entry screen. Any other value: exit dialog.
		switch (currentFragment) {
		case ENTREEFRAGMENT:
			if (mInterstitialAd.isLoaded()) {
			      mInterstitialAd.show();
			} else {
				exitByBackKey();
			}
			
			break;
		case PLAYERFRAGMENT:
			backFragment(ENTREEFRAGMENT);
			break;
		default:
			exitByBackKey();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

     // Only the player is affected; the entry screen stays as it is when paused.
     if (currentFragment == PLAYERFRAGMENT) {
			 if (TIMER==1) {
      backFragment(ENTREEFRAGMENT);
       }
         }
	}

	public void exitByBackKey() {

		// Despite their labels, the positive button only dismisses the dialog, while the negative
		// button finishes the activity and ends the process with System.exit(0).
		new AlertDialog.Builder(MainActivity.this)
				.setTitle(this.getResources().getString(R.string.exit))
				.setMessage(
						this.getResources().getString(R.string.app_exit))
				.setPositiveButton(
						this.getResources().getString(R.string.app_exit_cancle),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton(
						this.getResources().getString(R.string.app_exit_confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
                                System.exit(0);
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
