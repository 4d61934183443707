/*
 * Fills each row of the model list from a ModelData entry. When image display is on, it also loads
 * the product picture in the background and opens a scaled dialog when the picture is tapped.
 * getView reuses or inflates the row, writes each text field through adaptView and sets the
 * background by device type. It then either starts a ModelListImageGetTask for the picture or
 * hides the image area. setShowImageCondition sets the flag that chooses between those two paths,
 * so it has to be called before rows are drawn. The constructor registers the adapter as the
 * activity's window focus listener, and that callback does nothing.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import th.co.telbeTor.partsCatalogue.model_list.api.ModelData;

/**
 * <p>Modelの一覧(車種、フレームNoなど)を表示する
 *
 */
public class ModelListAdapter extends BindableAdapter
        implements
        ModelListActivity.OnWindowFocusChangedListener {

    private ModelListActivity mActivity;

    /**
     * Keyed by row position; drawing the same position again replaces its entry.
     */
    private HashMap<Integer, ImageView> imageViewMap;
    private HashMap<Integer, ImageView> zoomIconMap;
    /**
     * Defaults to false, so images stay hidden until setShowImageCondition(true) is called.
     */
    private boolean mDisplayConditions;


    /**
     * コンストラクタ
     *
     * @param context Activityのコンテキスト
     * @param model ModelのBean
     */
    public ModelListAdapter(Context context, BindDataCollection<?> model, ModelListActivity activity) {
        super(context, model);

        mActivity = activity;

        imageViewMap = new HashMap<Integer, ImageView>();
        zoomIconMap = new HashMap<Integer, ImageView>();

        // This replaces any listener the activity already had, so the most recently built adapter
        // receives focus changes.
        activity.setOnWindowFocusChangedListener(this);
    }
    
    private boolean getDisplayConditions() {
        return mDisplayConditions;
    }


    @Override
    protected void adaptView(View view, View baseView, int layoutId, Object data) {
        // ImageView data is not applied here, and a view that is neither ImageView nor TextView is
        // ignored. A TextView casts its data to String, so a non-String value throws
        // ClassCastException.
        if (view instanceof ImageView) {
            // ImageViewはBitMap
        } else if (view instanceof TextView) {
            ((TextView) view).setText((String) data);
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        layoutInflater = LayoutInflater.from(context);

        // A recycled row keeps its earlier layout. A new row is inflated with this position's
        // layout id and is not attached to parent, which inflate(..., false) leaves to the list.
        if (row == null) {
	        // 初期化
	        int layoutId = bindData.getRowLayoutResourceId(position);
	        row = layoutInflater.inflate(layoutId, parent, false);
        }

        final ModelData data = (ModelData) bindData.get(position);

	    // TextView
	    for (Integer layoutId : data.getRowLayoutList()) {
            Object obj;

            // On smartphones name and nickname are always joined with a space, so "ABC" and ""
            // give "ABC ". Tablets put the nickname on a second line only when it is not the empty
            // string.
            if (layoutId == R.id.modelList_row_model_name_text) {
               if (YamahaEnvironment.isSmartPhone()) {
                   obj = data.getModelName() + " " + data.getNickname();
               } else {
                   if ("".equals(data.getNickname())){
                       obj = data.getModelName();
                   } else {
                       obj = data.getModelName() + "\n" + data.getNickname();
                   }
               }
            } else {
                obj = data.getData(layoutId);
            }

	        // findViewById returns null for an id absent from the row; adaptView then does
	        // nothing, because null is neither an ImageView nor a TextView.
	        adaptView(row.findViewById(layoutId), row, layoutId, obj);
	    }

        TextView modelName = (TextView)row.findViewById(R.id.modelList_row_model_name_text);
        TextView color = (TextView)row.findViewById(R.id.modelList_row_register_text);
        TextView year = (TextView)row.findViewById(R.id.modelList_row_model_year_text);
        TextView colorName = (TextView)row.findViewById(R.id.modelList_row_color_name_text);

	    RelativeLayout imageLayout = (RelativeLayout) row.findViewById(R.id.modelList_row_image_relativLayout);
	    final ImageView resultImage = (ImageView) row.findViewById(R.id.modelList_row_result_image);
	    final ImageView crossImage = (ImageView) row.findViewById(R.id.modelList_row_result_cloosimage);
	    final ImageView zoomImage = (ImageView) row.findViewById(R.id.modelList_row_zoomicon_image);
	    final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.modelList_row_progressbar);

        // 偶数行は薄い色にする
        if (YamahaEnvironment.isSmartPhone()) {
            row.setBackgroundResource(R.drawable.listview_item_light);
            
            // An empty color name hides its line; a recycled row shows it again for a named color.
            row.findViewById(R.id.modelList_row_color_name_row).setVisibility("".equals(data.getColorName()) ? View.GONE : View.VISIBLE);
        } else {
            // Tablets alternate backgrounds by position: 0, 2 and 4 are light, and 1, 3 and 5 are
            // dark.
            if (position % 2 == 0) {
                row.setBackgroundResource(R.drawable.listview_item_light);
            } else {
                row.setBackgroundResource(R.drawable.listview_item_dark);
            }
        }


        if(getDisplayConditions()) {

            // The listener reads whatever drawable resultImage holds at click time and casts it to
            // BitmapDrawable, so a tap works only once a bitmap drawable is in place.
            resultImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bitmap imageBitmap = ((BitmapDrawable) resultImage.getDrawable()).getBitmap();

                    // Windowサイズ取得
                    Display disp = mActivity.getWindowManager().getDefaultDisplay();
                    Point dispSize = new Point();
                    disp.getSize(dispSize);
                    // The scale factor is the whole number of times the bitmap fits the screen in
                    // its tighter direction, less one when above 2. Example: a 1080x1920 screen
                    // and a 300x200 bitmap give 3 and 9, so 3, reduced to 2, for a 600x400 dialog.
                    // A bitmap larger than the screen is shrunk to fit it instead.
                    int width = dispSize.x / imageBitmap.getWidth();
                    int height = dispSize.y / imageBitmap.getHeight();
                    int wholeScale = (width < height) ? width  : height;
                    if (wholeScale > 2) wholeScale -= 1;
                    float scale = (wholeScale > 0) ? wholeScale : Math.min((float) dispSize.x / imageBitmap.getWidth(), (float) dispSize.y / imageBitmap.getHeight());

                    Dialog dialog = new Dialog(context);
                    // requestFeature has to come before setContentView; Android throws if a window
                    // feature is requested after content is added.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.modellist_dialog);
                    // Dialog size is the bitmap size times scale, truncated to whole pixels.
                    dialog.getWindow().setLayout((int) (imageBitmap.getWidth() * scale), (int) (imageBitmap.getHeight() * scale));

                    ImageView image = (ImageView)dialog.findViewById(R.id.modelList_dialog_image);
                    image.setImageBitmap(imageBitmap);

                    TextView colorName =(TextView)dialog.findViewById(R.id.color_name_text);
                    colorName.setText(data.getColorName());
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(v.getResources().getColor(R.color.white)));
                    dialog.show();
                }
            });



	        if (data == null){
		        // 初期画像を表示
		        crossImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
		        crossImage.setEnabled(false);
		        zoomImage.setVisibility(View.GONE);
		        progressBar.setVisibility(View.GONE);
		        crossImage.setVisibility(View.VISIBLE);

	        } else {
	            String imageURL = data.getProdPictureFileURL();

	            // The row starts with only the progress bar visible; ModelListImageGetTask is
	            // handed the result, zoom, progress and layout views to work with.
	            progressBar.setVisibility(View.VISIBLE);
	            resultImage.setVisibility(View.GONE);
	            zoomImage.setVisibility(View.GONE);
                crossImage.setVisibility(View.GONE);

                try {
	                // The URL is stored as the view's tag, so a recycled ImageView carries the URL
	                // of the row it was last requested for.
	                resultImage.setTag(imageURL);
			        imageViewMap.put(position, resultImage);
			        zoomIconMap.put(position, zoomImage);

			        // A new task is started on every getView call for this row, including redraws
			        // of the same position.
			        new ModelListImageGetTask(mActivity, resultImage, zoomImage, progressBar, imageLayout)
			        .execute(new String[]{imageURL});
				} catch (Exception e) {
					 // 初期画像を表示
					crossImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
					// If creating or starting the task throws, the disabled cross image replaces
					// the spinner and the zoom icon stays hidden.
					crossImage.setEnabled(false);
					progressBar.setVisibility(View.GONE);
					crossImage.setVisibility(View.VISIBLE);
					zoomImage.setVisibility(View.GONE);
				}

	        }
        } else {
            // With images off, the whole image area is hidden and no task is started.
            row.findViewById(R.id.modelList_row_image_relativLayout).setVisibility(View.GONE);
        }


        this.onWindowFocusChanged(true);

        return row;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

	/**
	 * Only stores the flag. Rows already drawn keep their state until getView runs for them again.
	 */
	public void setShowImageCondition(boolean b) {
		this.mDisplayConditions = b;

	}
}
