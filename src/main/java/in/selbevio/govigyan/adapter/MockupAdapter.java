/*
 * Lists mock tests with an icon, the course name and the subject name, and opens the question
 * screen for the test that is tapped. It uses the subject_data row layout, whose rel1 is a
 * RelativeLayout, and hides that layout's date field. Unlike the free test list, a tap does not
 * finish the host screen, so Back returns to this list.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.QuestionMainActivity;
import in.selbevio.govigyan.model.MokupData;

import java.util.List;

public class MockupAdapter extends RecyclerView.Adapter<MockupAdapter.ViewHolder> {

    private List<MokupData> list_data;
    private Context context;
    String ExamID;


    public MockupAdapter(List<MokupData> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_data, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        final MokupData listData = list_data.get(i);
        ExamID = listData.getExamID();
        viewHolder.exam_name.setText(listData.getCourseName());
        // If Picasso throws here, the error is logged so the subject name below is still set. The
        // blue drawable shows while the icon loads, and the red one shows if loading fails.
        try {

            Picasso.with(context).load(listData.getExamIconImage())
                    .placeholder(R.drawable.rounded_rectangle_blue)
                    .error(R.drawable.rounded_rectangle_rad)
                    .into(viewHolder.exam_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.exam_des.setText(listData.getSubjectName());

        // A tap sends the exam ID as the "ExamID" extra, taken from the entry captured in this
        // bind.
        viewHolder.rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionMainActivity.class);
                intent.putExtra("ExamID", listData.getExamID());
                context.startActivity(intent);
            }
        });
        viewHolder.date.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only has to set values. rel1
     * must be a RelativeLayout in subject_data, or the cast fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exam_name, exam_des, date;
        ImageView exam_image;
        public RelativeLayout rel1;

        public ViewHolder(View itemView) {
            super(itemView);
            exam_image = (ImageView) itemView.findViewById(R.id.exam_image);
            exam_name = (TextView) itemView.findViewById(R.id.exam_name);
            exam_des = (TextView) itemView.findViewById(R.id.exam_des);
            date = (TextView) itemView.findViewById(R.id.date);
            rel1 = (RelativeLayout) itemView.findViewById(R.id.rel1);
        }
    }

}
