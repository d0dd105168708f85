/*
 * Shows a list of bundled audio clips on a player screen. One MediaPlayer plays the chosen raw
 * resource, a seek bar follows its position, and a countdown can stop playback after a chosen
 * time. onCreateView builds the clip list and its ad-wrapped adapter before wiring the buttons,
 * because the settings button is looked up while the list is set up. play() replaces the player
 * for each clip and starts a progress updater that reposts itself on the shared Handler. The
 * countdown length comes back from TimerItemsActivity through onActivityResult, which builds a new
 * CounterClass whose finish calls stop().
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selnelix.selnelix2018.ringtoneswordcup2018.R;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.TimerItemsActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.adapters.ClipAdapter;
import com.selnelix.selnelix2018.ringtoneswordcup2018.expressads.AdmobExpressAdapterWrapper;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.Clip;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.PlayClip;
import com.selnelix.selnelix2018.ringtoneswordcup2018.utils.QuickAction;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

@TargetApi(9)
@SuppressLint("New Api")
public class PlayerFragment extends Fragment {
    /**
     * Passed to MainActivity.backFragment when the settings button is tapped.
     */
    public static final int ENTREE = 0;
    /**
     * Request code sent by getmodal and matched again in onActivityResult.
     */
    public static final int TIME_REQUEST = 1;
    /**
     * Field initializers run while millisInFuture is still 0, so this first timer has zero length.
     * onActivityResult replaces it before starting any countdown. stop() and onDestroy cancel
     * whichever instance is current.
     */
    CounterClass timer = new CounterClass(this.millisInFuture, 1000);
    public int currentFragment;
    public SeekBar seekBar;
    public ClipAdapter adapter;
    public Button buttonPlayStop, button_set_timer, settings, stop, cancel, button_next,
            button_previous, button_repeat;
    /**
     * Repeat mode from 0 to 3, kept public so other classes can read it; onCreateView resets it to
     * 0.
     */
    public int STATUS_REPEAT_BUTTON;
    ImageView music_playing;
    QuickAction quickAction;
    NumberPicker np;
    Clip[] clip_data;
    PlayClip[] pc;
    /**
     * result_timer holds the index returned by the timer picker; resourceId holds the raw resource
     * last given to play().
     */
    int result_timer, resourceId;
    private TextView TimeTextView;
    private View view;
    private GridView m_grid;
    private String time;
    private Button m_contextMenuCaller;
    private CountDownTimer mCountDownTimer;
    /**
     * Length in milliseconds of the next countdown, chosen in onActivityResult and used to build
     * the next CounterClass.
     */
    private long millisInFuture;
    private String[] mTimes;
    private MediaPlayer m_player;
    private ListView gridView;
    /**
     * All progress updates are posted here. onDestroy clears its queue so no update runs on a
     * released player.
     */
    private final Handler handler = new Handler();
    Timer updateAdsTimer;
    private static int countAd;
    AdmobExpressAdapterWrapper adapterWrapper;

    static final int ID_RINGTONE = 1;
    static final int ID_NOTIFICATION = 2;
    static final int ID_ALARM = 3;
    /**
     * Holds either "stop" or "pause". When the player is not playing, startPlayProgressUpdater
     * reads it to decide whether to keep the position (user paused) or rewind to the start.
     */
    String is_pause_stop = "stop";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The full-screen flag is set on the hosting activity's window, so it stays in effect for
        // the whole activity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.fragment_player, container, false);

        // One PlayClip holder is made per slot; the clip list below hands pc[0] to pc[34] to its
        // clips.
        pc = new PlayClip[104];
        for (int i = 0; i < pc.length; i++)
            pc[i] = new PlayClip();

        // Must run before the settings listener further down, because this method is where the
        // settings button is found and assigned.
        initListViewItems();


        // This first player has no data source; play() releases it and creates a loaded one for
        // each clip.
        m_player = new MediaPlayer();

        Typeface digital_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital_7.ttf");
        TimeTextView = (TextView) view.findViewById(R.id.TimeTextView);

        stop = (Button) view.findViewById(R.id.media_stop);
        stop.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                PlayerFragment.this.stop();


            }
        });

        // The display starts at 00:00 and millisInFuture at 0, which onActivityResult treats as no
        // timer.
        TimeTextView.setText("00:00");
        TimeTextView.setTypeface(digital_font);
        millisInFuture = 0;
        button_set_timer = (Button) view.findViewById(R.id.button_set_timer);
        button_next = (Button) view.findViewById(R.id.buttonnext);
        button_previous = (Button) view.findViewById(R.id.buttonprevious);
        button_repeat = (Button) view.findViewById(R.id.buttonrepeat);

        music_playing = (ImageView) view.findViewById(R.id.is_playing);

        button_set_timer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // TIMER is cleared while the picker is open and set back to 1 only when an OK
                // result is handled, so a cancelled picker leaves it at 0.
                MainActivity.TIMER = 0;
                getmodal();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((MainActivity) getActivity()).backFragment(ENTREE);
            }
        });


        countAd = 1;


        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }


        // Runs after m_player exists, because initViews reads its duration for the seek bar.
        initViews();


        STATUS_REPEAT_BUTTON = 0;
        // Cycles through the modes: no repeat, repeat all, repeat one, shuffle
        button_repeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Wraps from 3 back to 0, otherwise adds one; for example 1 becomes 2 and the
                // button shows the repeat_one image.
                if (STATUS_REPEAT_BUTTON == 3) {
                    STATUS_REPEAT_BUTTON = 0;
                } else {
                    STATUS_REPEAT_BUTTON++;
                }
                if (STATUS_REPEAT_BUTTON == 0) {
                    button_repeat.setBackgroundResource(R.drawable.no_repeat);
                }
                if (STATUS_REPEAT_BUTTON == 1) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_all);
                }
                if (STATUS_REPEAT_BUTTON == 2) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_one);
                }
                if (STATUS_REPEAT_BUTTON == 3) {
                    button_repeat.setBackgroundResource(R.drawable.shuffle);
                }
                System.out.println("STATUS_REPEAT_BUTTON : " + STATUS_REPEAT_BUTTON);

            }
        });

        np = new NumberPicker(getActivity());


        return view;
    }

    /**
     * Closes the adapter's quick-action popup if it is showing (isOn == 1). Any exception from
     * this check, such as one from a null adapter, is swallowed so pausing goes on.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (adapter.quickAction.isOn == 1)
                adapter.quickAction.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * The returned player changes on every play() call, so callers should fetch it again rather
     * than keep it.
     */
    public MediaPlayer getM_player() {
        return m_player;
    }

    /**
     * The play/pause button gets its icon here but no click listener; that listener is attached in
     * play(), so toggling works only after a clip has been started.
     */
    private void initViews() {

        buttonPlayStop = (Button) view.findViewById(R.id.ButtonPlayStop);

        buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // The player has no data source yet; play() sets the maximum again from the loaded clip's
        // duration.
        seekBar.setMax(m_player.getDuration());
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the SeekBar handle the touch and move its thumb; seekChange
                // reads the progress at that moment.
                seekChange(v);
                return false;

            }
        });
    }

    /**
     * Pausing sets "pause" so the updater keeps the current position. Resuming sets "stop" and
     * restarts the updater, because the updater stops reposting once playback halts.
     */
    private void buttonClick() {
        if (m_player.isPlaying()) {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            is_pause_stop = "pause";

        } else if (m_player.isPlaying() == false) {
            m_player.start();
            startPlayProgressUpdater();
            buttonPlayStop.setBackgroundResource(R.drawable.pause);

            is_pause_stop = "stop";
        }

    }

    /**
     * Seeks only while playing; when paused, a drag moves the bar but not the player.
     */
    private void seekChange(View v) {
        if (m_player.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            m_player.seekTo(sb.getProgress());

        }
    }

    /**
     * Copies the player position to the bar and reposts itself every 1000 ms while playing. On the
     * first run after playback halts, one of the two branches below resets the button. For
     * example, when a clip ends with is_pause_stop at "stop", the player is rewound to 0 and the
     * bar is cleared.
     */
    public void startPlayProgressUpdater() {
        seekBar.setProgress(m_player.getCurrentPosition());

        if (m_player.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    startPlayProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        }


        // Not playing and not paused by the user, for example because the clip ended: rewind and
        // show the play icon.
        if (m_player.isPlaying() == false && is_pause_stop.equals("stop")) {
            m_player.pause();
            m_player.seekTo(0);
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(0);
            System.out.println("TEST 1");
        }


        // Paused by the user: keep the position and show it on the bar.
        if (m_player.isPlaying() == false && is_pause_stop.equals("pause")) {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(m_player.getCurrentPosition());
            System.out.println("TEST 2");
        }


    }

    /**
     * Only an OK result for TIME_REQUEST is handled; anything else is ignored. The returned index
     * maps to a length, for example index 2 gives "05:00" and 300000 ms. Each branch cancels the
     * current countdown first, so two countdowns never run at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {

            case TIME_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    result_timer = intent.getIntExtra("time", 0);
                    switch (result_timer) {
                        case 0:
                            timer.cancel();
                            TimeTextView.setText("00:30");
                            millisInFuture = 30000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 1:
                            timer.cancel();
                            TimeTextView.setText("00:60");
                            millisInFuture = 60000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 2:
                            timer.cancel();
                            TimeTextView.setText("05:00");
                            millisInFuture = 300000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 3:
                            timer.cancel();
                            TimeTextView.setText("10:00");
                            millisInFuture = 600000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 4:
                            timer.cancel();
                            TimeTextView.setText("15:00");
                            millisInFuture = 900000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 5:
                            timer.cancel();
                            TimeTextView.setText("30:00");
                            millisInFuture = 1800000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 6:
                            timer.cancel();
                            TimeTextView.setText("60:00");
                            millisInFuture = 3600000;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        case 7:
                            timer.cancel();
                            TimeTextView.setText("--:--");
                            // Index 7 uses the value 1 as a marker for endless playback and shows
                            // "--:--".
                            millisInFuture = 1;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                        // Index 8, and any index not listed, clears the timer back to 0.
                        case 8:
                            timer.cancel();
                            TimeTextView.setText("00:00");
                            millisInFuture = 0;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;

                        default:
                            timer.cancel();
                            TimeTextView.setText("00:00");
                            millisInFuture = 0;
                            button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                            break;
                    }

                    if (m_player != null) {
                        // A CountDownTimer's length is fixed when it is constructed, so a new one
                        // is built for every choice.
                        timer = new CounterClass(millisInFuture, 1000);

                        // 0 means no timer, 1 means endless playback
                        if (millisInFuture == 0) {
                            m_player.setLooping(false);
                        } else if (millisInFuture == 1) {

                            // The new timer is never started in this case, and the display shows
                            // "--:--" again.
                            timer.cancel();
                            TimeTextView.setText("--:--");

                        } else {
                            // From here onTick shows the time left and onFinish stops playback.
                            timer.start();
                        }
                    } else if (m_player == null) {
                        Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
                    }
                    MainActivity.TIMER = 1;
                }
                break;

            default:
                break;
        }
    }

    /**
     * The chosen time arrives later in onActivityResult under TIME_REQUEST.
     */
    private void getmodal() {

        if (m_player != null) {

            startActivityForResult(new Intent(getActivity(), TimerItemsActivity.class), TIME_REQUEST);

        }
    }

    /**
     * An inner class, so its callbacks can update TimeTextView and call the fragment's stop(); it
     * ticks every 1000 ms as set in onActivityResult.
     */
    @SuppressLint("New Api")
    @TargetApi(9)
    public class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("New Api")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows minutes within the hour and seconds within the minute. For example, 125000 ms
            // gives 2 minutes and 0 hours, so 2, then 125 s minus 120 s gives 5, so "02:05".
            String hms = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES
                            .toSeconds(TimeUnit.MILLISECONDS
                                    .toMinutes(millisUntilFinished)));
            TimeTextView.setText(hms);
        }

        /**
         * When the countdown runs out, the display is zeroed, playback stops and the timer icon
         * goes back to inactive.
         */
        @Override
        public void onFinish() {
            TimeTextView.setText("00:00");
            PlayerFragment.this.stop();
            button_set_timer.setBackgroundResource(R.drawable.timer_inactif);
        }
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback, its progress updates and the countdown end with the screen.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        // Released after the handler queue is cleared, so no pending update can touch the released
        // player.
        m_player.release();
    }

    /**
     * Pauses and rewinds instead of calling MediaPlayer.stop, which keeps the player prepared so
     * start() works again without prepare. It also cancels the countdown and leaves is_pause_stop
     * unchanged.
     */
    public void stop() {
        m_player.pause();
        m_player.seekTo(0);
        timer.cancel();
        TimeTextView.setText("00:00");
        seekBar.setProgress(0);
        m_player.setLooping(false);

        buttonPlayStop.setBackgroundResource(R.drawable.play);
    }

    /**
     * MediaPlayer.create returns a player already prepared with the raw resource. The bar's
     * maximum is set to its duration in milliseconds, so positions and progress share one scale.
     */
    public void play(int id_resource) {
        resourceId = id_resource;
        // The previous player is stopped while it is playing, and released in every case.
        if (m_player.isPlaying()) {
            m_player.stop();
        }
        m_player.release();
        m_player = MediaPlayer.create(getActivity(), id_resource);
        m_player.start();

        seekBar.setMax(m_player.getDuration());

        startPlayProgressUpdater();

        // The touch and click listeners are attached again on each call; the play/pause listener
        // is only ever set here.
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                return false;
            }
        });
        buttonPlayStop.setBackgroundResource(R.drawable.pause);
        buttonPlayStop.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                PlayerFragment.this.buttonClick();

            }
        });


    }

    /**
     * Static, so it is shared by every instance and reflects the clip list built most recently.
     */
    public static int MAX_ID;

    /**
     * Builds 35 clips, each with its index, name string, raw audio, image and PlayClip holder. It
     * hands them to a ClipAdapter that also gets this fragment and the activity, wraps that
     * adapter with native ads, and sets the wrapper on the list.
     */
    private void initListViewItems() {

        gridView = (ListView) view.findViewById(R.id.grid);

        // Each clip's first argument equals its position in the array.
        clip_data = new Clip[]{
                new Clip(0, R.string.a1, R.raw.a1, R.drawable.s1, pc[0]),
                new Clip(1, R.string.a2, R.raw.a2, R.drawable.s1, pc[1]),
                new Clip(2, R.string.a3, R.raw.a3, R.drawable.s1, pc[2]),
                new Clip(3, R.string.a4, R.raw.a4, R.drawable.s1, pc[3]),
                new Clip(4, R.string.a5, R.raw.a5, R.drawable.s1, pc[4]),
                new Clip(5, R.string.a6, R.raw.a6, R.drawable.s1, pc[5]),
                new Clip(6, R.string.a7, R.raw.a7, R.drawable.s1, pc[6]),
                new Clip(7, R.string.a8, R.raw.a8, R.drawable.s1, pc[7]),
                new Clip(8, R.string.a9, R.raw.a9, R.drawable.s1, pc[8]),
                new Clip(9, R.string.a10, R.raw.a10, R.drawable.s1, pc[9]),
                new Clip(10, R.string.a11, R.raw.a11, R.drawable.s1, pc[10]),
                new Clip(11, R.string.a12, R.raw.a12, R.drawable.s1, pc[11]),
                new Clip(12, R.string.a13, R.raw.a13, R.drawable.s1, pc[12]),
                new Clip(13, R.string.a14, R.raw.a14, R.drawable.s1, pc[13]),
                new Clip(14, R.string.a15, R.raw.a15, R.drawable.s1, pc[14]),
                new Clip(15, R.string.a16, R.raw.a16, R.drawable.s1, pc[15]),
                new Clip(16, R.string.a17, R.raw.a17, R.drawable.s1, pc[16]),
                new Clip(17, R.string.a18, R.raw.a18, R.drawable.s1, pc[17]),
                new Clip(18, R.string.a19, R.raw.a19, R.drawable.s1, pc[18]),
                new Clip(19, R.string.a20, R.raw.a20, R.drawable.s1, pc[19]),
                new Clip(20, R.string.a21, R.raw.a21, R.drawable.s1, pc[20]),
                new Clip(21, R.string.s6, R.raw.a22, R.drawable.s1, pc[21]),
                new Clip(22, R.string.s7, R.raw.a23, R.drawable.s1, pc[22]),
                new Clip(23, R.string.s8, R.raw.a24, R.drawable.s1, pc[23]),
                new Clip(24, R.string.s9, R.raw.a25, R.drawable.s1, pc[24]),
                new Clip(25, R.string.s10, R.raw.a26, R.drawable.s1, pc[25]),
                new Clip(26, R.string.s0011, R.raw.a27, R.drawable.s1, pc[26]),
                new Clip(27, R.string.s0012, R.raw.a28, R.drawable.s1, pc[27]),
                new Clip(28, R.string.s0013, R.raw.a29, R.drawable.s1, pc[28]),
                new Clip(29, R.string.s0014, R.raw.a30, R.drawable.s1, pc[29]),
                new Clip(30, R.string.s01, R.raw.a31, R.drawable.s1, pc[30]),
                new Clip(31, R.string.s02, R.raw.a32, R.drawable.s1, pc[31]),
                new Clip(32, R.string.s03, R.raw.a33, R.drawable.s1, pc[32]),
                new Clip(33, R.string.s04, R.raw.a34, R.drawable.s1, pc[33]),
                new Clip(34, R.string.s05, R.raw.a35, R.drawable.s1, pc[34]),
        };

        // MAX_ID is static and is the last index of clip_data (34 for its 35 clips).
        MAX_ID = clip_data.length - 1;

        adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this, (MainActivity) getActivity());

        settings = (Button) view.findViewById(R.id.settings);
        // The banner ad is loaded with a default request.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Converts the screen width to dp, takes 10 off, and clamps it to 280..350. For example,
        // 1080 px at density 3.0 gives 360, minus 10 is 350. Wider screens stay at 350, and
        // anything under 290 dp ends at 280.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float adWidthPixels = displayMetrics.widthPixels;
        float adWidth = adWidthPixels / density;
        System.out.print("EEEEEE" + adWidth);
        adWidth = adWidth - 10;

        final float MAX_AD_WIDTH = 350;
        final float MIN_AD_WIDTH = 280;
        if (adWidth > MAX_AD_WIDTH) {
            adWidth = MAX_AD_WIDTH;
        } else if (adWidth < MIN_AD_WIDTH) {
            adWidth = MIN_AD_WIDTH;
        }
        // The width is cut to an int; the height is fixed at 132.
        AdSize adSize = new AdSize((int) adWidth, 132);

        // The native ad unit id is read from string resources.
        adapterWrapper = new AdmobExpressAdapterWrapper(getContext(), getContext().getString(R.string.natif_id), adSize);

        adapterWrapper.setAdapter(adapter);

        adapterWrapper.setLimitOfAds(0);
        adapterWrapper.setNoOfDataBetweenAds(0);
        adapterWrapper.setFirstAdIndex(0);


        // The list gets the wrapper, not the clip adapter, so the clip rows reach the list through
        // it.
        gridView.setAdapter(adapterWrapper);

        // Changes are signalled on the inner clip adapter.
        adapter.notifyDataSetChanged();
    }
}
