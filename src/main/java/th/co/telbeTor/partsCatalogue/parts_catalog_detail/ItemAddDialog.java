/*
 * A dialog fragment that shows a part's reference number, name and number, an optional information
 * line and one to three buttons. The caller builds it with a tag, sets the texts and a button
 * pattern, shows it and sets a callback. Each configured button reports the tag to the matching
 * callback method and dismisses the dialog. Texts are kept in plain fields rather than arguments,
 * so a recreated instance has none.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;

public class ItemAddDialog extends DialogFragment {

	private String	refno_text;
	private String partName;
	private String partNumber;
	private String leftbtn_text;
	private String centerbtn_text;
	private String rightbtn_text;
	private String information_text;
	private int patternNumber;
	private Context context;
	/**
	 * Passed back unchanged in every callback so one receiver can tell dialogs apart.
	 */
	private String tag;


    public interface ItemAddDialogCallBack {
    	public void OnClickAddButton(String tag);
    	public void OnClickCancelButton(String tag);
    	public void OnClickAddInfoButton(String tag);
    }
    private ItemAddDialogCallBack mCallBack;

    public void setCallback(ItemAddDialogCallBack callback) {
    	mCallBack = callback;
    }
    
    /**
     * Stores the tag that every button callback will receive.
     */
    public ItemAddDialog(String tag) {
        this.tag = tag;
	}

	// 復元時に使われる。文言とコールバックは復元されないため、onCreateで閉じる
	public ItemAddDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	//string idでの設定
	public void setDialogText(Context context, int refno_id, int left_id,
			int center_id,int right_id, int information
			,String partName,String partNumber)
	{
			// An id of -1 leaves that field as it was, so earlier values survive; a null part name
			// or number is likewise skipped.
			if(refno_id != -1) this.refno_text =  context.getString(refno_id);
			if(left_id 	!= -1) this.leftbtn_text	=  context.getString(left_id);
			if(center_id != -1  ) this.centerbtn_text  =  context.getString(center_id);
			if(right_id != -1) this.rightbtn_text	 =  context.getString(right_id);
			if(information != -1)this.information_text =  context.getString(information);
			if(partName != null) this.partName = partName;
			if(partNumber != null) this.partNumber = partNumber;
	}

	//文字列での設定
	public void setDialogText(Context context, String refno_text, String leftbtn_text, String centerbtn_text,
			String rightbtn_text, String information, String partName,String partNumber)
	{
		// Null arguments are skipped and keep any text set earlier; a button whose text stays null
		// gets no click listener.
		if(leftbtn_text != null)this.leftbtn_text	= leftbtn_text;
		if(centerbtn_text != null)this.centerbtn_text  = centerbtn_text;
		if(rightbtn_text != null)this.rightbtn_text	  = rightbtn_text;
		if(information != null)	this.information_text = information;
		if(refno_text != null) this.refno_text  = refno_text;
		if(partName != null) this.partName = partName;
		if(partNumber != null) this.partNumber =  partNumber;
	}

	 //ボタンの表示パターン（1〜3）を設定する。
    public int onButtonExpression(Context context, int patternNumber)
    {

    	// Stores and returns the pattern, which onCreateDialog compares against 1, 2 and 3.
    	this.patternNumber = patternNumber;

    	return patternNumber;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The width is 90% of the screen on a phone and 40% otherwise; a 1080-pixel-wide screen
		// gives 972 or 432 pixels after truncation to int.
		int display_width = 0;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if(YamahaEnvironment.isSmartPhone())
				 display_width = (int) (metrics.widthPixels*0.9);
		else
			display_width = (int) (metrics.widthPixels*0.4);

		Dialog dialog = new Dialog(getActivity());
		// requestFeature must come before setContentView, so the title is removed first.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.parts_catalog_detail_itemadd_dialog);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width =display_width;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE ));
    	//参照番号
    	if(refno_text != null){
    		((TextView)dialog.findViewById(R.id.refNo)).setText(refno_text);
    	}
    	//部品名
    	if(partName != null){
    		((TextView)dialog.findViewById(R.id.partsCatalogDetail_dialog_parts_name)).setText(partName);
    	}
    	//部品番号
    	if(partNumber != null){
    		((TextView)dialog.findViewById(R.id.partsCatalogDetail_dialog_parts_number)).setText(partNumber);
    	}
		//	追加情報
		if(information_text != null){
			((TextView)dialog.findViewById(R.id.information)).setText(information_text);
		}else{
			// Without information text the line is set to GONE and takes no space.
			dialog.findViewById(R.id.information).setVisibility(View.GONE);
		}

    	// Pattern 1 keeps only the center button; the other two are INVISIBLE and still hold their
    	// layout space. Pattern 2 removes the center button with GONE and keeps the left and right
    	// ones, and pattern 3 shows all three.
    	Button add = null,cancel=null,addInfo=null;

    	//ボタン1つの場合
    	if (onButtonExpression (context,patternNumber) == 1)
    	{
    		add = (Button) dialog.findViewById(R.id.partsCatalogDetail_add_button);
    		add.setVisibility(View.INVISIBLE);
    		cancel = (Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button);
    		addInfo = (Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button);
    		addInfo.setVisibility(View.INVISIBLE);
    	}
    	else if (onButtonExpression (context,patternNumber) == 2) //ボタン2つの場合
    	{
    		add = (Button) dialog.findViewById(R.id.partsCatalogDetail_add_button);
    		cancel = (Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button);
    		cancel.setVisibility(View.GONE);
    		addInfo = (Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button);
    	}
    	else if (onButtonExpression (context,patternNumber) == 3) //ボタン3つの場合
    	{
    		add = (Button) dialog.findViewById(R.id.partsCatalogDetail_add_button);
    		cancel = (Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button);
    		addInfo = (Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button);
    	}

    	// Button references are set only for patterns 1 to 3, so button texts must be supplied
    	// only with one of those patterns.
    	if( leftbtn_text  != null)
    	{
    		add.setText(leftbtn_text);
    		add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    		// mCallBack must be set by the time a button is pressed; the tag tells the
		    		// receiver which dialog was answered.
		    		mCallBack.OnClickAddButton(tag);
		        	dismiss(); 					
				}
			});
    	}



    	if( centerbtn_text != null )
    	{
    		cancel.setText(centerbtn_text);
    		cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    		mCallBack.OnClickCancelButton(tag);
		        	dismiss();

				}
			});
    	}
    	if(rightbtn_text  != null )
    	{
    		addInfo.setText(rightbtn_text);
    		addInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		        	mCallBack.OnClickAddInfoButton(tag);
		        	dismiss();
								
				}
			});
    	}

		return dialog;
	}



}
