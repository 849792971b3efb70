package in.selbevio.govigyan;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit step: started as a new, cleared task, it finishes that task, so the app closes.
 */
public class CloseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
