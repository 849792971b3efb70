/*
 * Shows Course_Data items as tiles, each with the course name and an icon that Picasso loads from
 * the item's image address. Tapping a tile opens ExamActivity with the course ID under "catid".
 * Rows are inflated with the parent's context, while the stored Context is used for Picasso and
 * for starting the activity.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.selbevio.govigyan.ExamActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.model.Course_Data;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    String ExamID;
    private List<Course_Data> list_data;

    private Context context;


    public CourseAdapter(List<Course_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_data, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
     final Course_Data listData = list_data.get(position);
      holder.course_name.setText(listData.getCourseName());
      try{
          // The placeholder shows while the icon loads, and the error drawable replaces it if
          // loading fails. Exceptions thrown while building the request are printed, and the name
          // and click handler are set regardless, since they lie outside the try.
          Picasso.with(context)
                  .load(listData.getCourseIconImage())
                  .placeholder(R.drawable.rounded_rectangle_blue)
                  .error(R.drawable.rounded_rectangle_rad)
                  .into(holder.cource_image);
      }catch (Exception e){e.printStackTrace();}
       // The listener is set on the ConstraintLayout found as cor, so the whole tile is the tap
       // target.
       holder.cor.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(context, ExamActivity.class);
              // The ID is read from the item captured at bind time, not looked up again on the
              // tap.
              intent.putExtra("catid", listData.getCourseID());
              context.startActivity(intent);

          }
      });

    }


    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rel1;
        ImageView cource_image;
        private TextView course_name;
        ConstraintLayout cor;
        LinearLayout lin1_course;


        public ViewHolder(View itemView) {
            super(itemView);

            cource_image = (ImageView) itemView.findViewById(R.id.cource_image);

            course_name = (TextView) itemView.findViewById(R.id.course_name);
            cor = (ConstraintLayout) itemView.findViewById(R.id.cor);

        }
    }
}
