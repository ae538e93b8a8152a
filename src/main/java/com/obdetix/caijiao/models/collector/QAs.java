/*
 * Fetches a user's question-and-answer list from the server through CJWebRequest and keeps the
 * last successful list on a lazily created shared instance. The listener casts the reply to
 * WebResult<QAs>, so the server data is parsed into this same class shape. The callback gets
 * either an error description or the list, with null in the other argument.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.List;

public class QAs {
    private static QAs instance;

    private QAs() {
    }

    public static QAs getInstance() {
        if (instance == null) {
            instance = new QAs();
        }
        return instance;
    }

    /**
     * Assigned by questions on success and null until then.
     */
    public List<QA> questions;

    public class QA {
        public String createAe;
        public String _id;
        public String question;
        public String answer;
        public String type;
    }

    public void questions(Context context, String userId, final OperationCallback callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.questions(userId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<QAs> QuestionsWebResult =  (WebResult<QAs>)obj;
                if (QuestionsWebResult.isOpSuccess()) {
                    // The reply's data is a parsed QAs object, and only its questions list is
                    // copied onto this instance before the callback runs.
                    questions = QuestionsWebResult.data.questions;
                    callback.onResultReceived(null, questions);
                } else {
                    callback.onResultReceived(QuestionsWebResult.getErrorDescription(), null);
                }
            }
        });
    }
}
