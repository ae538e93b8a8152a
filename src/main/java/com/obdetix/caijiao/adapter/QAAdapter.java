/*
 * Binds a list of question-and-answer entries to rows, one item_qa view per entry. Each row gets
 * the question and the answer text, and rows have no click handling.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.collector.QAs;

import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.QAViewHolder> {

    private Context mContext;
    private List<QAs.QA> mList;

    public QAAdapter(Context mContext, List<QAs.QA> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public QAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qa, parent, false);
        return new QAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QAViewHolder holder, int position) {
        // The list is held as passed, so the entry at this position when the bind runs is what the
        // row shows.
        holder.tv_question.setText(mList.get(position).question);
        holder.tv_answer.setText(mList.get(position).answer);

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly, so an empty list shows no rows.
        return mList.size();
    }

    /**
     * Looks up the two text views once per holder, so each bind only sets their text.
     */
    public class QAViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_question;
        private TextView tv_answer;

        public QAViewHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);

        }
    }
}
