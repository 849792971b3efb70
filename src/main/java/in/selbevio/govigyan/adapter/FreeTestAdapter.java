/*
 * Shows a list of exams, one row each, and opens the question screen for the exam that is tapped.
 * The RecyclerView inflates the free_paper_list row in onCreateViewHolder, and ViewHolder looks up
 * that row's views once. onBindViewHolder then fills them from the list entry at the given
 * position and sets the row's tap action. The list and context are kept exactly as passed in, so
 * the list's current size sets the row count.
 */
package in.selbevio.govigyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.QuestionMainActivity;
import in.selbevio.govigyan.model.Exam_Data;

import java.util.List;

public class FreeTestAdapter extends RecyclerView.Adapter<FreeTestAdapter.ViewHolder> {

    /**
     * Backs every row, and getItemCount reads its size. Changes to this list appear on screen only
     * after the adapter is notified of them.
     */
    private List<Exam_Data> list_data;
    private Context context;
    String ExamID;


    public FreeTestAdapter(List<Exam_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_paper_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        final Exam_Data listData = list_data.get(i);
        ExamID = listData.getExamID();
        viewHolder.exam_name.setText(listData.getExamName());
        // If Picasso throws here, the error is only logged, so the description below is still set.
        // The blue drawable shows while the icon loads, and the red one shows if loading fails.
        try {
            Picasso.with(context)
                    .load(listData.getExamIconImage())
                    .placeholder(R.drawable.rounded_rectangle_blue)
                    .error(R.drawable.rounded_rectangle_rad)
                    .into(viewHolder.exam_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.exam_des.setText(listData.getExamDescription());

        // The listener uses the listData captured in this bind, so a recycled row opens the exam
        // it was most recently bound to.
        viewHolder.rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionMainActivity.class);
                intent.putExtra("ExamID", listData.getExamID());
                // The "ExamID" extra tells the question screen which exam to open. The host is
                // then finished, which requires the context to be an Activity, so Back does not
                // return to this list.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        // The row layout has a date field, but these rows keep it hidden.
        viewHolder.date.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exam_name, exam_des, date;
        ImageView exam_image;
        public LinearLayout rel1;

        public ViewHolder(View itemView) {
            super(itemView);
            exam_image = (ImageView) itemView.findViewById(R.id.exam_image);
            exam_name = (TextView) itemView.findViewById(R.id.exam_name);
            exam_des = (TextView) itemView.findViewById(R.id.exam_des);
            date = (TextView) itemView.findViewById(R.id.date);
            rel1 = (LinearLayout) itemView.findViewById(R.id.rel1);
        }
    }

}
