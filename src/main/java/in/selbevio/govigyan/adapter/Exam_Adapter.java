/*
 * Shows Exam_Data items with name, description and icon, and decides per row whether a tap opens
 * QuestionMainActivity with the exam ID under "ExamID" or shows a membership toast. A user whose
 * stored "MemberType" is "P" gets every exam unlocked. Otherwise only exams whose free flag is "F"
 * open, and the rest show the lock icon. Opening an exam also finishes the hosting Activity, so
 * the Context must be an Activity.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.QuestionMainActivity;
import in.selbevio.govigyan.model.Exam_Data;

import java.util.List;

public class Exam_Adapter extends RecyclerView.Adapter<Exam_Adapter.ViewHolder> {
    String ExamID;
    private List<Exam_Data> list_data;

    private Context context;


    public Exam_Adapter(List<Exam_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_data, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
     final Exam_Data listData = list_data.get(position);
        // This field is overwritten on every bind, so it holds the last bound row's ID. The click
        // handlers read the ID from listData instead.
        ExamID = listData.getExamID();
      holder.exam_name.setText(listData.getExamName());
      try{
          Picasso.with(context)
                  .load(listData.getExamIconImage())
                  .placeholder(R.drawable.rounded_rectangle_blue)
                  .error(R.drawable.rounded_rectangle_rad)
                  .into(holder.exam_image);
      }catch (Exception e){e.printStackTrace();}
      holder.exam_des.setText(listData.getExamDescription());
       // The date view is hidden for every row.
       holder.date.setVisibility(View.GONE);
        // MemberType is read from the user-info preferences on every bind, defaulting to "" when
        // absent. A missing value therefore falls through to the free-exam check rather than
        // throwing.
        if(AppController.getSpUserInfo().getString("MemberType", "").equalsIgnoreCase("P")) {
            // This branch hides only the lock, and the unlock icon keeps whatever visibility the
            // layout or the recycled row last gave it.
            holder.lock.setVisibility(View.GONE);


            holder.rel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuestionMainActivity.class);
                    intent.putExtra("ExamID", listData.getExamID());
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }else if (listData.getisExamFree().equalsIgnoreCase("F")) {
            holder.lock.setVisibility(View.GONE);
            holder.unlock.setVisibility(View.VISIBLE);

            holder.rel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuestionMainActivity.class);
                    intent.putExtra("ExamID", listData.getExamID());
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
                } else {
                    // Every branch sets a new listener on rel1, so a recycled row never keeps the
                    // previous exam's action.
                    holder.lock.setVisibility(View.VISIBLE);
                    holder.unlock.setVisibility(View.GONE);

                    holder.rel1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Locked exams only show an info toast, and nothing is started.
                            Toasty.info(context, "Please Get Membership", Toast.LENGTH_SHORT, true).show();
                        }
                    });

        }

    }


    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rel1;
        ImageView exam_image;
        private TextView exam_name, exam_des, date;
        ImageView lock, unlock;

        public ViewHolder(View itemView) {
            super(itemView);

            exam_image = (ImageView) itemView.findViewById(R.id.exam_image);
            exam_name = (TextView) itemView.findViewById(R.id.exam_name);
            exam_des = (TextView) itemView.findViewById(R.id.exam_des);
            date = (TextView) itemView.findViewById(R.id.date);
            rel1 = (LinearLayout) itemView.findViewById(R.id.rel1);
            lock = (ImageView) itemView.findViewById(R.id.lock);
            unlock = (ImageView) itemView.findViewById(R.id.unlock);
        }
    }
}
