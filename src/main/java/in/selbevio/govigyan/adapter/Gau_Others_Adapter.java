/*
 * Shows a mixed list of audio, file and video items, each a map whose "Type" value decides the
 * row's controls. "A" shows play, pause and stop; "F" shows a View File button; "V" shows a Play
 * button. Every row shares one MediaPlayer field, so pause and stop on any row act on whatever
 * clip is loaded, and AudioPlay can swap that player for a new one. Files open in the remote PDF
 * viewer and videos in a dialog with a VideoView. Full addresses are formed by appending the row's
 * file name to GauVigyan.imageurl.
 */
package in.selbevio.govigyan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.GauVigyan;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.RemotePDFActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Gau_Others_Adapter extends RecyclerView.Adapter<Gau_Others_Adapter.MyViewHolder> {

    LayoutInflater inflater = null;
    public ArrayList<HashMap<String, String>> array_List;
    Context context;
    /**
     * The one player for the whole adapter. Listeners read this field at tap time, so once
     * AudioPlay replaces it, every row's pause and stop buttons control the new player.
     */
    MediaPlayer mPlayer;

    public Gau_Others_Adapter(Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Holds one row's views. The play, pause and stop images sit inside ll_play, which is shown
     * only for audio rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno, txt_date, txt_title, btn_view_file;
        ImageView btnPlay, btnPause, btnStop;
        LinearLayout ll_play;

        public MyViewHolder(View view) {
            super(view);
            txt_sno = (TextView) view.findViewById(R.id.txt_sno);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            btn_view_file = (TextView) view.findViewById(R.id.btn_view_file);

            btnPlay = (ImageView) view.findViewById(R.id.btnPlay);
            btnPause = (ImageView) view.findViewById(R.id.btnPause);
            btnStop = (ImageView) view.findViewById(R.id.btnStop);
            ll_play = (LinearLayout) view.findViewById(R.id.ll_play);
            // The first view holder makes the shared player; later ones keep it.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.adapter_gau_others_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An exception while binding is logged, not thrown. For example, a map with no "Type"
        // entry throws at the first check and leaves this row's buttons without listeners.
        try {

            holder.txt_title.setText(array_List.get(position).get("Text"));

            // Type is compared ignoring case, so "a" and "A" both give the audio controls.
            if (array_List.get(position).get("Type").equalsIgnoreCase("A")) {
                holder.ll_play.setVisibility(View.VISIBLE);
                holder.btn_view_file.setVisibility(View.GONE);

            } else if (array_List.get(position).get("Type").equalsIgnoreCase("F")) {
                holder.btn_view_file.setText("View File");
                holder.ll_play.setVisibility(View.GONE);
                holder.btn_view_file.setVisibility(View.VISIBLE);
            } else if (array_List.get(position).get("Type").equalsIgnoreCase("V")) {
                holder.btn_view_file.setText("Play");
                holder.ll_play.setVisibility(View.GONE);
                holder.btn_view_file.setVisibility(View.VISIBLE);

            }

            // Pause works as a toggle: it pauses a playing clip and re-enables Play, and otherwise
            // it calls start, which resumes a paused clip.
            holder.btnPause.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        holder.btnPlay.setEnabled(true);
                        Toast.makeText(context, "Pause", Toast.LENGTH_SHORT).show();
                    } else mPlayer.start();
                }
            });

            // Stop acts only while a clip is playing. After a stop, the player must be prepared
            // again, and the next Play does that by resetting it.
            holder.btnStop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        holder.btnPlay.setEnabled(true);
                        Toast.makeText(context, "Stopped", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.btn_view_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is checked again on tap because one button serves both file and
                    // video rows; only its label differs, and that is set at bind.
                    if (array_List.get(position).get("Type").equalsIgnoreCase("F")) {
                        if (!array_List.get(position).get("FileURl").equalsIgnoreCase("")) {
                            // The PDF address is imageurl joined directly to the "FileURl" value.
                            // That key must match the spelling used in the data maps exactly.
                            context.startActivity(new Intent(context, RemotePDFActivity.class)
                                    .putExtra("URL", GauVigyan.imageurl + array_List.get(position).get("FileURl")));
                        } else {
                            Toast.makeText(context, "File Not Found !!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (array_List.get(position).get("Type").equalsIgnoreCase("V")) {

                        if (!array_List.get(position).get("VideoFile").equalsIgnoreCase("")) {

                            // A new dialog is built on every tap. It has no title bar, can be
                            // cancelled, and its back area dismisses it.
                            final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.custom_dialog_video_player);
                            VideoView video = (VideoView) dialog.findViewById(R.id.exerciseVideo);
                            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
                            txt_title.setText(array_List.get(position).get("Text"));
                            // The video address is imageurl joined directly to the "VideoFile"
                            // value, and the dialog title shows the row's text.
                            video.setVideoPath(GauVigyan.imageurl + array_List.get(position).get("VideoFile"));
                            video.start();

                            dialog.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(context, "Video File Not Found !!", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only audio rows respond here. Other rows keep the Play image inside ll_play,
                    // which is hidden for them.
                    if (array_List.get(position).get("Type").equalsIgnoreCase("A")) {

                        if (!array_List.get(position).get("AudioURl").equalsIgnoreCase("")) {
                            // Play stays disabled until completion, pause, stop or a failure. The
                            // used player is reset first, as MediaPlayer rejects another data source
                            // with IllegalStateException.
                            holder.btnPlay.setEnabled(false);
                            // The address joins imageurl and the "AudioURl" value with nothing in
                            // between, so any separator must already be part of one of them.
                            String audioUrl = GauVigyan.imageurl + array_List.get(position).get("AudioURl");
                            mPlayer.reset();
                            //Set the data source to the remote URL
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mPlayer.setDataSource(audioUrl);
                                // prepareAsync() waits for the remote stream off the UI thread;
                                // start() runs once it is prepared.
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                        Toast toast = Toast.makeText(context, "Playing", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                });
                                mPlayer.prepareAsync();
                            } catch (IOException e) {
                                // Failures are logged and told, and Play can be tapped again.
                                e.printStackTrace();
                                playFailed(holder);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                playFailed(holder);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                playFailed(holder);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                playFailed(holder);
                            }
                            // A stream that fails while preparing or playing is told the same way.
                            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    playFailed(holder);
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not also call the completion listener for it.
                                    return true;
                                }
                            });
                            // When the clip ends, Play is enabled again so this clip or another
                            // can be started.
                            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Toast toast = Toast.makeText(context, "End", Toast.LENGTH_SHORT);
                                    toast.show();
                                    holder.btnPlay.setEnabled(true);
                                }

                            });
                        } else {
                            // An empty "AudioURl" only shows a toast. Play was not disabled for
                            // this row, so it stays tappable.
                            Toast.makeText(context, "Audio File Not Found !!", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return array_List.size();
    }

    /** A clip that cannot be played says so and lets its row's Play be tapped again. */
    private void playFailed(MyViewHolder holder) {
        Toast.makeText(context, "Audio Not Available !!", Toast.LENGTH_SHORT).show();
        holder.btnPlay.setEnabled(true);
    }

    /**
     * Plays a full URL on a brand-new player that replaces the shared field, releasing the old one.
     * Unlike the Play button, it does not touch any button state.
     */
    public void AudioPlay(String url) {
        // The old player is released to free its resources and is not used again; the new player
        // takes its place in the shared field.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        //Set the data source to the remote URL
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If setDataSource or prepareAsync fails here, the error is only logged: there is no
            // toast and nothing starts.
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    Toast toast = Toast.makeText(context, "Playing", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // On completion this only shows a toast, because this path has no button to re-enable. No
        // error listener is set on this player.
        mPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast toast = Toast.makeText(context, "End", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
