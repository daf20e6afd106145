/*
 * Binds one sentence row of the speaking practice list and turns taps on its three buttons into
 * playback, recording and recorded-playback calls on PractiseActivity. Per-row state lives in
 * boolean flags on the bound Level.Content_List item: onClick flips them and calls the activity,
 * and bind turns them into button icons. The row whose adapter index equals activity.currentIndex
 * shows the result area, lends one of its buttons to the activity as playButton, and auto-plays
 * once if canpaly is set. Word scores, when present, colour the English sentence.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.CharacterScore;
import com.garbenor.fangli.modle.Level;
import com.garbenor.fangli.modle.Sex;
import com.garbenor.fangli.view.PlayButton;
import com.garbenor.chat.AppContext;

import java.util.List;

public class PractiseItemHolder extends BaseHolder implements View.OnClickListener {
    private ImageView sexIcon;
    private TextView englishText;
    private PlayButton playButton;
    private TextView scoreText;
    private LinearLayout resultLayout;
    private TextView chineseText;
    private PlayButton recordButton;
    private ProgressBar progressBar;
    private FrameLayout scoreContainer;
    private ImageView avatar;
    private PlayButton recordPlayButton;

    /**
     * Views, avatar and listeners are set once per holder; the avatar shows the current user id
     * from AppContext, not the item, and onClick tells the buttons apart by identity.
     */
    public PractiseItemHolder(PractiseActivity activity, View v) {
        super(v);
        this.activity = activity;
        sexIcon = (ImageView) v.findViewById(R.id.iv_sex);
        englishText = (TextView) v.findViewById(R.id.tv_english);
        chineseText = (TextView) v.findViewById(R.id.tv_chinese);
        scoreText = (TextView) v.findViewById(R.id.tv_score_text);
        resultLayout = (LinearLayout) v.findViewById(R.id.ll_practise_result_container);
        playButton = (PlayButton) v.findViewById(R.id.ib_play);
        recordButton = (PlayButton) v.findViewById(R.id.ib_record);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_progressbar);
        scoreContainer = (FrameLayout) v.findViewById(R.id.fl_pr_score_text);
        avatar = (ImageView) v.findViewById(R.id.iv_avatar);
        recordPlayButton = (PlayButton) v.findViewById(R.id.ib_record_play);
        UserCacheManager.getInstance2().bindAvatar(avatar, AppContext.getUserId());
        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordPlayButton.setOnClickListener(this);
    }

    @Override
    public void bind(Object object) {
        Level.Content_List dataInfo = (Level.Content_List) object;
        // The current row claims the button matching the current mode (1 play, 2 record, 3
        // recorded playback) as the progress target run() draws on.
        if (activity.adapter.indexOf(dataInfo) == activity.currentIndex) {
            // Mode values other than 1 to 3 leave playButton as it was.
            switch (activity.mode) {
                case 1:
                    activity.playButton = playButton;
                    break;
                case 2:
                    activity.playButton = recordButton;
                    break;
                case 3:
                    activity.playButton = recordPlayButton;
                    break;
            }
        } else if ((activity.playButton == playButton) || (activity.playButton == recordButton) || (activity.playButton == recordPlayButton)) {
            activity.playButton = null;
        }
        // Sex is compared by int value; any value other than male gets the female icon.
        if (dataInfo.getSex().getIntValue() == Sex.MALE.getIntValue()) {
            sexIcon.setImageResource(R.drawable.male_icon);
        } else {
            sexIcon.setImageResource(R.drawable.female_icon);
        }
        // Tags are reset on every bind so onClick reads the item shown now, not the one bound when
        // the listener was set.
        playButton.setTag(dataInfo);
        recordButton.setTag(dataInfo);
        recordPlayButton.setTag(dataInfo);
        chineseText.setText(dataInfo.getChinese());
        // A non-null result means the sentence was scored: the score is shown and each scored word
        // is coloured, with result read as a List of CharacterScore.
        if (dataInfo.result != null) {
            scoreText.setVisibility(View.VISIBLE);
            scoreContainer.setVisibility(View.VISIBLE);
            scoreText.setText(dataInfo.score + "");
            SpannableString spanEng = new SpannableString(dataInfo.getEnglish());
            // Search cursor into the English text; e.g. "a cat" with results "a" then "cat" finds
            // "a" at 0, moves start to 1, then finds "cat" at 2.
            int start = 0;
            // colour each word by its score: green from 80, black from 60, red below
            for (CharacterScore characterScore : (List<CharacterScore>) dataInfo.result) {
                // A word not found from start gives -1, stays uncoloured and leaves start
                // unchanged.
                int end = dataInfo.getEnglish().indexOf(characterScore.character, start);
                if (end != -1) {
                    if (characterScore.score >= 80) {
                        // The span covers the matched word, e.g.
                        // "cat" at 4 spans 4 to 7.
                        spanEng.setSpan(new ForegroundColorSpan(Color.rgb(46, 123, 14)), end, characterScore.character.length() + end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (characterScore.score >= 60) {
                        spanEng.setSpan(new ForegroundColorSpan(Color.rgb(10, 10, 10)), end, characterScore.character.length() + end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanEng.setSpan(new ForegroundColorSpan(Color.rgb(253, 0, 0)), end, characterScore.character.length() + end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Start moves past the match, so a repeated word matches its next
                    // occurrence.
                    start = end + characterScore.character.length();
                }
            }
            englishText.setText(spanEng);
        } else {
            // INVISIBLE keeps the score text's space while the container is removed; plain text
            // replaces any spans left from a reused row.
            scoreText.setVisibility(View.INVISIBLE);
            scoreContainer.setVisibility(View.GONE);
            englishText.setText(dataInfo.getEnglish());
        }
        // Second check of the current row: only this row may auto-play and show the result area.
        if (activity.adapter.indexOf(dataInfo) == activity.currentIndex) {
            // canpaly asks for a one-time auto-play: the flags are set to playing and canpaly is
            // cleared, so binding the same row again does not restart playback.
            if (dataInfo.canpaly) {
                dataInfo.recording = false;
                dataInfo.palyingrecord = false;
                dataInfo.paushpalyingrecord = false;
                dataInfo.palying = true;
                dataInfo.paushpalying = false;
                dataInfo.canpaly = false;
                activity.playContent(playButton, dataInfo);
            }
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
        // Icons follow the flags: playing shows pause, paused shows the pressed drawable, and idle
        // shows play with progress reset to 0 so a reused button drops old progress.
        if (dataInfo.palying) {
            playButton.setBackgroundResource(R.drawable.btn_pause_icon);
        } else if (dataInfo.paushpalying) {
            playButton.setBackgroundResource(R.drawable.btn_recording_press);
        } else {
            playButton.setBackgroundResource(R.drawable.btn_play_icon);
            playButton.setProgress(0);
        }
        // The same rule applies to the record button, which has no paused state.
        if (dataInfo.recording) {
            recordButton.setBackgroundResource(R.drawable.btn_recording_press);
        } else {
            recordButton.setBackgroundResource(R.drawable.btn_ready_icon);
            recordButton.setProgress(0);
        }
        if (dataInfo.palyingrecord) {
            recordPlayButton.setBackgroundResource(R.drawable.btn_pause_icon);
        } else if (dataInfo.paushpalyingrecord) {
            recordPlayButton.setBackgroundResource(R.drawable.btn_recording_press);
        } else {
            recordPlayButton.setBackgroundResource(R.drawable.btn_recorder_play_icon);
            recordPlayButton.setProgress(0);
        }
        // Until the activity's engine is ready the spinner replaces the record button; the early
        // return keeps the ready case from falling into the not-ready lines.
        if (activity.engineReady) {
            this.progressBar.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // All three buttons carry the same item as tag, so v alone decides the action.
        Level.Content_List dataInfo = (Level.Content_List) v.getTag();
        if (v == playButton) {
            // Record-side flags are cleared first, so after this block only play-side flags can be
            // set.
            dataInfo.recording = false;
            dataInfo.palyingrecord = false;
            dataInfo.paushpalyingrecord = false;
            // Three-state toggle: playing pauses, paused resumes, and idle starts through
            // playContent.
            if (dataInfo.palying) {
                dataInfo.palying = false;
                dataInfo.paushpalying = true;
                activity.pausePlayback(playButton);
            } else if (dataInfo.paushpalying) {
                dataInfo.palying = true;
                dataInfo.paushpalying = false;
                activity.resumePlayback(playButton);
            } else {
                dataInfo.palying = true;
                dataInfo.paushpalying = false;
                activity.playContent(playButton, dataInfo);
            }
        } else if (v == recordButton) {
            // Play-side flags are cleared; a tap while recording hands off to stopRecording,
            // otherwise recording starts only when the activity allows scoring.
            dataInfo.palying = false;
            dataInfo.paushpalying = false;
            dataInfo.palyingrecord = false;
            dataInfo.paushpalyingrecord = false;
            if (dataInfo.recording) {
                activity.stopRecording(recordButton, dataInfo);
            } else if (activity.canScore) {
                dataInfo.recording = true;
                activity.startRecording(recordButton, dataInfo);
            }
        } else if (v != recordPlayButton) {
        } else {
            // Playing the recording needs canScore; it clears the sentence and recording flags and
            // toggles like the play button, with idle calling playRecord.
            if (activity.canScore) {
                dataInfo.palying = false;
                dataInfo.paushpalying = false;
                dataInfo.recording = false;
                if (dataInfo.palyingrecord) {
                    dataInfo.palyingrecord = false;
                    dataInfo.paushpalyingrecord = true;
                    activity.pauseRecordPlayback(recordPlayButton);
                } else if (dataInfo.paushpalyingrecord) {
                    dataInfo.palyingrecord = true;
                    dataInfo.paushpalyingrecord = false;
                    activity.resumeRecordPlayback(recordPlayButton);
                } else {
                    dataInfo.palyingrecord = true;
                    dataInfo.paushpalyingrecord = false;
                    activity.playRecord(recordPlayButton, dataInfo);
                }
            }
        }
    }

    /**
     * Shared with the activity: adapter, currentIndex, mode, playButton, engineReady and canScore
     * are read here on bind or click.
     */
    final PractiseActivity activity;

}
