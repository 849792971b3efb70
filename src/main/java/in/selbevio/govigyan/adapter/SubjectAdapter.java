/*
 * Shows subjects as cards with a name, an icon, a description and a date line. Tapping a card
 * starts ExamActivity with that subject's ID in the extra "SubjectID". Picasso loads each icon
 * from the subject's image value, showing a placeholder while it loads and an error drawable if it
 * fails. Each click handler captures its own row's data, so a recycled card always opens the
 * subject it currently shows.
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

import in.selbevio.govigyan.ExamActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.model.Subject_Data;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder>{
    private List<Subject_Data> list_data;
    private Context context;
    /**
     * Overwritten on every bind, so it only holds the ID of the most recently bound row; the click
     * handler does not read it.
     */
    String SubjectID;

    public SubjectAdapter(List<Subject_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public SubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Picasso and startActivity use the context
        // passed to the constructor.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the anonymous click listener below can capture this row's data.
        final Subject_Data listData=this.list_data.get(position);
        SubjectID = listData.getSubjectID();

        holder.exam_name.setText(listData.getCourseName());

        try {
                // Any exception from building the Picasso request is printed, and the rest of the
                // row still binds.
                Picasso.with(context).load(listData.getSubjectIconImage()).placeholder(R.drawable.rounded_rectangle_blue).error(R.drawable.rounded_rectangle_rad).into(holder.exam_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.exam_des.setText(listData.getSubjectDescription());
        // The subject's getRTS value is shown as text in the date view.
        holder.date.setText(listData.getRTS());


        // Each bind sets a fresh listener, replacing the one a recycled card had for its earlier
        // subject.
        holder.rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent=new Intent(context,ExamActivity.class);
                // The ID comes from the captured listData, not the shared SubjectID field, so it
                // matches the card that was tapped.
                intent.putExtra("SubjectID",listData.getSubjectID());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list_data.size();
    }


    /**
     * Holds the card's image, three text views and the clickable container, all looked up once
     * when the card is inflated.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{

        ImageView exam_image;
        private TextView
                exam_name,exam_des,date;
        public RelativeLayout rel1;


        public ViewHolder(View view){
            super(view);
            exam_image = (ImageView) view.findViewById(R.id.exam_image);
            exam_name = (TextView) view.findViewById(R.id.exam_name);
            exam_des = (TextView) view.findViewById(R.id.exam_des);
            date = (TextView) view.findViewById(R.id.date);

            rel1= (RelativeLayout) view.findViewById(R.id.rel1);
        }

    }
}
