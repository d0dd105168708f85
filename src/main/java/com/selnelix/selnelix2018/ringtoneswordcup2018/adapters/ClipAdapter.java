/*
 * Shows a list of sound clips, lets the user play them, and lets the user install one as a
 * ringtone, notification or alarm sound, or share it. getView binds each row's title, icon and
 * playing indicator. A row tap passes the clip to pf.play and marks that clip as the playing one.
 * The same call also rebinds the player's completion listener and the next/previous buttons, and
 * these handlers move through data using the shared index pos. currentClip, pos and
 * FIRST_TIME_NEXT_PREVIOUS are shared by all rows, so next and previous do nothing useful until a
 * row has been tapped once. setRingtone copies a raw resource to external storage and registers it
 * with MediaStore. It then sets the file as the system default for the chosen type, or sends the
 * user to the write-settings screen if that permission is missing.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelix.selnelix2018.ringtoneswordcup2018.R;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.TimerItemsActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.fragments.PlayerFragment;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.Clip;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.ClipHolder;
import com.selnelix.selnelix2018.ringtoneswordcup2018.utils.ActionItem;
import com.selnelix.selnelix2018.ringtoneswordcup2018.utils.QuickAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Random;

/**
 * Works directly on the Clip array it was given, not on ArrayAdapter's internal list, for rows and
 * for playback navigation.
 */
public class ClipAdapter extends ArrayAdapter<Clip> implements Serializable {

    /**
     * Action ids for the four popup items. onItemClick compares the clicked id against these and
     * maps each one to a RingtoneManager type or to sharing.
     */
    private static final int ID_RINGTONE = 1;
    private static final int ID_NOTIFICATION = 2;
    private static final int ID_ALARM = 3;
    private static final int ID_SHARE = 4;
    Drawable icon;
    /**
     * Index into data of the clip last started. A row tap copies clip.getId() into it, and the
     * next, previous and completion handlers then use it as data[pos], so each clip's id must
     * equal its array index.
     */
    int pos;
    /**
     * Rebuilt on every getView call. A row's more-options click uses whatever instance the field
     * holds at that moment and attaches a listener bound to that row's clip.
     */
    public QuickAction quickAction;
    /**
     * The code point is above 0xFFFF, so Character.toChars returns two chars (a surrogate pair).
     * The resulting string is appended to the rating dialog messages.
     */
    String smiley
            = new String(Character.toChars(128522));

    /**
     * Stays 0 until the first row tap sets it to 1, and the shown code never sets it back. While
     * it is 0, next and previous only show a toast, because pos does not yet point at a played
     * clip.
     */
    int FIRST_TIME_NEXT_PREVIOUS = 0;


