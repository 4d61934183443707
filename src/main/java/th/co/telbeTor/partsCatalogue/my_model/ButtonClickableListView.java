/*
 * A ListView that also serves as the click listener for buttons inside its rows, and turns each
 * button click into an item click for the row stored in the button's tag.
 */
package th.co.telbeTor.partsCatalogue.my_model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 行内のボタンのクリックを、行の位置（ボタンのタグ）とそのボタンを添えて OnItemClickListener に渡すListView
 */
public class ButtonClickableListView extends ListView implements View.OnClickListener {

    public ButtonClickableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer row position. The button itself is passed as the clicked
        // view, so an OnItemClickListener can tell it apart from a whole-row click by its ID.
        int position = (Integer) view.getTag();
        performItemClick(view, position, getItemIdAtPosition(position));
    }
}
