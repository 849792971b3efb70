/*
 * Binds a list of question maps to a RecyclerView of numbered cells, each showing its map's "Sno"
 * value. A tap on a cell calls the host activity's static animTextview and then displayquestionada
 * with that cell's position, picking the activity class from the Context given to the constructor.
 * The list is kept in a static field, so the adapter created last decides what every instance
 * shows and counts.
 */
package in.selbevio.govigyan.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one numbered cell per question. Tapping a cell moves the exam screen that holds the list
 * to that question's index.
 */
public class Question_List_Number_Adapter extends RecyclerView.Adapter<Question_List_Number_Adapter.MyViewHolder> {

    private LayoutInflater inflater = null;
    private String TAG = "Question_List_Number_Adapter";
    private Context context;
    /**
     * Shared by all instances. If the constructor is given null, getItemCount throws
     * NullPointerException.
     */
    public static ArrayList<HashMap<String, String>> ordersList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_question_number_list;
        LinearLayout ll_question_number;

        public MyViewHolder(View view) {
            super(view);
            txt_question_number_list = (TextView) view.findViewById(R.id.txt_question_number_list);
            ll_question_number = (LinearLayout) view.findViewById(R.id.ll_question_number);
        }
    }


    public Question_List_Number_Adapter(Context context, ArrayList<HashMap<String, String>> ordersList) {
        Question_List_Number_Adapter.ordersList = ordersList;
        // Taken from the passed Context once and reused for every row that onCreateViewHolder
        // builds.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.question_list_number_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // A map with no "Sno" entry yields null from get, and that is what is passed to
            // setText.
            holder.txt_question_number_list.setText((ordersList.get(position).get("Sno")));

            holder.ll_question_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final exam and demo hosts are checked first, and any other Context falls
                    // through to QuestionMainActivity. position is the value captured at bind
                    // time, so after the list changes the adapter must be notified so that rows
                    // rebind and clicks point at the new indexes.
                    if (context instanceof QuestionMainFinalExamActivity) {
                        QuestionMainFinalExamActivity.animTextview();
                        QuestionMainFinalExamActivity.displayquestionada(position);
                    } else if (context instanceof QuestionMainDemoExamActivity) {
                        QuestionMainDemoExamActivity.animTextview();
                        QuestionMainDemoExamActivity.displayquestionada(position);
                    } else {
                        QuestionMainActivity.animTextview();
                        QuestionMainActivity.displayquestionada(position);
                    }
                }
            });


        } catch (Exception e) {
            // The exception is only printed. If setText threw, the listener is never set and a
            // recycled cell keeps its previous listener.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

}
