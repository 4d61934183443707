/*
 * A TopActivity variant that adds no behavior; its onCreate only delegates to the parent.
 */
package th.co.telbeTor.partsCatalogue.top;

import android.os.Bundle;

/**
 * 起動Activity
 */
public class TopActivityTB extends TopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
