/*
 * Shows notifications as rows of title, description and date text, taken from each entry's
 * getTitle, getDescri and getRTS. Rows have no tap handling and load no image.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.model.Notification_Data;

import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ViewHolder> {

    private List<Notification_Data> list_data;
    private Context context;
    String ExamID;


    public Notification_Adapter(List<Notification_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The entry is read again on every bind, so a recycled row always shows the item currently
        // at its position.
        final Notification_Data listData = list_data.get(i);
        viewHolder.exam_name.setText(listData.getTitle());
        viewHolder.exam_des.setText(listData.getDescri());
        viewHolder.date.setText(listData.getRTS());
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exam_name, exam_des, date;
        ImageView exam_image;
        public RelativeLayout rel1;

        /**
         * Views are found by the notification layout's own IDs, even though the fields keep the
         * names used by the exam rows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            exam_name = (TextView) itemView.findViewById(R.id.notification_title);
            exam_des = (TextView) itemView.findViewById(R.id.notification_desc);
            date = (TextView) itemView.findViewById(R.id.noti_date);
            rel1 = (RelativeLayout) itemView.findViewById(R.id.rel1);
        }
    }

}
