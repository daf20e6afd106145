/*
 * Shows another user's profile (avatar, name, gender icon, role label, intro) and drives one
 * action button through three steps: send a friend request, push the add-friend-apply action, then
 * open a one-to-one chat. onCreate reads the "userid" and "username" extras, resets the step to
 * stateAdd and pushes eventId33; when that event ends successfully, onEventRunEnd passes its first
 * value to bindUser. onClick branches on the shared state field. The first step runs eventId25 and
 * checks its result at once. The second step pushes CoreActions.addFriendApply and only moves to
 * the chat step when onEventRunEnd sees that action succeed.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.User;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单详情页面
 */
public class BlackDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Assigned in initViews; every other method that touches these views depends on initViews
     * having run first, which onCreate guarantees.
     */
    private RoundAngleImageView avatar;
    private TextView nameText;
    private ImageView genderIcon;
    private TextView roleText;
    private TextView introText;
    private Button actionButton;
    private LinearLayout circleLayout;

    /**
     * Read from the intent extras in onCreate and passed unchanged to the events and to the chat
     * and circle screens; they stay null if the extras are missing.
     */
    private String userId, userName;

    /**
     * State only moves forward: stateAdd, then stateApplied once eventId25 succeeds, then
     * stateChat once addFriendApply succeeds.
     */
    private final int stateAdd = 1, stateApplied = 2, stateChat = 3;
    private int state;

    /**
     * Both clickable views share this activity as their listener, so onClick tells them apart by
     * reference.
     */
    private void initViews() {
        avatar = (RoundAngleImageView) findViewById(R.id.avatar);
        nameText = (TextView) findViewById(R.id.name);
        genderIcon = (ImageView) findViewById(R.id.gender);
        roleText = (TextView) findViewById(R.id.role);
        introText = (TextView) findViewById(R.id.intro);
        actionButton = (Button) findViewById(R.id.btn_action);
        circleLayout = (LinearLayout) findViewById(R.id.circle);
        actionButton.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
    }

    /**
     * A null user leaves every view unchanged. Gender "1" and "2" and role "1" to "3" each pick a
     * resource; any other value, including null, leaves that view as it was, because the constant
     * is on the left of equals.
     */
    private void bindUser(User user) {
        if (user != null) {
            CoreApplication.displayImage(avatar, user.getAvatar_thumb(), R.drawable.default_avatar);
            nameText.setText(user.getName());
            if ("1".equals(user.getGender())) {
                genderIcon.setImageResource(R.drawable.btn_male_select);
            } else if ("2".equals(user.getGender())) {
                genderIcon.setImageResource(R.drawable.btn_female_select);
            }

            if ("1".equals(user.getRole())){
                roleText.setText(R.string.rolename_fangli);
            }else if ("2".equals(user.getRole())){
                roleText.setText(R.string.rolename_home);
            }else if ("3".equals(user.getRole())){
                roleText.setText(R.string.rolename_pet);
            }

            introText.setText(user.getIntro());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so that this screen's exit uses bottom_out while the
        // screen underneath uses stay_still.
        overridePendingTransition(R.anim.stay_still, R.anim.bottom_out);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the button do different things depending on state; the circle layout works the
        // same in every state.
        if (v == actionButton) {
            if (state == stateAdd) {
                //添加好友申请
                List<Object> objects = new ArrayList<Object>();
                objects.add(userId);
                // runEvent returns a result that is checked at once, unlike pushEvent, whose
                // outcome arrives later in onEventRunEnd. On failure state stays stateAdd, so the
                // next tap sends the request again.
                if (mEventManager.runEvent(EventCodes.eventId25, objects).isSuccess()) {
                    ToastUtils.showToast(R.string.msg_request_send_success);
                    actionButton.setText(R.string.btn_request_applied);
                    actionButton.setBackgroundResource(R.drawable.btn_text_green_pressed_selector);
                    // From now on a tap pushes addFriendApply instead of resending the request.
                    state = stateApplied;
                } else {
                    ToastUtils.showToast(R.string.msg_request_send_fail);
                }
            } else if (state == stateApplied) {
                //通过添加好友申请
                pushEvent(CoreActions.addFriendApply, userId, userName);
            } else if (state == stateChat) {
                //发起会话
                FLSingleChatActivity.start(this, userId, userName);
                // The chat screen has already been started, so closing this one means going back
                // skips the profile.
                finish();
            }
        } else if (v == circleLayout) {
            //好友圈
            CircleHomePageActivity.start(this, userId);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Log.i("ACTIVITY", this.getClass().getName());
        initViews();
        // State is not restored from the saved bundle, so a recreated screen starts again at
        // stateAdd.
        state = stateAdd;
        userId = getIntent().getStringExtra("userid");
        userName = getIntent().getStringExtra("username");
        //获取用户详情
        pushEvent(EventCodes.eventId33, userId);
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        // Only a successful eventId33 is handled. Its first value must be a User; a failed load
        // leaves the profile views blank.
        if (event.getCode() == EventCodes.eventId33) {
            if (event.isSuccess()) {
                bindUser((User) event.getValueAt(0));
            }
        } else if (event.getCode() == CoreActions.addFriendApply) {
            // If the action fails, state stays at stateApplied, so the user can tap again; the
            // failure itself is handled by handleAddFriendApplyEvent.
            if (event.isSuccess()) {
                ToastUtils.showToast(R.string.msg_add_friend_success);
                actionButton.setText(R.string.btm_chatting);
                actionButton.setBackgroundResource(R.drawable.btn_text_green_pressed_selector);
                state = stateChat;
            } else {
                handleAddFriendApplyEvent(event, this);
            }
        }
    }

    @Override
    protected void onInitAttribute(ActivityConfig configuration) {
        super.onInitAttribute(configuration);
        // Gives the title bar a "back" left button and puts the screen in full-screen mode.
        configuration.leftButtonResId = R.string.back;
        configuration.fullScreen = true;
    }


}
