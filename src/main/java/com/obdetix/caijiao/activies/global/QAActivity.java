/*
 * Shows the list of common questions and answers. It asks the shared QAs collector to load
 * questions for the current CaijiaoApplication.status. Only after the callback reports success
 * does initData build the list; on error a message is shown and the list stays empty.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.QAAdapter;
import com.obdetix.caijiao.models.collector.QAs;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

public class QAActivity extends BaseActivity {

    private RecyclerView ryview_qa;
    private Context mContext = this;
    private QAAdapter mQAadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.usual_qa), null, null);
        setContentView(R.layout.activity_qa);
        ryview_qa = (RecyclerView) findViewById(R.id.ryview_qa);
        QAs.getInstance().questions(mContext, CaijiaoApplication.status, new OperationCallback() {

            @Override
            public void onResultReceived(HXError err, Object result) {
                if (err != null) {
                    ProgressUtil.show(mContext, err.getReason(mContext));
                } else {
                    initData();
                }
            }
        });
    }


    private void initData() {

        // The adapter reads the singleton's questions field, which the load in onCreate has just
        // filled.
        mQAadapter = new QAAdapter(mContext, QAs.getInstance().questions);
        ryview_qa.setAdapter(mQAadapter);
        ryview_qa.setLayoutManager(new LinearLayoutManager(mContext));
    }


}
