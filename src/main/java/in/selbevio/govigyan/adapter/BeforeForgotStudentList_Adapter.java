/*
 * Shows student records as numbered rows with Hindi labels for serial number, name, class and
 * mobile. On a tap it passes that row's "StudentName", "Subject", "Mobile" and "Passw" values to
 * AppUtils.alertDialogWithFinish. Rows use the same beforeloginstudentlist_adapter layout as
 * BeforeLoginStudentList_Adapter. Every value is read from the caller's list of maps at the bound
 * position.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BeforeForgotStudentList_Adapter extends RecyclerView.Adapter<BeforeForgotStudentList_Adapter.MyViewHolder> {
    LayoutInflater inflater = null;
    /**
     * The caller's list, kept by reference, where each map is one student and must hold the keys
     * read in onBindViewHolder.
     */
    public ArrayList<HashMap<String, String>> ordersList;
    private Context context;
    String TAG = "BeforeLoginStudentList_Adapter";
    private String olddate="";

    public BeforeForgotStudentList_Adapter(final Context context, ArrayList<HashMap<String, String>> totEventList) {
        ordersList = totEventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.beforeloginstudentlist_adapter, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno, txt_student_name, txt_class, txt_student_mobileno;
        LinearLayout lin1;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            lin1 = (LinearLayout) itemView.findViewById(R.id.lin1);
            txt_sno = (TextView) itemView.findViewById(R.id.txt_sno);
            txt_student_name = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_class = (TextView) itemView.findViewById(R.id.txt_class);
            txt_student_mobileno = (TextView) itemView.findViewById(R.id.txt_student_mobileno);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, final int position) {
        // Serial numbers start at 1, so position 0 shows "क्रम सं : 1" and position 4 shows 5.
        int sno = position + 1;
        try {

            holder.txt_sno.setText("क्रम सं : " + sno);
            holder.txt_student_name.setText("छात्र का नाम : " + ordersList.get(position).get("StudentName"));
            // The class label is filled from the "Subject" key, and string concatenation turns a
            // missing key into the text "null".
            holder.txt_class.setText("कक्षा : " + ordersList.get(position).get("Subject"));
            holder.txt_student_mobileno.setText("मोबाइल नं : " + ordersList.get(position).get("Mobile"));
            holder.lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The four values go in this order: name, subject, mobile, then "Passw". They
                     // are read from the list again at tap time, not when the row is bound.
                     AppUtils.alertDialogWithFinish(context,ordersList.get(position).get("StudentName"),ordersList.get(position).get("Subject"),ordersList.get(position).get("Mobile"),ordersList.get(position).get("Passw"));
                }
            });

        } catch (Exception e) {
            // Binding errors are only printed. The listener code runs later on a tap, so this
            // catch does not cover it.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return ordersList.size();
    }

}
