/*
 * Subclass whose onCreate only calls super, so it behaves as ModelListActivity.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import android.os.Bundle;

public class ModelListActivityTB extends ModelListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