    /**
     * The same array handed to super. getView indexes it by list position, and the playback
     * handlers index it by pos. It must hold at least pf.MAX_ID + 1 entries, because next,
     * previous and shuffle can reach data[pf.MAX_ID].
     */
    Clip[] data = null;
    /**
     * Only the key "valide" is read or written. Once it is true, rate and rate1 return without
     * showing anything.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private Clip currentClip;

    {
        // Starts as an empty Clip so the first hide_last_clip call, made before any clip has
        // played, has a non-null object to reset.
        currentClip = new Clip();
    }

    private MainActivity m_context;

    private PlayerFragment pf;

    {
        // Instance initializers run after super(...) returns, so getContext() already yields the
        // context passed to the constructor at this point.
        pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
    }


    /**
     * context is cast to Activity when rows are inflated, so callers must pass an Activity.
     * m_context is used for dialogs, for finding the now-playing view and for starting activities
     * for a result.
     */
    public ClipAdapter(Context context, int layoutResourceId, Clip[] data, PlayerFragment pf, MainActivity m_context) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.pf = pf;
        this.m_context = m_context;
    }

    /**
     * Shows the rating prompt, with the message from string resource k, unless "valide" is already
     * set. Only the positive button sets the flag, so cancelling lets the prompt appear again on
     * the next successful ringtone change.
     */
    public void rate(final int k) {
        if (!pref.getBoolean("valide", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            builder.setMessage(context.getString(k) + smiley);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    m_context.getString(R.string.app_exit_confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            rateIntent.setData(Uri.parse("market://details?id=" + m_context.getString(R.string.app_link)));
                            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + m_context.getString(R.string.app_link)));
                            // The flag is written with commit, which writes synchronously, before
                            // the store activity starts. This stops the prompt from reappearing
                            // even if the app is left at that moment.
                            editor.putBoolean("valide", true);
                            editor.commit();
                            context.startActivity(rateIntent);
                        }
                    });

            builder.setNegativeButton(
                    m_context.getString(R.string.app_exit_cancle),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Uses the same "valide" gate and layout as rate, but the positive button opens the system
     * write-settings page instead of the store. It never sets the flag.
     */
    public void rate1(final int k) {
        if (!pref.getBoolean("valide", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            builder.setMessage(context.getString(k) + smiley);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    m_context.getString(R.string.app_exit_confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            openAndroidPermissionsMenu();
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    m_context.getString(R.string.app_exit_cancle),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    int layoutResourceId;
    Context context;

    /**
     * Reuses convertView when available and keeps the looked-up views in a ClipHolder stored as
     * the row's tag. Each call also replaces the player's completion listener and the
     * next/previous button listeners, so only the handlers from the most recent call are active.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ClipHolder holder;

        // Read from data rather than getItem, so position must be a valid index into the array
        // passed to the constructor.
        final Clip clip = data[position];

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ClipHolder(
                    (ImageView) row.findViewById(R.id.imgIcon),
                    (ImageView) row.findViewById(R.id.more_options),
                    (RelativeLayout) row.findViewById(R.id.musiclayout),
                    (TextView) row.findViewById(R.id.textview1),
                    (TextView) m_context.findViewById(R.id.music_playing),
                    (LinearLayout) row.findViewById(R.id.Layout_isplaying));

            row.setTag(holder);
        } else {
            holder = (ClipHolder) row.getTag();
        }

        holder.getTextview1().setText(clip.getTitle());


        // The background resource comes from the clip's getPc() state. A clip marked as playing
        // has R.anim.wave_animation, and hide_last_clip switches it back to R.drawable.ic_empty.
        holder.getIs_playing().setBackgroundResource(clip.getPc().getBg());

        // The cast assumes the background set just above is an AnimationDrawable. It only runs for
        // the clip whose animation flag was set to 1 together with the wave background.
        if (clip.getPc().getAnimation() == 1) {
            ((AnimationDrawable) holder.getIs_playing().getBackground()).start();
            notifyDataSetChanged();
        }


        // The clip stores a color resource id, not a color value, so it is resolved here through
        // the activity's resources.
        holder.getTextview1().setTextColor(m_context.getResources().getColor(clip.getPc().getTextcolor()));

        // A new popup is built for each bound row, with the four items created below in ringtone,
        // notification, alarm, share order.
        quickAction = new QuickAction(m_context, 0);

        ActionItem ringtoneItem = new ActionItem(ID_RINGTONE, context.getString(R.string.ringtone),
                context.getResources().getDrawable(R.drawable.ringtone));

        ActionItem notificationItem = new ActionItem(ID_NOTIFICATION, context.getString(R.string.notification),
                context.getResources().getDrawable(R.drawable.notification));

        ActionItem alarmItem = new ActionItem(ID_ALARM, context.getString(R.string.alarm),
                context.getResources().getDrawable(R.drawable.alarm));

        ActionItem shareItem = new ActionItem(ID_SHARE, context.getString(R.string.shareTrack),
                context.getResources().getDrawable(R.drawable.share_track));

        quickAction.addActionItem(ringtoneItem);
        quickAction.addActionItem(notificationItem);
        quickAction.addActionItem(alarmItem);
        quickAction.addActionItem(shareItem);

        // Installs the item listener at click time so it captures this row's clip, then shows the
        // popup anchored to the tapped icon.
        holder.getMore_options().setOnClickListener(
                new View.OnClickListener() {


                    public void onClick(View v) {
                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int pos, int actionId) {
                                if (actionId == ID_RINGTONE) {
                                    setRingtone(clip, RingtoneManager.TYPE_RINGTONE);

                                } else if (actionId == ID_NOTIFICATION) {
                                    setRingtone(clip, RingtoneManager.TYPE_NOTIFICATION);


                                } else if (actionId == ID_ALARM) {

                                    // This passes the RingtoneManager alarm type rather than
                                    // ID_ALARM, because setRingtone forwards the value to
                                    // RingtoneManager.
                                    setRingtone(clip, RingtoneManager.TYPE_ALARM);
                                } else if (actionId == ID_SHARE) {
                                    // Copies the clip's raw resource to sound.mp3 at the root of
                                    // external storage, replacing any earlier shared file. If any
                                    // IOException occurs, the share intent is never sent.
                                    try {
                                        InputStream in = context.getResources().openRawResource(clip.getResourceId());
                                        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "sound.mp3"));
                                        byte[] buff = new byte[1024];
                                        int read = 0;
                                        // read returns -1 at end of stream, so the loop stops
                                        // there. It writes only the bytes actually read into buff.
                                        while ((read = in.read(buff)) > 0) {
                                            out.write(buff, 0, read);
                                        }
                                        in.close();
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/sound.mp3"));
                                    shareIntent.setType("audio/*");
                                    context.startActivity(Intent.createChooser(shareIntent, "Share sound"));
                                }
                            }
                        });
                        quickAction.show(v);
                        quickAction.setAnimStyle(5);
                    }
                }
        );
        // Sets pos from the clip id, passes the clip to pf.play, updates the scrolling now-playing
        // title, then moves the playing mark to this clip.
        holder.getMusiclayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                FIRST_TIME_NEXT_PREVIOUS = 1;//allow to click next & previous button

                pf.play(clip.getResourceId());
                pos = clip.getId();
                System.out.println("TITLE    : " + context.getString(clip.getTitle()) + " " + pos);
                holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                // Must run while currentClip still refers to the previously played clip. Assigning
                // currentClip first would clear the mark on the new clip instead of the old one.
                hide_last_clip();
                clip.getPc().setBg(R.anim.wave_animation);
                clip.getPc().setAnimation(1);
                clip.getPc().setTextcolor(R.color.music_playing_text);
                currentClip = clip;
                System.out.println("CLIP ID : " + currentClip.getId());
            }
        });

        // The completion handler is chosen by pf.STATUS_REPEAT_BUTTON. 0 stops and rewinds, 1
        // advances with wrap-around, 2 replays pos with looping on, and 3 picks a random index.
        // Any other value does nothing.
        pf.getM_player().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                int next;
                switch (pf.STATUS_REPEAT_BUTTON) {
                    case 0:
                        // Pausing and seeking to 0 leaves pos and the playing mark unchanged, so a
                        // later next or previous continues from the same clip.
                        pf.getM_player().pause();
                        pf.getM_player().seekTo(0);
                        pf.buttonPlayStop.setBackgroundResource(R.drawable.play);
                        pf.seekBar.setProgress(0);
                        break;
                    case 1:
                        pos++;
                        // This wraps to 0 once pos passes MAX_ID, the last index. For example, with
                        // MAX_ID 10 and pos 9, pos becomes 10 and data[10] plays; after it comes 0.
                        if (pos > pf.MAX_ID)
                            pos = 0;
                        next = pos;


                        // Looping is turned off for sequential play, so each completion fires this
                        // listener again and moves on.
                        pf.getM_player().setLooping(false);
                        Clip clip = data[next];
                        pf.play(clip.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip.getPc().setBg(R.anim.wave_animation);
                        clip.getPc().setAnimation(1);
                        clip.getPc().setTextcolor(R.color.music_playing_text);
                        // Called after the new clip is marked but before currentClip is
                        // reassigned, so it still clears the old clip.
                        hide_last_clip();
                        currentClip = clip;
                        break;

                    case 2:

                        // Replays data[pos] with looping turned on. Unlike the other cases, it
                        // leaves the playing mark and the title animation as they are.
                        pf.getM_player().setLooping(true);
                        Clip clip2 = data[pos];
                        pf.play(clip2.getResourceId());
                        pos = clip2.getId();
                        System.out.println("TITLE    : " + context.getString(clip2.getTitle()) + " " + pos);
                        holder.getMusic_playing().setText(context.getString(clip2.getTitle()));


                        break;
                    case 3:

                        // Picks from 0 to pf.MAX_ID inclusive and can pick the clip that just
                        // ended. For example, MAX_ID 10 gives one of 11 indices.
                        next = randInt(0, pf.MAX_ID);

                        pos = next;
                        pf.getM_player().setLooping(false);
                        Clip clip1 = data[next];
                        pf.play(clip1.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip1.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip1.getPc().setBg(R.anim.wave_animation);
                        clip1.getPc().setAnimation(1);
                        clip1.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        currentClip = clip1;

                        break;
                }

            }
        });
        // Moves to pos + 1, or wraps to 0 when pos is already at pf.MAX_ID. For example, with
        // MAX_ID 10, pos 3 plays data[4] and pos 10 plays data[0].
        pf.button_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FIRST_TIME_NEXT_PREVIOUS == 1) {


                    if (pos < pf.MAX_ID) {
                        Clip clip = data[pos + 1];
                        pf.play(clip.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip.getPc().setBg(R.anim.wave_animation);
                        clip.getPc().setAnimation(1);
                        clip.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        currentClip = clip;
                        // pos is advanced only after data[pos + 1] has been read and played, so it
                        // ends up equal to the index now playing.
                        pos = pos + 1;

                    } else {
                        pos = 0;
                        Clip clip = data[pos];
                        pf.play(clip.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip.getPc().setBg(R.anim.wave_animation);
                        clip.getPc().setAnimation(1);
                        clip.getPc().setTextcolor(R.color.music_playing_text);

                        hide_last_clip();
                        currentClip = clip;

                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.first_time_next_previous), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirrors next. It moves to pos - 1, or wraps to pf.MAX_ID from index 0. For example, with
        // MAX_ID 10, pos 0 plays data[10] and pos 5 plays data[4].
        pf.button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("data[pos - 2] : " + "");
                if (FIRST_TIME_NEXT_PREVIOUS == 1) {

                    if (pos - 1 >= 0) {
                        Clip clip = data[pos - 1];
                        pf.play(clip.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip.getPc().setBg(R.anim.wave_animation);
                        clip.getPc().setAnimation(1);
                        clip.getPc().setTextcolor(R.color.music_playing_text);


                        hide_last_clip();
                        currentClip = clip;
                        pos = pos - 1;
                    } else {

                        pos = pf.MAX_ID;
                        Clip clip = data[pos];
                        pf.play(clip.getResourceId());
                        holder.getMusic_playing().setText(context.getString(clip.getTitle()));
                        holder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        clip.getPc().setBg(R.anim.wave_animation);
                        clip.getPc().setAnimation(1);
                        clip.getPc().setTextcolor(R.color.music_playing_text);

                        hide_last_clip();
                        currentClip = clip;

                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.first_time_next_previous), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The icon is read straight from the clip's icon field on every bind, so recycled rows
        // never keep a previous clip's image.
        holder.getImgIcon().setImageResource(clip.icon);
        System.out.println("POSITION_LAST : " + position);

        return row;
    }


    /**
     * Resets the display state of whichever clip currentClip holds: empty background, animation
     * flag 0 and the not-playing text color. It then asks the list to rebind so that row's
     * appearance updates.
     */
    public void hide_last_clip() {

        currentClip.getPc().setBg(R.drawable.ic_empty);
        currentClip.getPc().setAnimation(0);
        currentClip.getPc().setTextcolor(R.color.music_not_playing_text);
        notifyDataSetChanged();
    }

    /**
     * Returns a value from min to max inclusive. For example, min 3 and max 5 give nextInt(3),
     * which is 0 to 2, plus 3, which is 3 to 5. max must be at least min, because nextInt throws
     * IllegalArgumentException for a bound of 0 or less.
     */
    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNumber = rand.nextInt((max - min) + 1) + min;

        return randomNumber;
    }

    /**
     * Opens TimerItemsActivity only when pf.getM_player() is non-null. The result returns to
     * m_context's onActivityResult with request code PlayerFragment.TIME_REQUEST.
     */
    private void getmodal() {
        if (pf.getM_player() != null) {
            Intent timerIntent = new Intent(m_context, TimerItemsActivity.class);
            m_context.startActivityForResult(timerIntent, PlayerFragment.TIME_REQUEST);
        }
    }

    /**
     * Copies the clip to external storage, replaces its MediaStore row with one whose type flags
     * include the selected type, then sets the file as the default for that type. It returns false
     * if the copy fails or write-settings permission is missing, and true otherwise, including
     * when the MediaStore step throws.
     */
    boolean setRingtone(Clip clip, int selected) {
        InputStream in = context.getResources().openRawResource(clip.getResourceId());
        System.out.println("RESOURCE ID : " + clip.getResourceId());
        File tempMp3 = null;
        try {
            System.out.println("RESOURCE ID : " + clip.getResourceId());
            // clip.getTitle() is a string resource id (elsewhere it is passed to getString), so %s
            // formats the number itself. For example, id 123 gives the file name 123.mp3.
            tempMp3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/media/audio/ringtones/", String.format("%s.mp3", clip.getTitle()));

            //create directory if it doesn't exists
            File parent = tempMp3.getParentFile();
            Log.w("dir", parent.getAbsolutePath());
            // mkdirs creates every missing level of media/audio/ringtones. Its result is not
            // checked, so a failure only shows up when the FileOutputStream is opened.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            System.out.println("test3");
            OutputStream fos = new FileOutputStream(tempMp3);

            byte[] buff = new byte[1024];

            int read = in.read(buff);

            while (read != -1) {
                fos.write(buff, 0, read);

                read = in.read(buff);
            }

            in.close();
            fos.close();

        } catch (Exception e) {
            Log.w("error", e.getMessage());
            showMessage("Could not write to the memory card!");
            return false;
        }
        //set the ringtone
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(tempMp3.getAbsolutePath());
        ContentResolver cr = context.getContentResolver();

        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.IS_NOTIFICATION
        };

        String[] selectionArgs = null;
        // Matches the MediaStore row whose DATA column equals the absolute path of the copied
        // file, with the path quoted inside the clause.
        String where = MediaStore.Audio.Media.DATA + " = \"" + tempMp3.getAbsolutePath() + "\"";
        Cursor mCursor = cr.query(uri, projection, where, selectionArgs, null);

        String _is_alarm = null;
        String _is_ringtone = null;
        String _is_notification = null;
        String _is_music = null;
        // If several rows match, the last one's values win. If none match, all four strings stay
        // null and every flag below becomes false.
        while (mCursor.moveToNext()) {
            _is_ringtone = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
            _is_alarm = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
            _is_notification = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
            _is_music = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
        }
        mCursor.close();

        boolean is_ringtone = _is_ringtone != null && _is_ringtone.equals("1");
        boolean is_alarm = _is_alarm != null && _is_alarm.equals("1");
        boolean is_notification = _is_notification != null && _is_notification.equals("1");
        boolean is_music = _is_music != null && _is_music.equals("1");

        // Only the selected type's flag is turned on, and the others keep their values from the
        // existing row. For example, a file already registered as a ringtone that is then set as
        // an alarm keeps IS_RINGTONE true. Any other value of selected changes no flag.
        switch (selected) {
            case RingtoneManager.TYPE_RINGTONE:
                is_ringtone = true;
                break;
            case RingtoneManager.TYPE_ALARM:
                is_alarm = true;
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                is_notification = true;
                break;

        }

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, tempMp3.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, context.getString(clip.getTitle()));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, is_notification);
            values.put(MediaStore.Audio.Media.IS_ALARM, is_alarm);
            values.put(MediaStore.Audio.Media.IS_MUSIC, is_music);

            // The existing row is read before this delete, so its flags survive into the new row.
            // Deleting first leaves one row for the path, and insert returns its URI.
            cr.delete(uri, MediaStore.MediaColumns.DATA + " = \""
                    + tempMp3.getAbsolutePath() + "\"", null);
            Uri newUri = cr.insert(uri, values);
            // The MediaStore row is inserted even when permission is missing. Only the
            // default-setting step depends on the check.
            if (this.checkSystemWritePermission()) {
                // selected matches the RingtoneManager type (1 ringtone, 2 notification, 4 alarm)
                RingtoneManager.setActualDefaultRingtoneUri(context, selected, newUri);
                Toast.makeText(context, context.getString(R.string.setringtone), Toast.LENGTH_SHORT).show();
                rate(R.string.messageringtones);
            } else {

                rate1(R.string.systemsettings);
                return false;
            }
        } catch (Exception e) {
            Log.i("ringtoon", e.toString());

            Toast.makeText(context, "unable to set as Ringtoon ", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    //Check whether this app has android write settings permission.
    private boolean checkSystemWritePermission() {
        // Starts as true, so on versions below M the method returns true without any check.
        boolean retVal = true;
        // Below API 23 write settings is granted at install, so this returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(context);
            return retVal;
        }
        return retVal;
    }

    //use android system build in ui elements to open android write setting window.
    private void openAndroidPermissionsMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);


        }
    }

    /**
     * Shows a dialog with a message and no buttons. AlertDialog.Builder is cancelable by default,
     * so the user closes it by cancelling, for example with back.
     */
    private void showMessage(String msg) {
        new AlertDialog.Builder(context).setMessage(msg).show();

    }

    /**
     * Builds the same button-less dialog as showMessage.
     */
    private void showMessage1(String msg) {
        new AlertDialog.Builder(context).setMessage(msg).show();

    }

}
