/*
 * Shows a read-only list of numbered text entries, with no tap handling. Each entry is a map read
 * through the keys "Sno" and "Text". The inflater is taken from the context once in the
 * constructor and inflates every row.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Good_Thought_Adapter extends RecyclerView.Adapter<Good_Thought_Adapter.MyViewHolder> {

    LayoutInflater inflater = null;
    public ArrayList<HashMap<String, String>> array_List;
    Context context;

    public Good_Thought_Adapter(Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno, txt_date, txt_title;

        /**
         * Looks up the row's serial-number and title views once per inflated layout, so binding
         * only has to set text.
         */
        public MyViewHolder(View view) {
            super(view);
            txt_sno = (TextView) view.findViewById(R.id.txt_sno);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
        }
    }

    @Override
    public Good_Thought_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Good_Thought_Adapter.MyViewHolder holder = new Good_Thought_Adapter.MyViewHolder(inflater.inflate(R.layout.adapter_good_thought_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final Good_Thought_Adapter.MyViewHolder holder, final int position) {
        // A binding error is logged, not thrown, so one bad entry does not stop the rest of the
        // list from showing.
        try {

            holder.txt_sno.setText(array_List.get(position).get("Sno"));
            holder.txt_title.setText(array_List.get(position).get("Text"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the size of array_List at the time it is asked.
        return array_List.size();
    }
}
