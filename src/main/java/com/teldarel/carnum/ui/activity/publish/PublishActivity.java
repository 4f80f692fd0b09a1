package com.teldarel.carnum.ui.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Writes a topic, or (extra "pos" 2 with the extra "topic") a comment on that topic: a text field
 * and a send button, sent through {@link HttpUtils#sendTopic}. A sent text closes the screen
 * with RESULT_OK; a refused one shows the server's reason.
 */
public class PublishActivity extends BaseActivity {

    private EditText etContent;
    private Topic topic;

    /**
     * Opens the screen for a new topic; pics (picture paths) travel as the extra "pics".
     */
    public static void sendToReadily(Activity act, int pos, ArrayList<String> pics) {
        Intent intent = new Intent(act, PublishActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("pics", pics);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        if (getIntent().getIntExtra("pos", 0) == 2) {
            topic = (Topic) getIntent().getSerializableExtra("topic");
            setTitle(R.string.topic_publish_comment_title);
        } else {
            setTitle(R.string.topic_publish_title);
        }
        etContent = findViewById(R.id.et_publish_content);
        findViewById(R.id.btn_publish_send).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            params.addFormDataPart("content", etContent.getText().toString());
            if (topic != null) {
                params.addFormDataPart("tid", topic.tid);
            }
            HttpUtils.getInstance(this).sendTopic(params, handler, this);
        });
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10007:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10008:
                    toastFailure(msg.obj);
                    break;
            }
        }
    };
}
