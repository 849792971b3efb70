/*
 * Lists a student's exams as numbered rows with name, class and exam name, and turns a tap on the
 * certificate button into one of three outcomes. A row whose "Status" is not "Y" shows a
 * not-issued alert. A "Y" row whose "Persantage" parses to zero shows the zero-marks alert. Any
 * other row opens CertificateActivity with the row's EmpID, name, City, percentage and "RTS" date
 * as string extras.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import in.selbevio.govigyan.CertificateActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CertificateExamList_Adapter extends RecyclerView.Adapter<CertificateExamList_Adapter.MyViewHolder> {
    LayoutInflater inflater = null;
    public ArrayList<HashMap<String, String>> ordersList;
    private Context context;
    String TAG = "CertificateExamList_Adapter";
    private String olddate="";

    public CertificateExamList_Adapter(final Context context, ArrayList<HashMap<String, String>> totEventList) {
        ordersList = totEventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.certificate_exam_list_adapter, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno, txt_student_name, txt_class, txt_exam_name;
        LinearLayout lin1,ll_get_certificate;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Only ll_get_certificate gets a click listener in this adapter, so a tap elsewhere in
            // the row does nothing here.
            ll_get_certificate = (LinearLayout) itemView.findViewById(R.id.ll_get_certificate);
            lin1 = (LinearLayout) itemView.findViewById(R.id.lin1);
            txt_sno = (TextView) itemView.findViewById(R.id.txt_sno);
            txt_student_name = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_class = (TextView) itemView.findViewById(R.id.txt_class);
            txt_exam_name = (TextView) itemView.findViewById(R.id.txt_exam_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, final int position) {
        // Serial numbers count from 1, so position 0 shows 1.
        int sno = position + 1;
        try {

            holder.txt_sno.setText("क्रम सं : " + sno);
            holder.txt_student_name.setText("छात्र का नाम : " + ordersList.get(position).get("StudentName"));
            holder.txt_class.setText("कक्षा : " + ordersList.get(position).get("Subject"));
            holder.txt_exam_name.setText("परीक्षा का नाम : " + ordersList.get(position).get("ExamName"));
            holder.ll_get_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Each row must carry "Status", because a missing value throws at tap time,
                   // outside the bind-time try.
                   String status=ordersList.get(position).get("Status");
                   if(status.equalsIgnoreCase("Y")){
                       // The value is parsed only to test for zero. "45.5" gives 45.5, while a
                       // missing or non-numeric value throws when the button is tapped.
                       Double percentage=Double.parseDouble(ordersList.get(position).get("Persantage"));
                       // The boxed Double unboxes for the comparison, so "0", "0.0" and "0.00" all
                       // count as zero.
                       if(percentage==0){
                           AppUtils.alertDialog(context,"0 नंबर आने पर प्रमाण पत्र जारी नहीं हुआ है !!");
                       }else{
                           Intent intent = new Intent(context, CertificateActivity.class);
                           intent.putExtra("Empid",""+ordersList.get(position).get("EmpID"));
                           intent.putExtra("name",""+ordersList.get(position).get("StudentName"));
                           intent.putExtra("place",""+ordersList.get(position).get("City"));
                           // The raw string is passed on, not the parsed number, so "45.50"
                           // reaches CertificateActivity as "45.50". The "" + prefix turns any
                           // missing key into "null".
                           intent.putExtra("percentage",""+ordersList.get(position).get("Persantage"));
                           intent.putExtra("date",""+ordersList.get(position).get("RTS"));
                           context.startActivity(intent);
                       }
                   }else{
                       // Any status other than "Y", including an empty one, ends here.
                       AppUtils.alertDialog(context,"प्रमाण पत्र जारी नहीं हुआ है !!");
                   }

                }
            });

        } catch (Exception e) {
            // Only bind-time errors reach this catch, not failures inside the click handler.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return ordersList.size();
    }

}
