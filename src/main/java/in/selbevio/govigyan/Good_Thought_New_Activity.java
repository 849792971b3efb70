/*
 * Reuses the parent's request-and-display path with the quotation method and its own title. Each
 * row carries only Text, taken from Quatation, with no URL key, and is shown by
 * Good_Thought_Adapter over the parent's array_list.
 */
package in.selbevio.govigyan;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.adapter.Good_Thought_Adapter;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The good thoughts (suvichar), listed as GoMataBook_List_Activity lists the books.
 */
public class Good_Thought_New_Activity extends GoMataBook_List_Activity {

    @Override
    String title() {
        return "सुविचार";
    }

    @Override
    String method() {
        return SPUtils.methodToSelect_Quatation;
    }

    @Override
    HashMap<String, String> row(JSONObject jsonObject) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Text", jsonObject.getString("Quatation"));
        return map;
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new Good_Thought_Adapter(act, array_list);
    }
}
