/*
 * Lists rules in a RecyclerView, one row per map in the caller's list. The map's "Text" and "Sno"
 * values fill the row's two text views. MyViewHolder finds those views once per inflated row, and
 * onBindViewHolder copies the strings in on each bind. Any exception during binding is printed
 * instead of thrown.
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

public class Rules_list_Adapter extends RecyclerView.Adapter<Rules_list_Adapter.MyViewHolder> {
    public ArrayList<HashMap<String, String>> array_List;
    LayoutInflater inflater = null;
    Context context;

    public Rules_list_Adapter(Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        // The inflater comes from the constructor's context and is reused for every row.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        return new MyViewHolder(inflater.inflate(R.layout.adapter_rules_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // A missing key gives null, which is passed straight to setText.
            holder.txt_text.setText(array_List.get(position).get("Text"));
            holder.txt_sno.setText(array_List.get(position).get("Sno"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, which the caller must not change without
        // notifying the adapter.
        return array_List.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_text, txt_sno;

        public MyViewHolder(View view) {
            super(view);

            txt_text = (TextView) view.findViewById(R.id.txt_text);
            txt_sno = (TextView) view.findViewById(R.id.txt_sno);
        }
    }
}
